package com.ed.qrcodescanner.qrscanner.Activity;

import a9.q_2;

import android.os.Handler;
import android.widget.Toast;

import v8.o_2;

/**
 * Shows the scan result, optionally beeps and vibrates, then has the activity parse and handle it.
 * Sound and vibration both default to on.
 */
public final class ScanResultRunnable implements Runnable {
    public final DecodeCallback callback;
    public final o_2 result;

    public ScanResultRunnable(DecodeCallback callback, o_2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(callback.scanActivity,  this.result.a,  0).show();
        if (callback.scanActivity.preferences.getBoolean("int_sound",  true)) {
            callback.scanActivity.beepPlayer.start();
        }

        if (callback.scanActivity.preferences.getBoolean("int_vibration",  true)) {
            // A repeat index of 0 loops the pattern indefinitely, so the posted cancel is what
            // ends it.
            callback.scanActivity.vibrator.vibrate(new long[]{200L,  100L},  0);
            // Stop the repeating vibration after 200 ms.
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    callback.scanActivity.vibrator.cancel();
                }
            },  200L);
        }

        q_2 parsedResult = callback.scanActivity.createResult(this.result);
        callback.scanActivity.handleResult(parsedResult,  this.result);
    }
}
