package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import d4.AdBannerLifecycle;

/**
 * Stand-in for the ad SDK's AdView (ad SDK stub); all its behaviour is in AdBannerLifecycle.
 */
public final class AdView extends AdBannerLifecycle {
    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
