/*
 * Application that registers itself for activity lifecycle callbacks and as a process lifecycle
 * observer, logs a version for the ads SDK, and owns the one AppOpenAdState used to load and track
 * app-open ads. That state works with the two callback classes through its fields: loadAd sets
 * isLoading, the load callback fills ad and loadTime, and the full-screen callback clears ad and
 * isShowing, then reloads. The activity hooks and onMoveToForeground have no effect.
 */
package com.ed.qrcodescanner.qrscanner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.n;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import d4.AdRequest;
import d4.VersionInfo;

import f4.AppOpenAd;

import java.util.Date;

import k4.AdsSdk;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until the end of onCreate.
     */
    public AppOpenAdState adState;

    /**
     * Inner rather than static, so loadAd can read the placement string through the enclosing
     * Application.
     */
    public final class AppOpenAdState {
        public AppOpenAd ad = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTime = 0;

        public AppOpenAdState() {
        }

        public final void loadAd(Activity activity) {
            // Prevents overlapping loads and keeps a still-fresh ad from being replaced; a second
            // call while a load is running returns at once.
            if (this.isLoading || isAdAvailable()) {
                return;
            }
            this.isLoading = true;
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            MyApplication myApplication = MyApplication.this;
            AppOpenAd.load(activity, myApplication.getString(R.string.admob_app_open_placement), adRequest, new AppOpenLoadCallback(this));
        }

        // A loaded ad is only used within four hours of loading.
        public final boolean isAdAvailable() {
            // The comparison is strict, so an ad checked exactly 14,400,000 ms (4 × 3600 × 1000)
            // after loading counts as expired.
            return this.ad != null && new Date().getTime() - this.loadTime < 14400000L;
        }
    }

    /**
     * Has no methods; the full-screen callback casts its instance to SplashAdListener to use it.
     */
    public interface FullScreenCallback {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        boolean isShowing = this.adState.isShowing;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        StringBuilder builder = new StringBuilder("Google Mobile Ads SDK Version: ");
        AdsSdk.getInstance();
        // Splits on a literal dot; "21.4.0" gives 21, 4 and 0. Any count other than three parts,
        // or a part that is not a number, falls back to 0.0.0.
        String[] versionParts = TextUtils.split("21.4.0", "\\.");
        VersionInfo versionInfo;
        if (versionParts.length != 3) {
            versionInfo = new VersionInfo(0, 0, 0);
        } else {
            try {
                versionInfo = new VersionInfo(Integer.parseInt(versionParts[0]), Integer.parseInt(versionParts[1]), Integer.parseInt(versionParts[2]));
            } catch (NumberFormatException e) {
                versionInfo = new VersionInfo(0, 0, 0);
            }
        }
        builder.append(versionInfo);
        Log.d("MyApplication", builder.toString());
        n.c(this, new AppEmptyCallback());
        // Observe the process-wide lifecycle.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Created last; onActivityStarted reads it safely, because activities start only after
        // Application.onCreate returns.
        this.adState = new AppOpenAdState();
    }

    /**
     * Reached through MyApplication_LifecycleAdapter on ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
    }
}
