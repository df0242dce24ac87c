/*
 * No-op OnCloseListener handed to n.c from WIFIActivity's onCreate.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

public final class WIFIActivityEmptyCallback implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
