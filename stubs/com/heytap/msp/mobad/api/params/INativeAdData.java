package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad data, not the real SDK.
 */
public interface INativeAdData {
    boolean isAdValid();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getIconFiles();

    int getInteractionType();

    String getTitle();

    String getDesc();

    void onAdShow(View view);

    void onAdClick(View view);
}
