/*
 * Close listener whose onClose does nothing; ContactActivity.onCreate passes one during setup.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

public final class ContactEmptyCallback implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
