package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.EmailActivity;

public final class EmailAdLoader extends n4.b_2 {
    public final EmailActivity activity;

    public EmailAdLoader(EmailActivity activity) {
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
        // EmailFullScreenCallback.
        activity.interstitialAd = (n4.a_2) o;
        activity.interstitialAd.c(new EmailFullScreenCallback(this));
    }
}
