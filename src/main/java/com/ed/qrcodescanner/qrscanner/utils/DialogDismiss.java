/*
 * A null dialog, or one that is already hidden, is left untouched, so callers can use this from
 * any exit path.
 */
package com.ed.qrcodescanner.qrscanner.utils;

import android.app.Dialog;

public class DialogDismiss {
    /** Dismisses the dialog if there is one and it is showing. */
    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
