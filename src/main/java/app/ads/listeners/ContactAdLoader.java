package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.ContactActivity;

public final class ContactAdLoader extends n4.b_2 {
    public final ContactActivity activity;

    public ContactAdLoader(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(d4.i_2 loadAdError) {
        // Handle the error.
        activity.interstitialAd = null;
    }

    @Override
    public void d(Object o) {
        // o must be an n4.a_2 or the cast throws; each call attaches a new
        // ContactFullScreenCallback to it.
        activity.interstitialAd = (n4.a_2) o;
        activity.interstitialAd.c(new ContactFullScreenCallback(this));
    }
}
