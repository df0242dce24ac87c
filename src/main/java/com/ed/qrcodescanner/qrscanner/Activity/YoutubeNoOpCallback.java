package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * Empty OnCloseListener implementation handed over in YoutubeActivity.onCreate; onClose() ignores calls.
 */
public final class YoutubeNoOpCallback implements OnCloseListener {
    public YoutubeNoOpCallback() {
    }

    @Override
    public final void onClose() {
    }
}
