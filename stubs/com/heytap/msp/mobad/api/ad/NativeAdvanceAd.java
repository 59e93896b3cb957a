package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's self-rendered native ad, not the real SDK: each load serves what the
 * stand-in's stock holds for its position id, or fails with no fill.
 */
public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;
    private final boolean inited = MobAdManager.getInstance().inited;
    public boolean destroyed;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final List<INativeAdvanceData> ads = new ArrayList<INativeAdvanceData>(AdStock.fill(inited, posId));
        AdStock.post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onAdFailed(AdStock.NO_FILL, "no fill");
                } else {
                    listener.onAdSuccess(ads);
                }
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
