/*
 * Each test launches SplashActivity once or more through Robolectric, and consent stored by one
 * launch is seen by the next launch in the same test. The path a launch takes depends on the
 * stored agreement flag, the SDK level and what is stocked for the splash position. It ends either
 * by starting MainActivity and finishing, or, on decline, by finishing alone.
 */
package com.app.ads.nearme.gamecenter;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * App start, consent, policy pages, phone-state permission, splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * The same Application the activities use, so SpUtils reads here see what they stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AdStock.clear();
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void assertWentToMain(SplashActivity splash) {
        // Runs the splash's posted callbacks, which lead on to MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartSetsUpAnalyticsAndAdsBeforeAnyActivity() {
        // The Application sets these values before any test code runs, so no activity is started
        // here.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
        assertEquals("oppo", UMConfigure.channel);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);
        assertTrue(MobAdManager.getInstance().inited);
        assertEquals("YOUR_MOBAD_APP_ID", MobAdManager.getInstance().appId);
        assertFalse(MobAdManager.getInstance().initParams.debug);
    }

    @Test
    public void tickedConsentIsStoredAndSkippedLater() {
        // With no stored consent, the dialog appears on launch.
        SplashActivity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.check)).setChecked(true);
        // Yes counts only because the checkbox was ticked just above.
        consent.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SpUtils.getBoolean(app, "agreement"));
        // Nothing is stocked for the splash, so it fails with no fill and the app goes on to main.
        assertWentToMain(splash);

        // The second launch finds the stored flag and skips the dialog.
        assertWentToMain(launch());
        // Only the first launch's dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void untickedYesShakesAndNoCloses() {
        SplashActivity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        CheckBox check = consent.findViewById(R.id.check);
        // Yes without the tick plays an animation on the checkbox and keeps the dialog open.
        consent.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertNotNull(check.getAnimation());
        assertTrue(consent.isShowing());
        // This button declines: the dialog closes, the splash finishes and nothing is stored.
        consent.findViewById(R.id.pri_alert_dialog_pri).performClick();
        assertFalse(consent.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(SpUtils.getBoolean(app, "agreement"));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.pri_alert_dialog_message);
        // The two policy links are clickable spans in the message, in the same order as pages.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        String[] pages = {"用户服务协议.docx", "隐私政策.docx"};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            Dialog page = ShadowDialog.getLatestDialog();
            WebView web = page.findViewById(R.id.priv_web);
            // Each link opens a dialog whose WebView loads the named document.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
            // Closing the page returns to the consent dialog, which is still open.
            page.findViewById(R.id.sure).performClick();
            assertFalse(page.isShowing());
            assertTrue(consent.isShowing());
        }
    }

    @Test
    public void phoneStateBelowQGrantedLoadsSplashDeniedOpensSettings() {
        // Consent is already stored, so the launch goes straight to the permission check.
        SpUtils.putBoolean(app, "agreement", true);
        int sdk = Build.VERSION.SDK_INT;
        // Forced to Android P, since the phone-state request is made only below Q. It is restored
        // in finally because the field is static.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            SplashActivity granted = launch();
            assertEquals(READ_PHONE_STATE, shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
            // No splash ad is made until the permission result arrives.
            assertNull(ReflectionHelpers.getField(granted, "splashAd"));
            // A granted result makes the splash ad.
            granted.onRequestPermissionsResult(996, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertNotNull(ReflectionHelpers.getField(granted, "splashAd"));

            SplashActivity denied = launch();
            denied.onRequestPermissionsResult(996, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
            // Denial shows a toast and opens this app's details page in system settings, without
            // making a splash ad.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少SDK运行必须的读取手机空间权限"));
            Intent settings = shadowOf(denied).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
            assertNull(ReflectionHelpers.getField(denied, "splashAd"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void splashDismissedOrFailedGoesToMainAndIsDestroyed() {
        SpUtils.putBoolean(app, "agreement", true);
        // A stocked splash is shown and then dismissed at once.
        AdStock.put("YOUR_SPLASH_POS_ID", new AdStock.Ad("splash", null, 0, null, null, null, null));
        for (int i = 0; i < 2; i++) { // stocked, so shown and dismissed; then no fill
            SplashActivity splash = launch();
            assertWentToMain(splash);
            // In both rounds the app destroys the splash ad when it leaves.
            assertTrue(((LandSplashAd) ReflectionHelpers.getField(splash, "splashAd")).destroyed);
            // The second round runs with an empty stock, so the splash fails with no fill.
            AdStock.clear();
        }
    }
}
