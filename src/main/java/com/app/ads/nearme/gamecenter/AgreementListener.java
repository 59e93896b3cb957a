/*
 * Callbacks that report a consent choice, one for agreeing and one for declining.
 */
package com.app.ads.nearme.gamecenter;

/**
 * The choice made in PrivacyDialog.
 */
public interface AgreementListener {
    void onAgree();

    void onDecline();
}
