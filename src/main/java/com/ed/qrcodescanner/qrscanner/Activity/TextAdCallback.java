package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * Holds no state, and onClose() does nothing, so every instance behaves the same.
 */
public final class TextAdCallback implements OnCloseListener {

    @Override
    public final void onClose() {

    }
}
