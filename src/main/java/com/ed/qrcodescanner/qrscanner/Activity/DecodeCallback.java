package com.ed.qrcodescanner.qrscanner.Activity;

import com.google.zxing.Result;

import decoder.ScanListener;

/**
 * Listener handed to the scanner by setupScanner; holds the ScanActivity that created it.
 */
public final class DecodeCallback implements ScanListener
{

    public final ScanActivity scanActivity;

    public DecodeCallback(ScanActivity activity)
    {
        this.scanActivity = activity;
    }

    /**
     * Called by the scanner off the main thread; the result is handled on the UI thread.
     */
    @Override
    public final void onDecoded(Result result)
    {
        scanActivity.runOnUiThread(new ScanResultRunnable(this, result));
    }

}
