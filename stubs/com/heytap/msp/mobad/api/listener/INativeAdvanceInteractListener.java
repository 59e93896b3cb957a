package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's self-rendered ad interaction listener, not the real SDK.
 */
public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
