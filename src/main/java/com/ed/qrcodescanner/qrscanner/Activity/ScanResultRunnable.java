/*
 * Reacts to a decoded scan by showing its text in a toast, playing a sound and a short vibration
 * when the preferences allow, then classifying the result and passing it to the scan activity to
 * save and open. Everything it touches comes through the callback's scanActivity.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import com.google.zxing.Result;

import android.os.Handler;
import android.widget.Toast;

import com.google.zxing.client.result.ParsedResult;

public final class ScanResultRunnable implements Runnable {
    public final DecodeCallback callback;
    public final Result result;

    public ScanResultRunnable(DecodeCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(callback.scanActivity,  this.result.getText(),  0).show();
        // A missing key counts as true, so sound and vibration stay on until turned off.
        if (callback.scanActivity.preferences.getBoolean("int_sound",  true)) {
            callback.scanActivity.scanSound.start();
        }

        if (callback.scanActivity.preferences.getBoolean("int_vibration",  true)) {
            // The pattern starts at once, and a repeat index of 0 loops it indefinitely, so the
            // posted cancel is what ends it.
            callback.scanActivity.vibrator.vibrate(new long[]{0L,  200L},  0);
            // Stop the repeating vibration after 200 ms.
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    callback.scanActivity.vibrator.cancel();
                }
            },  200L);
        }

        // Classification runs last, so feedback is never held up by saving or opening.
        ParsedResult parsedResult = callback.scanActivity.classifyResult(this.result);
        callback.scanActivity.saveAndOpenResult(parsedResult,  this.result);
    }
}
