package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.AdStock;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/**
 * Stand-in for the ad SDK's reward video, not the real SDK: a load is ready when the stand-in's
 * stock holds a video for its position id, else it fails with no fill. showAd plays a ready video
 * through (start, completion, reward, close); with the SDK exited, it fails to play.
 */
public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private final boolean inited = MobAdManager.getInstance().inited;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = !AdStock.fill(inited, posId).isEmpty();
        AdStock.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    ready = true;
                    listener.onAdSuccess();
                } else {
                    listener.onAdFailed(AdStock.NO_FILL, "no fill");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean playable = ready && MobAdManager.getInstance().inited;
        ready = false;
        AdStock.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    listener.onVideoPlayError("video not ready");
                    return;
                }
                listener.onVideoPlayStart();
                listener.onVideoPlayComplete();
                listener.onReward();
                listener.onVideoPlayClose(0);
            }
        });
    }
}
