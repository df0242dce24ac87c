/*
 * Keeps e's configuration; c calls its listener at once.
 */
package androidx.appcompat.widget;

import android.content.Context;

import d4.TestDeviceConfig;
import i4.OnCloseListener;

/**
 * Stand-in for the ad SDK's entry point (ad SDK stub): initialise, and set the request
 * configuration. There is nothing to start, so initialisation completes at once.
 */
public final class n {
    public static TestDeviceConfig requestConfiguration;

    public static void c(Context context, OnCloseListener listener) {
        listener.onClose();
    }

    public static void e(TestDeviceConfig configuration) {
        requestConfiguration = configuration;
    }
}
