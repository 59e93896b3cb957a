/*
 * Starts the Cocos game activity, then hands the JS-to-ads bridge this activity and mFrameLayout,
 * which the engine's onCreate has built by that point.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game's calls into the ads run on this activity, over its game view.
        SDKWrapper.getInstance().init(this, mFrameLayout);
    }
}
