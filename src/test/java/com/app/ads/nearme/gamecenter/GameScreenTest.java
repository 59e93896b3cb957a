/*
 * Robolectric tests of MainActivity's startup, the back key, and calls between the game and the
 * ads. Every position is stocked before the activity starts, so its preloads fill. The file also
 * holds the helpers that AdsTest imports: the ad factory, looper idling and the list of scripts
 * sent to JS.
 */
package com.app.ads.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import org.cocos2dx.javascript.SDKWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen, the back key, results to the game and the game's calls into the
 * ads, on a MainActivity with a banner, an interstitial and a reward video stocked.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * An android.resource URI for the app's own close drawable, so images resolve from the app's
     * resources.
     */
    static final String AD_IMAGE = "android.resource://com.app.ads.nearme.gamecenter/" + R.drawable.close;
    private MainActivity main;

    /**
     * Every test ad has the same title, text and button word, with AD_IMAGE as icon and logo. A
     * null image means the ad has no big image.
     */
    static AdStock.Ad ad(int interactionType, String image) {
        return new AdStock.Ad("标题", "描述", interactionType, "打开", image, AD_IMAGE, AD_IMAGE);
    }

    /**
     * Runs everything queued on the main looper, which is where AdStock delivers its callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached the game's JS. */
    static List<String> jsCalls() {
        List<String> calls = new ArrayList<>();
        // The bridge logs each script it evaluates under its class name with an evalString prefix,
        // and the prefix is stripped here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg.replace("evalString: ", ""));
        }
        return calls;
    }

    @Before
    public void setUp() {
        SDKWrapper.bannershow = false;
        // Drops the game-centre singleton so the test can see the activity create it again.
        ReflectionHelpers.setStaticField(GameCenterSDK.class, "instance", null);
        // Cleared so the check below proves that the activity loaded a banner itself.
        AdManager.getInstance().bannerAd = null;
        // Stocked before the activity exists, since it preloads as it is created.
        AdStock.put("YOUR_BANNER_POS_ID", ad(1, null));
        AdStock.put("YOUR_NATIVE_ADVANCE_POS_ID", ad(1, AD_IMAGE));
        AdStock.put("YOUR_REWARD_VIDEO_POS_ID", ad(1, null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        AdStock.clear();
    }

    @Test
    public void mainScreenStartsGameViewGameCentreAndAds() {
        ViewGroup content = main.findViewById(android.R.id.content);
        assertSame(SDKWrapper.getInstance().getGameView(), content.getChildAt(0));
        assertNotNull(GameCenterSDK.getInstance());
        assertNotNull(AdManager.getInstance().bannerAd);
        // Startup's first AdManager log is a successful load.
        assertTrue(ShadowLog.getLogsForTag("AdManager").get(0).msg.startsWith("onAdSuccess()"));
    }

    @Test
    public void backKeyExitsThroughGameCentre() {
        final int[] exits = {0};
        // Swaps in a subclass that counts exit flows and then runs the normal one.
        ReflectionHelpers.setStaticField(GameCenterSDK.class, "instance", new GameCenterSDK() {
            @Override
            public void onExit(Activity activity, GameExitCallback callback) {
                exits[0]++;
                super.onExit(activity, callback);
            }
        });
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, exits[0]); // one press, one exit flow
        assertTrue(main.isFinishing());
        // Leaving also stops the ad SDK.
        assertFalse(MobAdManager.getInstance().inited);
    }

    @Test
    public void callJsSuccessReachesTheGameOnItsThread() {
        SDKWrapper.getInstance().callJsSuccess(true);
        // The script is queued for the engine thread, which runs here on the main looper, so
        // nothing has run yet.
        assertTrue(jsCalls().isEmpty());
        idle();
        assertEquals(List.of("callJsSuccess(true)"), jsCalls());
    }

    @Test
    public void gameCallsReachTheAds() {
        ViewGroup gameView = SDKWrapper.getInstance().getGameView();
        SDKWrapper.showBanner();
        idle();
        assertTrue(SDKWrapper.bannershow);
        assertEquals(1, gameView.getChildCount());
        SDKWrapper.hideBanner();
        // No idle is needed: on the main thread runOnUiThread runs at once, and the banner is
        // removed right away.
        assertEquals(0, gameView.getChildCount());
        SDKWrapper.showInsertAd();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SDKWrapper.showRewardVideo();
        idle();
        // The video was preloaded at startup, so this single call plays it.
        assertEquals(List.of("callJsSuccess(true)", "callJsSuccess(true)", "callJsSuccess(false)"), jsCalls());
    }
}
