/*
 * Launch screen that lets the user into MainActivity only after a one-time privacy agreement, a
 * phone-state permission on older Android and a splash ad. Permission results from
 * PermissionActivity come back through onAllPermissionsGranted or onPermissionDenied. Each ad
 * outcome that ends the splash (dismissal or either failure) leads to goToMain.
 */
package com.app.ads.nearme.gamecenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashActivity extends PermissionActivity {
    private LandSplashAd splashAd;
    private final ISplashAdListener adListener = new ISplashAdListener() {

        @Override
        public void onAdDismissed() {
            goToMain();
        }

        @Override
        public void onAdFailed(int i, String s) {
            //开屏广告加载失败或展示失败
            Log.w("SplashActivity", "onAdFailed: 开屏广告出现错误，错误原因" + s + "错误码---->" + i);
            goToMain();
        }

        @Override
        public void onAdFailed(String s) {
            goToMain();
        }

        @Override
        public void onAdShow(String s) {

        }

        @Override
        public void onAdShow() {
            //广告显示
        }

        @Override
        public void onAdClick() {
            //广告点击
        }
    };

    /**
     * Below Android 10, READ_PHONE_STATE is requested first and the ad waits for the grant
     * callback. From Android 10 on, the ad loads at once.
     */
    private void advancePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(Manifest.permission.READ_PHONE_STATE);
        } else {
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        SplashAdParams.Builder builder = new SplashAdParams.Builder();
        // 加载开屏
        splashAd = new LandSplashAd(SplashActivity.this,
                "YOUR_SPLASH_POS_ID",//广告位id
                adListener,
                builder.build());
    }

    /**
     * Shared exit of the splash: opens MainActivity, finishes this activity so back does not
     * return here, then releases the ad.
     */
    private void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        // 销毁开屏广告
        splashAd.destroyAd();
    }

    @Override
    public void onAllPermissionsGranted() { // 用户权限都同意了之后再加载Ads
        loadSplashAd();
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(this, "应用缺少SDK运行必须的读取手机空间权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The flag is false until the user accepts, so the dialog appears on first launch.
        // Accepting stores it so later launches go straight to the permission step, and declining
        // just closes this screen.
        if (!SpUtils.getBoolean(this, "agreement")) {
            new PrivacyDialog(this, new AgreementListener() {
                @Override
                public void onAgree() {
                    SpUtils.putBoolean(SplashActivity.this, "agreement", true);
                    advancePermission();
                }

                @Override
                public void onDecline() {
                    finish();
                }
            }).showPrivacyDialog();
        } else {
            advancePermission();
        }

    }
}
