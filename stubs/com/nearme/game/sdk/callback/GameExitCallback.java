package com.nearme.game.sdk.callback;

/**
 * Stand-in for the game centre SDK's exit callback, not the real SDK.
 */
public interface GameExitCallback {
    void exitGame();
}
