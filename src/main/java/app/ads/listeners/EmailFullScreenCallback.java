package app.ads.listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ed.qrcodescanner.qrscanner.R;

import app.qr.storage.BitmapFileSaver;

/**
 * Reaches the activity only through loader.activity. Dismissal and failure null interstitialAd, so
 * EmailDismissRunnable then skips showing.
 */
public final class EmailFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final EmailAdLoader loader;

    public EmailFullScreenCallback(EmailAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        loader.activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");

        Bitmap qrBitmap = loader.activity.qrBitmap;
        String state = Environment.getExternalStorageState();
        // Saving is skipped unless external storage is mounted; no other storage state is
        // accepted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // The toast is shown only once the file was written.
            if (BitmapFileSaver.saveImage(loader.activity, "EMAIL_TYPE", qrBitmap) != null) {
                Toast toast = Toast.makeText(loader.activity, loader.activity.getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(d4.AdError adError) {
        // Called when fullscreen content failed to show.
        // Set the ad reference to null so you don't show the ad a second time.
        loader.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        // The image is saved all the same, as on dismissal.
        onAdDismissedFullScreenContent();
    }
}
