package app.ads.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.s_2;

import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;
import com.ed.qrcodescanner.qrscanner.R;

import d4.AdError;
import androidx.appcompat.app.AppCompatActivity;
import app.qr.storage.BitmapFileSaver;

/**
 * Full-screen callbacks for the SMS interstitial; the dismiss path also saves the QR image.
 */
public final class SmsAdCallback extends s_2 {
    public final SmsAdLoadCallback owner;

    public SmsAdCallback(SmsAdLoadCallback owner) {
        this.owner = owner;
    }

    // Ad dismissed: save the QR image and confirm with a toast
    @Override
    public void i() {
        // Cleared first so the same ad is never shown twice.
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        SMSActivity activity = owner.activity;
        Bitmap bitmap = activity.qrBitmap;
        // The image is written only when external storage is mounted, but the toast appears either
        // way.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            BitmapFileSaver.saveImage(activity, "SMS_TYPE", bitmap);
        }
        AppCompatActivity context = owner.activity;
        Toast.makeText(context, context.getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
    }

    // Ad failed to show
    @Override
    public void j(AdError adError) {
        // Cleared so SmsDismissTask does not try to show this ad again; no image is saved on this
        // path.
        owner.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    // Ad shown
    @Override
    public void k() {
        Log.d("TAG", "The ad was shown.");
    }
}
