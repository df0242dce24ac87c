/*
 * Gives LocationActivity an OnCloseListener to pass in onCreate; its onClose has no body.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

public final class LocationNoOpListener implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
