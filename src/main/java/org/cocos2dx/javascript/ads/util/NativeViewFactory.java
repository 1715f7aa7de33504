/*
 * Builds native ad views from layout templates. Each factory method inflates a layout, registers
 * the ad with the root ad view, fills title and label text, shows the download button only when it
 * registers, and loads the first image (or three images) into place. Methods given an AppActivity
 * wire a close control to one of its hide methods; the three-image view casts the parent's context
 * to AppActivity, and the icon view clears its container instead. Passed scales apply to both
 * axes, except that the small-image view swaps 0.75 for 0.60 and the interstitial view always uses
 * 0.95.
 */
package org.cocos2dx.javascript.ads.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.sihai.sudokuking.huawei.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * 将原生模板广告应用
 *
 */
public class NativeViewFactory {

    /**
     * Create a video ad item.
     */
    public static View createVideoAdView(final INativeAd nativeAd, ViewGroup parent, float scale,final AppActivity activity) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the caller must attach the returned view; parent supplies
        // only the context here.
        view = inflater.inflate(R.layout.ad_item_native_video, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        // Binds the ad to the root ad view before children are used; the ad is registered again
        // below together with its click views and the video view.
        ppsNativeView.register(nativeAd);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        NativeVideoView videoView = view.findViewById(R.id.ad_video);
        TextView detailTv = view.findViewById(R.id.ad_show_detail_tv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        ImageView imageView = view.findViewById(R.id.unlike_iv);


        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        detailTv.setText(nativeAd.getCta());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(detailTv);
        // The call-to-action text is the one registered click view, and the video view is handed
        // over with it in the same call.
        ppsNativeView.register(nativeAd, clickViews, videoView);
        // 注册下载按钮
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        // Requires at least one image info, since get(0) throws IndexOutOfBoundsException on an
        // empty list; the first image fills the video's preview.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), videoView.getPreviewImageView());

        // The unlike icon hands control back to the activity through hidenativeAdNEW.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                activity.hidenativeAdNEW();
            }

        });

        // View scaling changes drawing only, not layout size; for example a scale of 0.8 draws the
        // ad at 80% in both directions around its pivot.
        view.setScaleX(scale);
        view.setScaleY(scale);
        return view;
    }

    /**
     * Create a big img ad item.
     */
    public static View createBigImgAdView(final INativeAd nativeAd, ViewGroup parent, float scale, final AppActivity activity) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.ad_item_native_big_img, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        // Only this plain registration binds the ad in this layout; no separate click-view list is
        // registered.
        ppsNativeView.register(nativeAd);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        ImageView adImgIv = view.findViewById(R.id.ad_img_iv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        ImageView imageView = view.findViewById(R.id.unlike_iv);


        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        // Same download-button rule as the video view: shown and refreshed if binding succeeds,
        // hidden otherwise.
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                activity.hidenativeAdNEW();
            }

        });

        // The result of loadImg is not checked, so the view is returned even when the image fails
        // to load.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), adImgIv);
        view.setScaleX(scale);
        view.setScaleY(scale);
        return view;
    }

    /**
     * Create a three img ad item.
     */
    public static View createThreeImgAdView(final INativeAd nativeAd, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.ad_item_native_three_img, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        ImageView adImg1Iv = view.findViewById(R.id.ad_img1_iv);
        ImageView adImg2Iv = view.findViewById(R.id.ad_img2_iv);
        ImageView adImg3Iv = view.findViewById(R.id.ad_img3_iv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        ImageView imageView = view.findViewById(R.id.unlike_iv);


        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        // 注册下载按钮
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        // The handler reaches the activity by casting parent's context, so parent must sit inside
        // an AppActivity or the cast throws ClassCastException on tap.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ((AppActivity) parent.getContext()).hidenativeAdNEW();
            }

        });


        List<ImageInfo> imageInfos = nativeAd.getImageInfos();
        // Images load only when at least three infos exist; with a null list or fewer than three,
        // all three slots keep their layout defaults and the view is still returned.
        if (imageInfos != null && imageInfos.size() >= 3) {
            UiHelper.loadImg(imageInfos.get(0), adImg1Iv);
            UiHelper.loadImg(imageInfos.get(1), adImg2Iv);
            UiHelper.loadImg(imageInfos.get(2), adImg3Iv);
        }
        // No scale is applied to this layout.
        return view;
    }

    /**
     * Create a small img ad item; returns null if the image could not be loaded.
     */
    public static View createSmallImgAdView(final INativeAd nativeAd, ViewGroup parent, float scale, final AppActivity activity) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.ad_item_native_small_img, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        ImageView adImgIv = view.findViewById(R.id.ad_img_iv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        // The whole unlike RelativeLayout, not a single icon, serves as the close target here.
        RelativeLayout relativeLayout = view.findViewById(R.id.unlike);



        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adImgIv);
        // The ad image is the click view, so taps on it count as ad clicks.
        ppsNativeView.register(nativeAd, clickViews);
        // 注册下载按钮
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                activity.hidenativeAdNEW();
            }

        });


        // The load result decides the return value: false makes the method return null after all
        // setup, so callers must handle null.
        boolean isImgLoaded = UiHelper.loadImg(nativeAd.getImageInfos().get(0), adImgIv);
        // Exact float comparison: only a scale of exactly 0.75f becomes 0.60f; for example 0.75
        // yields 0.60 on both axes, while 0.74 or 1.0 pass through unchanged.
        if (scale == 0.75f) {
            scale = 0.60f;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        return isImgLoaded ? view : null;
    }

    /**
     * Create an icon ad item.
     */
    public static View createIconAdView(final INativeAd nativeAd, ViewGroup nativeAdContainer) {
        View view;
        // The container passed in supplies the context and is also what the close handler clears.
        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        view = inflater.inflate(R.layout.ad_item_native_icon, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);
        TextView appNameTv = view.findViewById(R.id.ad_app_name_tv);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        ImageView adImgIv = view.findViewById(R.id.ad_img_iv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        ImageView imageView = view.findViewById(R.id.unlike_iv);


        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        // The app name is set only when the ad carries app info; otherwise the text view keeps its
        // layout text.
        if (nativeAd.getAppInfo() != null) {
            appNameTv.setText(nativeAd.getAppInfo().getAppName());
        }

        // 注册下载按钮
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Closing removes every child of the container, any views besides this ad
                // included, rather than calling into an activity.
                nativeAdContainer.removeAllViews();
            }

        });


        UiHelper.loadImg(nativeAd.getImageInfos().get(0), adImgIv);
        // The icon view is returned unscaled.
        return view;
    }

    /**
     * Create a big img ad item for the native interstitial.
     */
    public static View createBigImg4InterstitialAdView(final INativeAd nativeAd, ViewGroup parent, final  AppActivity activity) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.ad_item_native_big_img_for_native_interstitial, null);
        PPSNativeView ppsNativeView = view.findViewById(R.id.ad_root_layout);
        ppsNativeView.register(nativeAd);
        TextView titleTv = view.findViewById(R.id.ad_title_tv);
        ImageView adImgIv = view.findViewById(R.id.ad_img_iv);
        TextView labelTv = view.findViewById(R.id.ad_label_tv);
        AppDownloadButton downloadBtn = view.findViewById(R.id.ad_download_btn);
        // The close control here is a RelativeLayout from the interstitial layout.
        RelativeLayout closeLayout = view.findViewById(R.id.close_layout);

        titleTv.setText(nativeAd.getTitle());
        labelTv.setText(nativeAd.getLabel());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adImgIv);
        // The ad image is the registered click view for the interstitial.
        ppsNativeView.register(nativeAd, clickViews);
        // 注册下载按钮
        if (ppsNativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshStatus();
        } else {
            downloadBtn.setVisibility(View.GONE);
        }

        closeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // This template's close control calls hideNative, not hidenativeAdNEW as the other
                // templates do.
                activity.hideNative();
            }
        });

        UiHelper.loadImg(nativeAd.getImageInfos().get(0), adImgIv);
        // The interstitial scale is fixed at 0.95 whatever the caller wants, shrinking the view by
        // 5% on each axis.
        float scale = 0.95f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        return view;
    }
}
