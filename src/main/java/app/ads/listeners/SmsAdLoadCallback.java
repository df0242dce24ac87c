/*
 * Receives the result of an interstitial ad load for SMSActivity. A failure clears the activity's
 * interstitialAd. A success stores the ad there and installs an SmsAdCallback for its full-screen
 * events.
 */
package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;

import d4.LoadAdError;
import n4.AdLoadListener;
import n4.InterstitialAdHelper;

public final class SmsAdLoadCallback extends AdLoadListener {
    public final SMSActivity activity;

    public SmsAdLoadCallback(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        InterstitialAdHelper interstitialAd = (InterstitialAdHelper) loadedAd;
        activity.interstitialAd = interstitialAd;
        // SmsAdCallback reaches the activity through this loader, so its dismissal and failure
        // handling act on the same activity that holds the ad.
        interstitialAd.setFullScreenCallback(new SmsAdCallback(this));
    }
}
