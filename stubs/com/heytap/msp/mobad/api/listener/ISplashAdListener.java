package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's splash listener, not the real SDK.
 */
public interface ISplashAdListener {
    void onAdDismissed();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdShow(String msg);

    void onAdShow();

    void onAdClick();
}
