/*
 * Sets up analytics and the ad SDK in Application.onCreate, which runs before any activity, so the
 * activities' later MobAdManager calls find it initialized.
 */
package com.app.ads.nearme.gamecenter;

import android.app.Application;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 统计
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "oppo", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Page views are collected automatically instead of being reported by each activity.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 广告
        InitParams initParams = new InitParams.Builder()
                .setDebug(false)
                .build();
        MobAdManager.getInstance().init(this, "YOUR_MOBAD_APP_ID", initParams);
    }
}
