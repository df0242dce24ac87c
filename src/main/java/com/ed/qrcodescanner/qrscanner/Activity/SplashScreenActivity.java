/*
 * Shows the splash layout, builds a list of test device IDs, and hands it to a TestDeviceConfig.
 * It then registers a SplashScreenAdCallback, which does nothing on close, and starts a
 * SplashCountDownTimer with this activity and the value 5000.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.n;

import com.ed.qrcodescanner.qrscanner.R;

import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.SplashCountDownTimer;

import java.util.ArrayList;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ArrayList<String> testDevices = new ArrayList<String>();
        testDevices.add("YOUR_TEST_DEVICE_ID");
        testDevices.add("");

        // Apply the test device list to the ad request configuration.
        ArrayList<String> deviceIds = new ArrayList<String>();
        deviceIds.clear();
        deviceIds.addAll(testDevices);
        n.e(new TestDeviceConfig(deviceIds));

        n.c(this, new SplashScreenAdCallback());
        new SplashCountDownTimer(this, 5000).start();
    }

}
