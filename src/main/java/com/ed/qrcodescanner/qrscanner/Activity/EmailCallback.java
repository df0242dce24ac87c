package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Listener handed to n.c in EmailActivity.onCreate; its a() does nothing.
 */
public final class EmailCallback implements b_2 {
    public EmailCallback(){
    }
    @Override
    public final void a() {

    }
}
