package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's splash ad, not the real SDK: it loads from the stand-in's stock as it
 * is made. A stocked splash shows, then is dismissed; otherwise it fails with no fill.
 */
public class LandSplashAd {
    public boolean destroyed;

    public LandSplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        final boolean filled = !AdStock.fill(MobAdManager.getInstance().inited, posId).isEmpty();
        AdStock.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdShow();
                    listener.onAdDismissed();
                } else {
                    listener.onAdFailed(AdStock.NO_FILL, "no fill");
                }
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
