/*
 * Robolectric tests of the ad codes the game sends through the static AppActivity.JavaFun, each
 * run against one started game with consent and a 30-second banner refresh already stored. Each
 * test checks the activity's ad containers, AppActivity's log lines and the scripts returned to
 * the game through GameHost.js. The templates test builds every NativeViewFactory layout from a
 * local INativeAd with fixed text and a PNG from the project, and checks each layout's text,
 * images, download button and close control. Static ad ids are restored after every test because
 * two tests blank them to force failures.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.*;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.sihai.sudokuking.huawei.R;

import org.cocos2dx.javascript.ads.Adids;
import org.cocos2dx.javascript.ads.util.NativeViewFactory;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The game's ad calls into the running AppActivity, and the native ad templates. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<AppActivity> game;
    private AppActivity a;

    @Before
    public void start() throws Exception {
        GameHost.reset();
        GameHost.consent();
        // Stored before startGame; bannerAndInterstitial expects a banner reload after exactly 30
        // seconds.
        GameHost.app().getSharedPreferences("data", 0).edit().putInt("bannerRefresh", 30).commit();
        game = GameHost.startGame();
        a = game.get();
    }

    @After
    public void ids() {
        // The ids are static and outlive the test, so the ones blanked by nativeOrInterstitial and
        // rewardFastClickAndFailure are put back.
        AppActivity.nativeAdId = Adids.nativeAdId;
        AppActivity.rewardAdId = Adids.rewardAdId;
    }

    private boolean logged(String text) {
        return GameHost.logged(AppActivity.TAG, text);
    }

    private <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    @Test
    public void bannerAndInterstitial() {
        ViewGroup content = view(android.R.id.content), banner;
        int layers = content.getChildCount();
        // Calling code 3 twice adds only one layer to the content view and one banner, so a
        // repeated call does not stack banners.
        AppActivity.JavaFun(3);
        AppActivity.JavaFun(3);
        assertEquals(layers + 1, content.getChildCount());
        assertEquals(1, (banner = view(R.id.banner_lin)).getChildCount());
        assertEquals("Ad", ((TextView) AppActivity.bannerView.getChildAt(0)).getText().toString());
        ShadowLog.clear();
        // After 29 s there is no reload yet; the 30th second triggers one, matching the stored
        // refresh of 30.
        GameHost.idle(Duration.ofSeconds(29));
        assertFalse(logged("Banner:获取广告成功"));
        GameHost.idle(Duration.ofSeconds(1));
        assertTrue(logged("Banner:获取广告成功"));
        // Code 4 empties the banner container, and loadBanner fills it again.
        AppActivity.JavaFun(4);
        assertEquals(0, banner.getChildCount());
        a.loadBanner();
        assertEquals(1, banner.getChildCount());
        a.showinterstAct();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAd() {
        ViewGroup box = view(R.id.native_ad_container);
        // Each pair is a JavaFun code and a vertical offset; the expected translation is
        // offset*320/1080 in int arithmetic, e.g. -170 gives -54400/1080 = -50, and 10 gives 2,
        // all at scale 0.75.
        for (int[] call : new int[][] {{7, 10}, {77, -170}, {7777, -30}}) {
            ShadowLog.clear();
            AppActivity.JavaFun(call[0]);
            assertEquals(1, box.getChildCount());
            assertEquals(0.75f, box.getChildAt(0).getScaleX(), 0);
            assertEquals(call[1] * 320 / 1080, box.getChildAt(0).getTranslationY(), 0);
            // After the log is cleared, each code sends exactly one script, JSFun(7).
            assertEquals(List.of("window.JSFun(7)"), GameHost.js());
        }
        ShadowLog.clear();
        // Closing removes the ad, and the load success logged after the clear shows that closing
        // loads the next ad.
        box.findViewById(R.id.unlike_iv).performClick();
        assertEquals(0, box.getChildCount());
        assertTrue(logged("nativeAd:获取广告成功"));
        // Codes 8 and 9 each remove a native ad that is showing.
        for (int hide : new int[] {8, 9}) {
            AppActivity.JavaFun(7);
            AppActivity.JavaFun(hide);
            assertEquals(0, box.getChildCount());
        }
        AppActivity.JavaFun(7);
        // An unclicked ad survives pause and resume; after a click, the next resume removes it.
        game.pause().resume();
        assertEquals(1, box.getChildCount());
        box.getChildAt(0).performClick();
        game.pause().resume();
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void nativeOrInterstitial() {
        // Code 5 shows a native ad at scale 0.9 when one loads, and no dialog appears.
        AppActivity.JavaFun(5);
        ViewGroup box = view(R.id.native_ad_container);
        assertEquals(0.9f, box.getChildAt(0).getScaleX(), 0);
        assertNull(ShadowDialog.getLatestDialog());
        // With an empty native id, a newly started game falls back to an interstitial dialog and
        // never sends JSFun(7).
        AppActivity.nativeAdId = "";
        ShadowLog.clear();
        GameHost.startGame();
        AppActivity.JavaFun(5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(GameHost.js().contains("window.JSFun(7)"));
    }

    @Test
    public void nativeInterstitial() {
        ViewGroup box = view(R.id.native_interstitial_ad_container);
        // Code 777 shows its container at scale 0.95; closing it hides and empties the container
        // and logs a new load.
        AppActivity.JavaFun(777);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(0.95f, box.getChildAt(0).getScaleX(), 0);
        ShadowLog.clear();
        box.findViewById(R.id.close_layout).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(0, box.getChildCount());
        assertTrue(logged("native:获取广告成功"));
        AppActivity.JavaFun(777);
        // Clicking the image and then resuming hides the container, just as a clicked native ad is
        // removed.
        box.findViewById(R.id.ad_img_iv).performClick();
        game.pause().resume();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void reward() {
        // Starting the game alone has already sent JSFun(10).
        assertTrue(GameHost.js().contains("window.JSFun(10)"));
        ShadowLog.clear();
        AppActivity.JavaFun(6);
        // One reward request sends 5, 10, 6 and 10, in exactly that order.
        assertEquals(List.of("window.JSFun(5)", "window.JSFun(10)", "window.JSFun(6)", "window.JSFun(10)"),
                GameHost.js());
    }

    @Test
    public void rewardFastClickAndFailure() throws Exception {
        AppActivity.JavaFun(6);
        ShadowLog.clear();
        // A second call right after the first sends nothing; after 600 ms a call is accepted again
        // and sends all four scripts.
        AppActivity.JavaFun(6);
        assertEquals(0, GameHost.js().size());
        Thread.sleep(600);
        AppActivity.JavaFun(6);
        assertEquals(4, GameHost.js().size());
        ShadowLog.clear();
        // With an empty reward id, each call sends JSFun(11); after the id is restored, one call
        // sends only JSFun(10).
        AppActivity.rewardAdId = "";
        AppActivity.JavaFun(6);
        AppActivity.JavaFun(6);
        AppActivity.rewardAdId = Adids.rewardAdId;
        AppActivity.JavaFun(6);
        assertEquals(List.of("window.JSFun(11)", "window.JSFun(11)", "window.JSFun(10)"), GameHost.js());
    }

    @Test
    public void vipSeesNoAds() {
        AppActivity.hasVip = true;
        ShadowLog.clear();
        // With hasVip set, every ad code does nothing: no banner view, empty containers, a hidden
        // interstitial container and no scripts.
        for (int n : new int[] {3, 5, 6, 7, 77, 777, 7777}) {
            AppActivity.JavaFun(n);
        }
        assertNull(a.view_banner);
        assertEquals(0, ((ViewGroup) view(R.id.native_ad_container)).getChildCount());
        assertEquals(View.GONE, view(R.id.native_interstitial_ad_container).getVisibility());
        assertEquals(List.of(), GameHost.js());
    }

    @Test
    public void templates() throws Exception {
        ViewGroup box = view(R.id.native_ad_container), box2 = view(R.id.native_interstitial_ad_container);
        // A project PNG is loaded through a file: URL, so UiHelper reads it without network
        // access.
        String png = new File("src/main/res/mipmap-xhdpi/ic_launchersmall.png").toURI().toString();
        // Each layout is built once without app info and once with it; the download button is
        // visible only when app info is present.
        for (AppInfo app : new AppInfo[] {null, new AppInfo("App")}) {
            Ad ad = new Ad(app, png);
            View[] views = {NativeViewFactory.createVideoAdView(ad, box, 1, a),
                    NativeViewFactory.createBigImgAdView(ad, box, 1, a),
                    NativeViewFactory.createSmallImgAdView(ad, box, 1, a),
                    NativeViewFactory.createThreeImgAdView(ad, box),
                    NativeViewFactory.createIconAdView(ad, box),
                    NativeViewFactory.createBigImg4InterstitialAdView(ad, box2, a)};
            assertEquals("C", text(views[0], R.id.ad_show_detail_tv));
            if (app != null) {
                assertEquals("App", text(views[4], R.id.ad_app_name_tv));
            }
            image(((NativeVideoView) views[0].findViewById(R.id.ad_video)).getPreviewImageView());
            image(views[3].findViewById(R.id.ad_img2_iv));
            image(views[3].findViewById(R.id.ad_img3_iv));
            for (View v : views) {
                assertEquals("T", text(v, R.id.ad_title_tv));
                assertEquals("L", text(v, R.id.ad_label_tv));
                assertEquals(app != null, v.findViewById(R.id.ad_download_btn).getVisibility() == View.VISIBLE);
                // The video layout's image is its NativeVideoView preview, checked above, so it is
                // skipped here; the three-image layout's first image is ad_img1_iv.
                if (v != views[0]) {
                    image(v.findViewById(v == views[3] ? R.id.ad_img1_iv : R.id.ad_img_iv));
                }
                ViewGroup parent = v == views[5] ? box2 : box;
                parent.addView(v);
                // Whichever close control a layout has, clicking it must remove the view from its
                // parent.
                for (int close : new int[] {R.id.unlike_iv, R.id.unlike, R.id.close_layout}) {
                    if (v.findViewById(close) != null) {
                        v.findViewById(close).performClick();
                    }
                }
                assertEquals(0, parent.getChildCount());
            }
        }
        // An input scale of 0.75 comes out as 0.6 for the small-image layout, 0.8 comes out
        // unchanged, and a null image url makes the factory return null.
        assertEquals(0.6f, NativeViewFactory.createSmallImgAdView(new Ad(null, png), box, 0.75f, a).getScaleX(), 0);
        assertEquals(0.8f, NativeViewFactory.createSmallImgAdView(new Ad(null, png), box, 0.8f, a).getScaleX(), 0);
        assertNull(NativeViewFactory.createSmallImgAdView(new Ad(null, null), box, 0.8f, a));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void image(ImageView image) throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about 5 s in all, idling the main looper each
        // time so UiHelper's posted setImageBitmap can run.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    /**
     * Fixed-text ad whose three image slots share one url; it reports creative type 6 and is
     * always valid, unexpired and unclicked.
     */
    private static class Ad implements INativeAd {
        private final AppInfo app;
        private final String url;

        Ad(AppInfo app, String url) {
            this.app = app;
            this.url = url;
        }

        public String getTitle() { return "T"; }
        public String getLabel() { return "L"; }
        public String getCta() { return "C"; }
        public List<ImageInfo> getImageInfos() { return Collections.nCopies(3, new ImageInfo(url)); }
        public AppInfo getAppInfo() { return app; }
        public int getCreativeType() { return 6; }
        public boolean isClicked() { return false; }
        public boolean isExpired() { return false; }
        public boolean isValid() { return true; }
    }
}
