package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Holds no state, and a() does nothing, so every instance behaves the same.
 */
public final class SplashScreenAdCallback implements b_2 {

    @Override
    public final void a() {

    }
}
