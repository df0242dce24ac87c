/*
 * Runnable that closes PhoneActivity's loading dialog and then shows the interstitial stored on
 * the activity. If the load failed or has not finished, the field is null and only the dialog is
 * closed.
 */
package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.PhoneActivity;
import com.ed.qrcodescanner.qrscanner.utils.DialogDismiss;

import n4.InterstitialAdHelper;

public final class PhoneDismissTask implements Runnable {
    public final PhoneActivity activity;

    public PhoneDismissTask(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The dialog is closed before the ad is shown, so it is not left open behind the
        // full-screen ad.
        DialogDismiss.dismissWithCheck(this.activity.loadingDialog);
        PhoneActivity activity = this.activity;
        InterstitialAdHelper interstitialAdHelper = activity.interstitialAd;
        if (interstitialAdHelper != null) {
            interstitialAdHelper.show(activity);
        }
    }
}
