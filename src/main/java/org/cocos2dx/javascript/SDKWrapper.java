/*
 * One eagerly created instance keeps the activity and game view that init receives, and every
 * static entry and callJsSuccess reads that activity, so init must run before any of them. Calls
 * go from the game to AdManager on the UI thread, and results come back as a script queued for the
 * engine. AdManager and the game both read the shared bannershow flag: it is set here on show, and
 * AdManager clears it on hide.
 */
package org.cocos2dx.javascript;

import android.view.ViewGroup;

import com.app.ads.nearme.gamecenter.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The bridge between the game's JS and the ads. The static entries are called by the game's JS
 * through reflection and run on the UI thread; results go back through callJsSuccess.
 */
public class SDKWrapper {
    private static SDKWrapper instance = new SDKWrapper();
    /**
     * Set when the game shows the banner and cleared when it is hidden; the interstitial's close
     * icon brings the banner back only while it is set.
     */
    public static boolean bannershow = false;
    /**
     * Both are set only by init and stay null until it runs.
     */
    private Cocos2dxActivity activity;
    private ViewGroup gameView;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Cocos2dxActivity activity, ViewGroup gameView) {
        this.activity = activity;
        this.gameView = gameView;
    }

    public ViewGroup getGameView() {
        return gameView;
    }

    // 回调给JS，在引擎线程执行
    public void callJsSuccess(final boolean success) {
        // The flag is written into the script text, so JS receives either callJsSuccess(true) or
        // callJsSuccess(false).
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("callJsSuccess(" + success + ")");
            }
        });
    }

    public static void showBanner() {
        // runOnUiThread runs the task at once when it is called on the UI thread and posts it
        // otherwise. Tests that call from the main thread therefore see the call take effect
        // immediately.
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannershow = true;
                AdManager.getInstance().refreshBannerAd();
            }
        });
    }

    public static void hideBanner() {
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bannershow is not touched here; AdManager.hideBanner clears it, as the tests
                // check.
                AdManager.getInstance().hideBanner();
            }
        });
    }

    public static void showInsertAd() {
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tests show that this loads the interstitial and shows it in a dialog once
                // the ad arrives.
                AdManager.getInstance().loadInsertAd(instance.activity);
            }
        });
    }

    public static void showRewardVideo() {
        instance.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tests show that a video not yet loaded is loaded instead of played. The game
                // hears nothing until a later call plays it.
                AdManager.getInstance().showRewardVideo();
            }
        });
    }
}
