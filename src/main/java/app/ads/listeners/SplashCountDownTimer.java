/*
 * Waits out the splash delay, then leaves the splash screen for MainActivity, showing the
 * application's app open ad first when one is ready. The timer does nothing on ticks, and all the
 * work happens in onFinish. onFinish reads and updates the ad state shared through
 * MyApplication.adState.
 */
package app.ads.listeners;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SplashScreenActivity;
import com.ed.qrcodescanner.qrscanner.AppOpenFullScreenCallback;
import com.ed.qrcodescanner.qrscanner.MyApplication;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreenActivity activity;

    public SplashCountDownTimer(SplashScreenActivity activity, long millisInFuture) {
        // The 1000 ms interval only paces the empty onTick; onFinish fires once millisInFuture has
        // elapsed.
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() {

        Application application = activity.getApplication();
        // If the application is not an instance of MyApplication, just go to the main
        // activity.
        if (!(application instanceof com.ed.qrcodescanner.qrscanner.MyApplication)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return;
        }

        // Show the app open ad.
        MyApplication myApplication = (MyApplication) application;
        // Leads AppOpenFullScreenCallback back to this timer's splash activity.
        SplashAdListener onShowAdComplete = new SplashAdListener(this);
        MyApplication.AppOpenAdState adState = myApplication.adState;
        // In this branch the splash activity neither navigates nor finishes.
        if (adState.isShowing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!adState.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            // Loading for a later launch starts only after MainActivity is started and this
            // activity is finished, and it uses the finishing activity as its context.
            adState.loadAd(activity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            adState.ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(activity, adState, onShowAdComplete));
            // Set before show() so that any later onFinish sees isShowing and does not show the
            // same ad again.
            adState.isShowing = true;
            adState.ad.show(activity);
        }
    }
}
