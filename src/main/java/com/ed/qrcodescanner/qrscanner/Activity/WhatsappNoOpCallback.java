package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Empty b_2 implementation handed over in WhatsappActivity.onCreate; a() ignores calls.
 */
public final class WhatsappNoOpCallback implements b_2 {
    public WhatsappNoOpCallback() {
    }

    @Override
    public final void a() {
    }
}
