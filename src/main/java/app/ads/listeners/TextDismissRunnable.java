package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.TextActivity;
import com.ed.qrcodescanner.qrscanner.utils.DialogDismiss;

public final class TextDismissRunnable implements Runnable {
    public final TextActivity activity;

    public TextDismissRunnable(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Close the dialog, then show the interstitial if one was loaded.
        DialogDismiss.dismissWithCheck(activity.progressDialog);
        // Null after a failed load, or once the ad was dismissed or failed to show, so nothing is
        // shown then.
        n4.InterstitialAdHelper interstitialAd = activity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
