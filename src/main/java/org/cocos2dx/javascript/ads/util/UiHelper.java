/*
 * Fetches an ad image by URL on a new background thread and, if it decodes, posts it to the main
 * thread to be set on the ImageView. loadImg returns as soon as the thread starts, so true only
 * means that a load began. Download and decode failures are logged or dropped and leave the view
 * unchanged.
 */
package org.cocos2dx.javascript.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 广告图片加载工具
 */
public class UiHelper {
    private static final String TAG = "UiHelper";

    /**
     * 连接及读取超时时间：单位：毫秒
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * 在子线程中加载广告图片，加载成功后在主线程设置到ImageView上
     *
     * @return 没有可加载的图片（信息为空或url为空）时返回false，否则返回true
     */
    public static boolean loadImg(ImageInfo imageInfo, final ImageView imageView) {
        if (imageInfo == null || imageView == null || TextUtils.isEmpty(imageInfo.getUrl())) {
            return false;
        }
        final String url = imageInfo.getUrl();
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // decodeStream returns null for data that is not an image, so a non-image response
                // ends here just as an IO error does.
                if (bitmap == null) {
                    return;
                }
                // 回到主线程设置图片
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
        return true;
    }

    /**
     * 读取url对应的图片，失败时返回null
     */
    private static Bitmap download(String url) {
        URLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it is
            // logged and also yields null.
            connection = new URL(url).openConnection();
            // Connect and read each get 10 000 ms, so a stalled server makes the thread give up
            // after about 10 s at either step.
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            try (InputStream inputStream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            Log.e(TAG, "loadImg failed: " + url, e);
            return null;
        } finally {
            // Only HTTP(S) connections have disconnect; the input stream itself is already closed
            // by try-with-resources.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
