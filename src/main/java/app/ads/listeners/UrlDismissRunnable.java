package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.URLActivity;
import com.ed.qrcodescanner.qrscanner.utils.DialogDismiss;

public final class UrlDismissRunnable implements Runnable {
    public final URLActivity activity;

    public UrlDismissRunnable(URLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Close the dialog, then show the interstitial if one was loaded.
        DialogDismiss.dismissWithCheck(activity.loadingDialog);
        // Null after a failed load, or once the ad was dismissed or failed to show, so nothing is
        // shown then.
        n4.InterstitialAdHelper interstitialAd = activity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
