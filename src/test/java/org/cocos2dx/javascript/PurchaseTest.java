/*
 * Tests how AppActivity turns owned purchases into VIP status, and how that status stops ads,
 * using the shared owned-purchase list of the IapClient stub. setUp clears host state and stores
 * consent. Each test seeds purchases with IapClient.own, then calls start(), which signs in and
 * starts the game. It then checks the game's JavaScript calls from GameHost.js(), the static
 * hasVip flag, the "Spad" preference and the ad calls. The buying tests read the pay or sign-in
 * requests the game starts, then feed back results through GameHost.answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** VIP status from owned items and subscriptions, its hold on ads, buying, and buying signed out. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The app's log tag, used to pick out the app's lines from the shared Robolectric log.
     */
    private static final String T = AppActivity.TAG;
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        GameHost.consent();
    }

    /**
     * Clears the log first, so later log and JS checks see only what this start wrote.
     */
    private void start() {
        ShadowLog.clear();
        GameHost.signIn("ann");
        game = GameHost.startGame();
    }

    /**
     * Reads the raw map value rather than getBoolean, so the tests' assertEquals(true/false, ...)
     * also fail when the key is missing (null) or holds a non-Boolean.
     */
    private Object spad() {
        return game.get().getSharedPreferences("data", Context.MODE_PRIVATE).getAll().get("Spad");
    }

    /** What the game's ad calls did: the log of the app and the game, less the line 777/7777 always write. */
    private List<String> adCalls() {
        ShadowLog.clear();
        // Calls JavaFun with each code in this order, then idles once so anything they posted runs
        // before the log is read.
        for (int i : new int[]{3, 4, 5, 6, 7, 77, 777, 7777, 8, 9}) {
            AppActivity.JavaFun(i);
        }
        GameHost.idle(Duration.ZERO);
        List<String> done = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only lines under the app's tag or the JS bridge's tag, and drops lines
            // containing that marker text.
            if ((item.tag.equals(T) || item.tag.equals(Cocos2dxJavascriptJavaBridge.TAG)) && !item.msg.contains("切前台")) {
                done.add(item.msg);
            }
        }
        return done;
    }

    /**
     * Lists the purchase data the stub still holds for one price type. The stub removes an entry
     * only when its token is consumed, so this shows what the game consumed.
     */
    private List<String> owned(int priceType) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        return AppActivity.mClient.obtainOwnedPurchases(req).getResult().getInAppPurchaseDataList();
    }

    @Test
    public void nothingOwnedShowsAds() {
        start();
        List<String> js = GameHost.js();
        // The first check also rules out indexOf returning -1, so the order check below compares
        // two calls that were really made.
        assertTrue(js.indexOf("window.JSFun(2)") >= 0);
        assertTrue(js.indexOf("window.JSFun(2)") < js.indexOf("window.JSFun(1999)"));
        assertFalse(AppActivity.hasVip);
        assertEquals(true, spad());
        List<String> done = adCalls();
        assertTrue(done.containsAll(Arrays.asList("Banner:获取广告成功", "window.JSFun(7)", "window.JSFun(5)",
                "nativeAd:获取广告成功")));
        assertEquals(View.VISIBLE, game.get().view_interst.getVisibility());
    }

    @Test
    public void boughtItemMakesVipAndStopsAds() {
        // Price type 1 with purchaseState 0 and a token is the owned-item case that must grant
        // VIP.
        IapClient.own(1, "{\"purchaseState\":0,\"purchaseToken\":\"t0\"}");
        start();
        assertEquals("window.JSFun(1)", GameHost.js().get(0));
        assertFalse(GameHost.js().contains("window.JSFun(2)") || GameHost.js().contains("window.JSFun(1999)"));
        assertTrue(AppActivity.hasVip);
        assertEquals(false, spad());
        // An empty list means none of the ad calls logged anything under either tag.
        assertEquals(new ArrayList<String>(), adCalls());
        assertNull(game.get().view_banner);
        assertEquals(View.GONE, game.get().view_interst.getVisibility());
    }

    @Test
    public void cancelledOrRefundedItemsAreConsumed() {
        String unknown = "{\"purchaseToken\":\"t9\"}";
        // States 1 and 2 carry tokens t1 and t2, so the game can consume them. The third entry has
        // no purchaseState and stays owned, yet grants no VIP and leads to JSFun(2).
        IapClient.own(1, "{\"purchaseState\":1,\"purchaseToken\":\"t1\"}");
        IapClient.own(1, "{\"purchaseState\":2,\"purchaseToken\":\"t2\"}");
        IapClient.own(1, unknown);
        start();
        assertEquals(Arrays.asList(unknown), owned(1));
        assertTrue(GameHost.js().contains("window.JSFun(2)"));
        assertFalse(GameHost.js().contains("window.JSFun(1)"));
        assertFalse(AppActivity.hasVip);
    }

    @Test
    public void validSubscriptionsNameTheirTerm() {
        // Payloads "week", "mon" and "year" must give JSFun(2000), (2001) and (2002), in that
        // order and one after another.
        for (String term : new String[]{"week", "mon", "year"}) {
            IapClient.own(2, "{\"subIsvalid\":true,\"developerPayload\":\"" + term + "\"}");
        }
        start();
        List<String> js = GameHost.js();
        int week = js.indexOf("window.JSFun(2000)");
        assertTrue(week >= 0 && js.indexOf("window.JSFun(2001)") == week + 1 && js.indexOf("window.JSFun(2002)") == week + 2);
        assertTrue(AppActivity.hasVip);
        assertEquals(false, spad());

        // hasVip is static and was true after the first start. Expecting false after the second
        // start shows each start recomputes it rather than keeping the old value.
        IapClient.clearOwned();
        IapClient.own(2, "{\"subIsvalid\":false,\"developerPayload\":\"week\"}");
        start();
        assertTrue(GameHost.js().contains("window.JSFun(1999)"));
        assertFalse(GameHost.js().contains("window.JSFun(2000)"));
        assertFalse(AppActivity.hasVip);
    }

    /** Buys through JavaFun; the pay screen asked for and what it names: product suffix and price type. */
    private IntentForResult buy(int javaFun, String product, int priceType) {
        AppActivity.JavaFun(javaFun);
        GameHost.idle(Duration.ZERO);
        // The for-result request is removed when read, so each buy() call sees only the request it
        // caused.
        IntentForResult pay = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(7777, pay.requestCode);
        assertEquals(IapClient.ACTION_PAY, pay.intent.getAction());
        // The product id is the package name plus the suffix, for example the package name
        // followed by ".week".
        assertEquals(game.get().getPackageName() + product, pay.intent.getStringExtra(IapClient.EXTRA_PRODUCT_ID));
        assertEquals(priceType, pay.intent.getIntExtra(IapClient.EXTRA_PRICE_TYPE, 0));
        return pay;
    }

    private static Intent returnCode(int code) {
        return new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, code);
    }

    @Test
    public void buyingOpensThePayScreenAndItsSuccessRequeries() {
        start();
        // Codes 2000, 2, 2001 and 2002 map to week, vipservice, month and year. Codes 2 and
        // 2000–2002 also differ in price type: 1 for the item, 2 for subscriptions.
        buy(2000, ".week", 2);
        buy(2, ".vipservice", 1);
        buy(2001, ".month", 2);
        IntentForResult pay = buy(2002, ".year", 2);

        ShadowLog.clear();
        // Three failed answers: no data, data without a return code (cancel in the stub), and
        // return code -1. None of them may trigger a JS call.
        GameHost.answer(game.get(), pay, null);
        GameHost.answer(game.get(), pay, new Intent());
        GameHost.answer(game.get(), pay, returnCode(-1));
        assertTrue(GameHost.logged("onActivityResult", "data is null"));
        assertTrue(GameHost.logged(T, "buy cancel"));
        assertTrue(GameHost.logged(T, "buy fail"));
        assertTrue(GameHost.js().isEmpty());

        // A success answer makes the game query owned items again. Owning an item first means that
        // query finds it and reports JSFun(1).
        IapClient.own(1, "{\"purchaseState\":0,\"purchaseToken\":\"t0\"}");
        GameHost.answer(game.get(), pay, returnCode(0));
        assertEquals(Arrays.asList("window.JSFun(1)"), GameHost.js());
        assertTrue(AppActivity.hasVip);
    }

    @Test
    public void buyingSignedOutAsksToSignIn() {
        // No signIn call here, so the stub's isEnvReady fails with a status carrying the sign-in
        // intent. The game starts that intent with request code 6666.
        game = GameHost.startGame();
        AppActivity.JavaFun(2);
        GameHost.idle(Duration.ZERO);
        IntentForResult signIn = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(6666, signIn.requestCode);
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        assertFalse(AppActivity.canBuy);

        GameHost.signIn("ann");
        // Return code 1 is not taken as success. Only 0 logs success and the player id, which is
        // built from the signed-in name.
        GameHost.answer(game.get(), signIn, returnCode(1));
        assertFalse(GameHost.logged(T, "signIn success"));
        GameHost.answer(game.get(), signIn, returnCode(0));
        assertTrue(GameHost.logged(T, "signIn success"));
        assertTrue(GameHost.logged(T, "playerId:player-ann"));
    }
}
