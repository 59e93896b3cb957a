package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's splash parameters, not the real SDK: it carries none.
 */
public class SplashAdParams {
    public static class Builder {
        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
