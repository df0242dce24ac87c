/*
 * Runnable that closes SMSActivity's progress dialog and then shows the stored interstitial, if
 * there is one. If the load failed or is still pending, it only closes the dialog.
 */
package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;
import com.ed.qrcodescanner.qrscanner.utils.DialogDismiss;

import n4.InterstitialAdHelper;

public final class SmsDismissTask implements Runnable {
    public final SMSActivity activity;

    public SmsDismissTask(SMSActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogDismiss.dismissWithCheck(this.activity.progressDialog);
        SMSActivity activity = this.activity;
        InterstitialAdHelper interstitialAdHelper = activity.interstitialAd;
        // The field is null after a failed load or once SmsAdCallback has cleared it on dismissal.
        if (interstitialAdHelper != null) {
            interstitialAdHelper.show(activity);
        }
    }
}
