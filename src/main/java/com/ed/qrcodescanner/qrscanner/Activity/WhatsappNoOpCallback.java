package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * Empty OnCloseListener implementation handed over in WhatsappActivity.onCreate; onClose() ignores calls.
 */
public final class WhatsappNoOpCallback implements OnCloseListener {
    public WhatsappNoOpCallback() {
    }

    @Override
    public final void onClose() {
    }
}
