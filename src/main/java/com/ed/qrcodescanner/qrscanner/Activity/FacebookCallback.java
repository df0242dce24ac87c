package com.ed.qrcodescanner.qrscanner.Activity;

import i4.b_2;

/**
 * Listener handed to n.c in FacebookActivity.onCreate; its a() does nothing.
 */
public final class FacebookCallback implements b_2 {
    public FacebookCallback(){
    }

    @Override
    public final void a() {

    }
}
