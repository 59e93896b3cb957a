package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad, not the real SDK: each load serves what the stand-in's
 * stock holds for its position id, or fails with no fill.
 */
public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;
    private final boolean inited = MobAdManager.getInstance().inited;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final List<INativeAdData> ads = new ArrayList<INativeAdData>(AdStock.fill(inited, posId));
        AdStock.post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onAdFailed(new NativeAdError(AdStock.NO_FILL, "no fill"));
                } else {
                    listener.onAdSuccess(ads);
                }
            }
        });
    }
}
