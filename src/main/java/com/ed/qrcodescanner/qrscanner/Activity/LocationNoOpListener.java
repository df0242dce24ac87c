package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Passed to n.c in LocationActivity.onCreate. Its only callback has an empty body.
 */
public final class LocationNoOpListener implements b_2 {
    @Override
    public final void a() {
    }
}
