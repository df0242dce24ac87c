package f4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import d4.AdError;
import d4.AdRequest;
import d4.LoadAdError;
import k4.AdsSdk;
import n4.AdLoadListener;

/**
 * Stand-in for the ad SDK's app-open ad (ad SDK stub, not the real SDK). A load fills only when a
 * test has turned fill on. Showing has no screen of its own: the ad is shown and closed at once;
 * an ad shown before fails to show again.
 */
public class AppOpenAd {
    public FullScreenContentCallback callback;
    public boolean shown;

    public abstract static class LoadCallback extends AdLoadListener {
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        answer(new AppOpenAd(), callback);
    }

    /** Answers on the main thread later, as the SDK does. */
    protected static void answer(AppOpenAd ad, AdLoadListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdsSdk.getInstance().fill) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no callback set, nothing happens and the ad is not marked shown, whereas the
            // SDK shows an ad whether or not a callback was set.
            if (callback == null) {
                return;
            }
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
