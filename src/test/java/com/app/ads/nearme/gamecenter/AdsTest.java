/*
 * Robolectric tests that drive the ads through SDKWrapper's static entries, or through AdManager
 * directly. They check the views added to the game view, the dialogs shown and what each stocked
 * ad recorded. Each test starts a MainActivity with an empty AdStock, so its startup loads get no
 * fill. It then stocks the position ids it needs and idles the main looper, where AdStock posts
 * every callback. The shared helpers come from GameScreenTest.
 */
package com.app.ads.nearme.gamecenter;

import static com.app.ads.nearme.gamecenter.GameScreenTest.AD_IMAGE;
import static com.app.ads.nearme.gamecenter.GameScreenTest.ad;
import static com.app.ads.nearme.gamecenter.GameScreenTest.idle;
import static com.app.ads.nearme.gamecenter.GameScreenTest.jsCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import org.cocos2dx.javascript.SDKWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The banner, interstitial, reward video and hiding the banner, started as the game
 * starts them on a MainActivity that opened with nothing stocked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String BANNER = "YOUR_BANNER_POS_ID";
    private static final String INSERT = "YOUR_NATIVE_ADVANCE_POS_ID";
    private static final String REWARD = "YOUR_REWARD_VIDEO_POS_ID";
    private ViewGroup gameView;

    @Before
    public void setUp() {
        // bannershow is static, so it is reset to keep an earlier test's value out.
        SDKWrapper.bannershow = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Delivers the callbacks that the activity's startup loads posted, including the failed
        // reward preload.
        idle();
        gameView = SDKWrapper.getInstance().getGameView();
    }

    @After
    public void tearDown() {
        // AdStock is static; clearing it keeps one test's ads out of the next.
        AdStock.clear();
    }

    /**
     * Returns the game view's first child, which is null when no banner was added.
     */
    private View showBanner() {
        SDKWrapper.showBanner();
        idle();
        return gameView.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the image loader, which decodes off the main thread and sets the image on it. */
    private static boolean loaded(View root, int id) throws InterruptedException {
        ImageView image = root.findViewById(id);
        // Gives up after 100 rounds of 10 ms real sleep plus 20 ms of looper time, about a second
        // in all.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return image.getDrawable() != null;
    }

    @Test
    public void bannerRendersReportsAndHides() throws InterruptedException {
        // The icon list is overridden to be empty, while the title, text and logo are still
        // present.
        AdStock.put(BANNER, new AdStock.Ad("标题", "描述", 0, null, null, null, AD_IMAGE) {
            @Override
            public List<INativeAdFile> getIconFiles() {
                return new ArrayList<>();
            }
        });
        assertNull(showBanner()); // an empty icon list is not rendered
        // put appends to the list, so the stock is cleared to stop the iconless ad from being
        // served again.
        AdStock.clear();
        AdStock.Ad ad = ad(0, null);
        AdStock.put(BANNER, ad);
        showBanner();
        View banner = showBanner(); // shown again while it is on screen
        assertEquals(1, gameView.getChildCount());
        assertEquals("标题", text(banner, R.id.ad_title));
        assertEquals("描述", text(banner, R.id.ad_desc));
        assertTrue(loaded(banner, R.id.ad_icon) && loaded(banner, R.id.ad_logo));
        // The banner root is what the app reports to the ad as shown.
        assertSame(banner, ad.shownOn);
        // Close removes the banner without reporting a click.
        banner.findViewById(R.id.ad_close).performClick();
        assertEquals(0, gameView.getChildCount());
        assertNull(ad.clickedOn);

        // The button reports the click on the ad_Child view, not on itself, and then removes the
        // banner.
        showBanner().findViewById(R.id.ad_download).performClick();
        assertSame(banner.findViewById(R.id.ad_Child), ad.clickedOn);
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void bannerButtonWordFollowsInteractionType() {
        // An unknown type first, while the button still has the layout's word.
        int[] types = {6, 0, 1, 2, 3, 4, 5};
        // Matched to types by index: 0 and 2 give 立即下载, while 1, 3, 4 and 5 give 立即查看.
        String[] words = {"查看", "立即下载", "立即查看", "立即下载", "立即查看", "立即查看", "立即查看"};
        for (int i = 0; i < types.length; i++) {
            AdStock.clear();
            AdStock.put(BANNER, ad(types[i], null));
            TextView button = showBanner().findViewById(R.id.ad_download);
            assertEquals(words[i], button.getText().toString());
            // Removes this round's banner before the stock is cleared for the next type.
            AdManager.getInstance().hideBanner();
            button.setText(""); // the view is reused: each type must set its own word
        }
    }

    @Test
    public void interstitialShowsItsAdAndClickDestroysIt() throws InterruptedException {
        AdStock.Ad ad = ad(1, AD_IMAGE);
        AdStock.put(INSERT, ad);
        SDKWrapper.showInsertAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.findViewById(R.id.native_insert_ad_root);
        // The app binds the ad to the dialog's root container, which Ad records as shown once the
        // looper has run.
        assertSame(root, ad.shownOn);
        assertEquals("标题", text(root, R.id.native_insert_ad_title));
        assertEquals("描述", text(root, R.id.native_insert_ad_desc));
        // The button shows the ad's own click text rather than a fixed word.
        assertEquals("打开", text(root, R.id.native_insert_ad_type));
        assertTrue(loaded(root, R.id.native_insert_ad_img) && loaded(root, R.id.native_insert_ad_logo));
        // The description is one of the bound click views. A click on it releases the ad, destroys
        // the NativeAdvanceAd and dismisses the dialog.
        root.findViewById(R.id.native_insert_ad_desc).performClick();
        assertTrue(ad.released);
        // nativeAdvanceAd is private in AdManager, so it is read by reflection.
        assertTrue(((NativeAdvanceAd) ReflectionHelpers.getField(AdManager.getInstance(), "nativeAdvanceAd")).destroyed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialWithInvalidDataOrNoImageIsNotShownAndCloseBringsBannerBack() {
        AdStock.Ad released = ad(1, AD_IMAGE);
        released.release(); // no longer valid
        AdStock.put(INSERT, released);
        SDKWrapper.showInsertAd();
        idle();
        // An ad that is no longer valid is dropped before any dialog is made.
        assertNull(ShadowDialog.getLatestDialog());

        AdStock.clear();
        // This ad is valid but has no big image, which also stops the dialog.
        AdStock.put(INSERT, ad(1, null));
        SDKWrapper.showInsertAd();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        AdStock.clear();
        AdStock.put(INSERT, ad(1, AD_IMAGE));
        // A banner is stocked too, so the close icon has one to bring back.
        AdStock.put(BANNER, ad(1, null));
        SDKWrapper.showInsertAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SDKWrapper.bannershow = true; // the game had shown the banner
        // The close icon destroys the NativeAdvanceAd and dismisses the dialog. Because bannershow
        // is set, it also refreshes the banner.
        dialog.findViewById(R.id.native_insert_close_icon_img).performClick();
        assertTrue(((NativeAdvanceAd) ReflectionHelpers.getField(AdManager.getInstance(), "nativeAdvanceAd")).destroyed);
        assertFalse(dialog.isShowing());
        // The banner comes back through posted callbacks, so the looper must run before the count.
        idle();
        assertEquals(1, gameView.getChildCount());
    }

    @Test
    public void rewardVideoLoadsWhenNotReadyThenPlaysAndReloads() {
        // The reward preload in setUp failed on an empty stock; stocking now lets the next load
        // fill.
        AdStock.put(REWARD, ad(1, null));
        // Drops the false result from that failed preload, so only this test's results are read.
        ShadowLog.clear();
        SDKWrapper.showRewardVideo();
        idle();
        assertTrue(jsCalls().isEmpty());
        SDKWrapper.showRewardVideo();
        idle();
        // The first call only loaded. The second plays, and the game gets these three results in
        // this order.
        assertEquals(List.of("callJsSuccess(true)", "callJsSuccess(true)", "callJsSuccess(false)"), jsCalls());
        int loads = 0;
        // AdManager logs each load success under its own tag, with a message starting
        // onAdSuccess().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            loads += item.msg.startsWith("onAdSuccess()") ? 1 : 0;
        }
        assertEquals(2, loads); // loaded, and loaded again after close

        ReflectionHelpers.setField(AdManager.getInstance(), "rewardVideoAd", null); // as before any load
        // Called directly with no loader made yet, it creates one rather than failing.
        AdManager.getInstance().showRewardVideo();
        assertNotNull(ReflectionHelpers.getField(AdManager.getInstance(), "rewardVideoAd"));
    }

    @Test
    public void rewardVideoFailureAndPlayErrorHandTheGameFalse() {
        // Nothing was stocked when the main screen preloaded the video.
        assertEquals(List.of("callJsSuccess(false)"), jsCalls());
        // The failed preload also shows this toast to the player.
        assertEquals("视频请求失败~请稍后再试", ShadowToast.getTextOfLatestToast());
        AdStock.put(REWARD, ad(1, null));
        SDKWrapper.showRewardVideo();
        idle();
        // Stops the ad SDK, so ads made after this get no fill, including the reload that follows
        // the play error.
        MobAdManager.getInstance().exit(gameView.getContext());
        ShadowLog.clear();
        SDKWrapper.showRewardVideo();
        idle();
        assertTrue(ShadowToast.showedToast("视频还没有准备好~"));
        // the play error, then the reload that follows it
        assertEquals(List.of("callJsSuccess(false)", "callJsSuccess(false)"), jsCalls());
    }

    @Test
    public void hideBannerRemovesItAndClearsTheFlag() {
        AdStock.put(BANNER, ad(1, null));
        View banner = showBanner();
        // Called on AdManager rather than SDKWrapper, to show that the flag is cleared there.
        AdManager.getInstance().hideBanner();
        assertNull(banner.getParent());
        assertFalse(SDKWrapper.bannershow);
    }
}
