package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.EmailActivity;

public final class EmailAdLoader extends n4.AdLoadListener {
    public final EmailActivity activity;

    public EmailAdLoader(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(d4.LoadAdError loadAdError) {
        // Handle the error.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object o) {
        // o must be an n4.InterstitialAdHelper or the cast throws; each call attaches a new
        // EmailFullScreenCallback.
        activity.interstitialAd = (n4.InterstitialAdHelper) o;
        activity.interstitialAd.setFullScreenCallback(new EmailFullScreenCallback(this));
    }
}
