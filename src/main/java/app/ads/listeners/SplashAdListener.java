/*
 * Carries the splash countdown timer for the ad's callbacks. The class itself adds no methods; it
 * only stores that reference.
 */
package app.ads.listeners;

import com.ed.qrcodescanner.qrscanner.MyApplication;

/**
 * The app-open ad's completion target: its outer timer leads back to the splash activity.
 */
public final class SplashAdListener implements MyApplication.FullScreenCallback {
    public final SplashCountDownTimer outer;

    public SplashAdListener(SplashCountDownTimer outer) {
        this.outer = outer;
    }
}
