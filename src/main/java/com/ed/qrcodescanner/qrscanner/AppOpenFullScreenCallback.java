/*
 * Handles the end of an app-open ad shown over the splash screen. When the ad is dismissed or
 * fails to show, it clears the shared AppOpenAdState. It then starts MainActivity from the splash
 * activity reached through the listener, finishes the splash screen and asks the state to load the
 * next ad. Showing the ad only writes a log entry.
 */
package com.ed.qrcodescanner.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SplashScreenActivity;

import d4.AdError;

import app.ads.listeners.SplashAdListener;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final MyApplication.AppOpenAdState adState;
    public final Activity currentActivity;
    public final MyApplication.FullScreenCallback listener;

    /**
     * The callbacks cast listener back to SplashAdListener, and that cast always succeeds because
     * this only constructor stores a SplashAdListener.
     */
    public AppOpenFullScreenCallback(SplashScreenActivity splashScreenActivity, MyApplication.AppOpenAdState appOpenAdState, SplashAdListener splashAdListener) {
        this.adState = appOpenAdState;
        this.listener = splashAdListener;
        this.currentActivity = splashScreenActivity;
    }

    // Called when the full screen ad is dismissed.
    @Override
    public final void onAdDismissedFullScreenContent() {
        MyApplication.AppOpenAdState appOpenAdState = this.adState;
        // Clearing ad and isShowing first lets the loadAd call below pass its availability check
        // and fetch a new ad.
        appOpenAdState.ad = null;
        appOpenAdState.isShowing = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        SplashAdListener splashAdListener = (SplashAdListener) this.listener;
        SplashScreenActivity splashScreenActivity = splashAdListener.outer.activity;
        splashScreenActivity.startActivity(new Intent(splashScreenActivity, (Class<?>) MainActivity.class));
        // finish follows startActivity so that back from MainActivity does not return to the
        // splash screen.
        splashScreenActivity.finish();
        this.adState.loadAd(this.currentActivity);
    }

    // Called when the full screen ad could not be shown.
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.AppOpenAdState appOpenAdState = this.adState;
        // Runs the same steps as dismissal, so an ad that cannot be shown still leads on to
        // MainActivity.
        appOpenAdState.ad = null;
        appOpenAdState.isShowing = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.message);
        SplashAdListener splashAdListener = (SplashAdListener) this.listener;
        SplashScreenActivity splashScreenActivity = splashAdListener.outer.activity;
        splashScreenActivity.startActivity(new Intent(splashScreenActivity, (Class<?>) MainActivity.class));
        splashScreenActivity.finish();
        this.adState.loadAd(this.currentActivity);
    }

    // Called when the full screen ad is shown.
    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
