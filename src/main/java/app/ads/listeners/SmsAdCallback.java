package app.ads.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;
import com.ed.qrcodescanner.qrscanner.R;

import d4.AdError;
import androidx.appcompat.app.AppCompatActivity;
import app.qr.storage.BitmapFileSaver;

/**
 * Full-screen callbacks for the SMS interstitial; the dismiss and failure paths also save the QR
 * image.
 */
public final class SmsAdCallback extends FullScreenContentCallback {
    public final SmsAdLoadCallback owner;

    public SmsAdCallback(SmsAdLoadCallback owner) {
        this.owner = owner;
    }

    // Ad dismissed: save the QR image and confirm with a toast
    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first so the same ad is never shown twice.
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        SMSActivity activity = owner.activity;
        Bitmap bitmap = activity.qrBitmap;
        // The image is written only when external storage is mounted, and the toast appears only
        // once it was written.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (BitmapFileSaver.saveImage(activity, "SMS_TYPE", bitmap) != null) {
                AppCompatActivity context = owner.activity;
                Toast.makeText(context, context.getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Ad failed to show
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Cleared so SmsDismissTask does not try to show this ad again; the image is saved all
        // the same, as on dismissal.
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    // Ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
