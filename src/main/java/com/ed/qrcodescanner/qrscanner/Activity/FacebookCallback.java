package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * Listener handed to n.c in FacebookActivity.onCreate; its onClose() does nothing.
 */
public final class FacebookCallback implements OnCloseListener {
    public FacebookCallback(){
    }

    @Override
    public final void onClose() {

    }
}
