package n4;

import d4.LoadAdError;

/**
 * Stand-in for the ad SDK's full-screen ad load callback (ad SDK stub).
 */
public abstract class AdLoadListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(Object ad) {
    }
}
