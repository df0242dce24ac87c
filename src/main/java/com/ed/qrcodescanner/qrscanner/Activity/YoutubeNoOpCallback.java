package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Empty b_2 implementation handed over in YoutubeActivity.onCreate; a() ignores calls.
 */
public final class YoutubeNoOpCallback implements b_2 {
    public YoutubeNoOpCallback() {
    }

    @Override
    public final void a() {
    }
}
