package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.ContactActivity;

public final class ContactAdLoader extends n4.AdLoadListener {
    public final ContactActivity activity;

    public ContactAdLoader(ContactActivity activity) {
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
        // ContactFullScreenCallback to it.
        activity.interstitialAd = (n4.InterstitialAdHelper) o;
        activity.interstitialAd.setFullScreenCallback(new ContactFullScreenCallback(this));
    }
}
