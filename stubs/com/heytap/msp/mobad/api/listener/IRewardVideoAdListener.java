package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's reward video listener, not the real SDK.
 */
public interface IRewardVideoAdListener {
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdSuccess();

    void onReward(Object... objects);

    void onAdClick(long time);

    void onVideoPlayStart();

    void onVideoPlayClose(long time);

    void onVideoPlayError(String msg);

    void onVideoPlayComplete();

    void onLandingPageOpen();

    void onLandingPageClose();
}
