package com.ed.qrcodescanner.qrscanner.Activity;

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

}
