/*
 * Hosts the game screen on top of AppActivity. onCreate initializes GameCenterSDK and then
 * prepares reward video and banner ads through AdManager. The back key is taken over so that
 * leaving the game goes through the GameCenterSDK exit flow.
 */
package com.app.ads.nearme.gamecenter;

import android.os.Bundle;
import android.view.KeyEvent;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import org.cocos2dx.javascript.AppActivity;

public class MainActivity extends AppActivity {
    /**
     * Called only from onCreate, after GameCenterSDK.init.
     */
    private void initSdks() {
        AdManager.getInstance().loadRewardVideo(MainActivity.this);
        AdManager.getInstance().initBanner(this);
        AdManager.getInstance().setActivity(this);
        AdManager.getInstance().loadBannerAd();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Consuming the non-down half of the press keeps AppActivity from seeing it, so only
            // ACTION_DOWN starts the exit flow.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
            GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
                @Override
                public void exitGame() {
                    // Runs only when the SDK confirms the exit.
                    finish();
                    MobAdManager.getInstance().exit(MainActivity.this);
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameCenterSDK.init("YOUR_GAME_CENTER_APP_SECRET", MainActivity.this);
        initSdks();
    }
}
