/*
 * Uses a bare ProgressBar as the whole dialog content. Because it cannot be cancelled, code must
 * dismiss it explicitly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small undismissable spinner shown while an interstitial is about to open.
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
