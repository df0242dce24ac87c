package n4;

import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

import d4.AdRequest;
import f4.AppOpenAd;

/**
 * Stand-in for the ad SDK's interstitial (ad SDK stub, not the real SDK). It loads only when a
 * test has turned fill on; showing has no screen of its own, so the ad closes at once.
 */
public final class InterstitialAdHelper extends AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadListener callback) {
        answer(new InterstitialAdHelper(), callback);
    }

    public void setFullScreenCallback(FullScreenContentCallback callback) {
        setFullScreenContentCallback(callback);
    }
}
