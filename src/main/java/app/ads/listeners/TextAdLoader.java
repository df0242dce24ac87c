package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.TextActivity;

public final class TextAdLoader extends n4.AdLoadListener {
    public final TextActivity activity;

    public TextAdLoader(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(d4.LoadAdError loadAdError) {
        // Handle the error.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object o) {
        // o must be an n4.InterstitialAdHelper or the cast throws; each call attaches a new TextFullScreenCallback.
        activity.interstitialAd = (n4.InterstitialAdHelper) o;
        activity.interstitialAd.setFullScreenCallback(new TextFullScreenCallback(this));
    }
}
