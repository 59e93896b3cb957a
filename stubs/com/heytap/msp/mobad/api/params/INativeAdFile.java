package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's ad file (an image, icon or logo), not the real SDK.
 */
public interface INativeAdFile {
    String getUrl();
}
