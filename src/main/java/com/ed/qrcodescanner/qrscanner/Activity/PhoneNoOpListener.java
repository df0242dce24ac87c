/*
 * Gives PhoneActivity an OnCloseListener to pass in onCreate; its onClose has no body.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * No-op {@link OnCloseListener}.
 */
public final class PhoneNoOpListener implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
