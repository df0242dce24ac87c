/*
 * No-op OnCloseListener handed to n.c from URLActivity's onCreate.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

public final class URLActivityEmptyCallback implements OnCloseListener {
    @Override
    public final void onClose() {
    }
}
