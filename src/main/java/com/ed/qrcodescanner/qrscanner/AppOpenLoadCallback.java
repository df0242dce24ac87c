/*
 * Writes the result of an app-open ad load into the shared AppOpenAdState and ends its loading
 * phase whether the load succeeds or fails.
 */
package com.ed.qrcodescanner.qrscanner;

import android.util.Log;

import d4.LoadAdError;

import f4.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.LoadCallback {
    public final MyApplication.AppOpenAdState adState;

    public AppOpenLoadCallback(MyApplication.AppOpenAdState appOpenAdState) {
        this.adState = appOpenAdState;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing isLoading lets a later loadAd call try again; ad keeps its previous value.
        this.adState.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.message);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // AppOpenAd.load registers this callback, so the loaded object is an AppOpenAd.
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        MyApplication.AppOpenAdState appOpenAdState = this.adState;
        appOpenAdState.ad = appOpenAd;
        appOpenAdState.isLoading = false;
        // Epoch milliseconds, which isAdAvailable compares against its freshness window.
        appOpenAdState.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
