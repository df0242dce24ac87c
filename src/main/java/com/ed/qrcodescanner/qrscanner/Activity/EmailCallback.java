package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

/**
 * Listener handed to n.c in EmailActivity.onCreate; its onClose() does nothing.
 */
public final class EmailCallback implements OnCloseListener {
    public EmailCallback(){
    }
    @Override
    public final void onClose() {

    }
}
