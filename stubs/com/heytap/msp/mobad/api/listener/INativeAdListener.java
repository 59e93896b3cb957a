package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad listener, not the real SDK.
 */
public interface INativeAdListener {
    void onAdError(NativeAdError adError, INativeAdData adData);

    void onAdFailed(NativeAdError adError);

    void onAdSuccess(List<INativeAdData> list);
}
