/*
 * Close listener with an empty onClose; MyApplication.onCreate passes one during startup.
 */
package com.ed.qrcodescanner.qrscanner;

import i4.OnCloseListener;

public final class AppEmptyCallback implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
