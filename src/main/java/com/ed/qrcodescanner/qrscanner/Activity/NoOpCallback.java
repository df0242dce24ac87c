/*
 * Implements OnCloseListener with an empty onClose, so closing does nothing.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import i4.OnCloseListener;

public final class NoOpCallback implements OnCloseListener
{
    @Override
    public final void onClose()
    {
    }
}
