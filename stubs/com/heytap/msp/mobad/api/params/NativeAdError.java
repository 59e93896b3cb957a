package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's native ad error, not the real SDK.
 */
public class NativeAdError {
    public int code;
    public String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
