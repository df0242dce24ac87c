package com.google.android.gms.ads;

import d4.AdError;

/**
 * Stand-in for the ad SDK's full-screen content callback (ad SDK stub): told when a full-screen
 * ad is dismissed, fails to show, or is shown.
 */
public abstract class FullScreenContentCallback {
    /**
     * The SDK's class also has click and impression callbacks, which this stub lacks.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
