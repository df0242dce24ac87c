package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * No-op {@link b_2}.
 */
public final class PhoneNoOpListener implements b_2 {
    /**
     * Passed to n.c in PhoneActivity.onCreate and keeps no state.
     */
    @Override
    public final void a() {
    }
}
