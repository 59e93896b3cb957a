/*
 * Starts whatever activity the manifest names as launcher, with the intent the package manager
 * gives for it. The test checks that the manifest's Application was used and that a first launch,
 * with no stored consent, opens the consent dialog.
 */
package com.app.ads.nearme.gamecenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: the manifest's launcher activity, started with the manifest's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsConsentOnFirstLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the intent, so the test follows the manifest rather than naming an
        // activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, intent).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(app instanceof MyApplication);
        assertTrue(consent.isShowing());
        // The message view identifies this dialog as the consent dialog.
        assertNotNull(consent.findViewById(R.id.pri_alert_dialog_message));
    }
}
