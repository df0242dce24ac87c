/*
 * Receives the result of an interstitial ad load for PhoneActivity. A failure clears the
 * activity's interstitialAd. A success stores the ad there and attaches a PhoneFullScreenCallback
 * built around this loader, so later full-screen events reach the same activity.
 */
package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.PhoneActivity;

import d4.LoadAdError;
import n4.AdLoadListener;
import n4.InterstitialAdHelper;

public final class PhoneAdLoadCallback extends AdLoadListener {
    public final PhoneActivity activity;

    public PhoneAdLoadCallback(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        // The cast requires the loader to deliver an InterstitialAdHelper; any other type throws
        // ClassCastException.
        InterstitialAdHelper interstitialAd = (InterstitialAdHelper) loadedAd;
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenCallback(new PhoneFullScreenCallback(this));
    }
}
