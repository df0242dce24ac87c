/*
 * Dialog button handler that finishes ScanActivity whichever button it is attached to, since the
 * button index is ignored.
 */
package app.ads.listeners;

import android.content.DialogInterface;

import com.ed.qrcodescanner.qrscanner.Activity.ScanActivity;

public final class ScanExitListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public ScanExitListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
