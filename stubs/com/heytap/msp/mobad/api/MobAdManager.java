package com.heytap.msp.mobad.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, not the real SDK: it keeps what init is given and whether
 * the SDK is running. Ads made while it is not running get no fill.
 */
public class MobAdManager {
    private static final MobAdManager instance = new MobAdManager();
    public String appId;
    public InitParams initParams;
    public boolean inited;

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.appId = appId;
        this.initParams = initParams;
        inited = true;
    }

    public void exit(Context context) {
        inited = false;
    }
}
