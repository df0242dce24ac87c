/*
 * Package-private, so only code in this utils package can create it. A scan given this listener
 * finishes without any follow-up.
 */
package com.ed.qrcodescanner.qrscanner.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion callback with an empty body. The path and Uri it receives are ignored.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
