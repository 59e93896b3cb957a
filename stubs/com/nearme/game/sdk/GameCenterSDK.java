package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.GameExitCallback;

/**
 * Stand-in for the game centre SDK (sign-in and game service), not the real SDK and not rebuilt:
 * init makes the instance, and onExit lets the game exit at once.
 */
public class GameCenterSDK {
    private static GameCenterSDK instance;

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
