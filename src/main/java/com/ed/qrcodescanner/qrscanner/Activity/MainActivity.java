/*
 * Runs the start screen: four buttons open the history, settings, generate and scan screens, and a
 * banner ad is loaded from the layout. When the install-count preference is empty and a connection
 * is found, it uploads the app name, a compressed launcher icon and the package name through the
 * API service. On every onCreate it also requests an app list for the home screen; both responses
 * go to callbacks that receive this activity. Back presses use a timed flag, so one press warns
 * and a second soon after closes the screen.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.n;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.gartavo.lib.utils.ApiClient;
import com.gartavo.lib.utils.ApiInterface;
import com.gartavo.lib.utils.DWIConst;
import com.google.android.gms.ads.AdView;

import app.ads.listeners.AppInstallCallback;
import app.ads.listeners.ApplicationListCallback;

import d4.AdRequest;
import d4.AdEventListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener  {
    public RelativeLayout scanButton, generateButton, settingButton;
    public ImageView placeholder;
    public AdView adView;
    /**
     * Set by the first back press and cleared 2000 ms later by a delayed task; while true, the
     * next press finishes the activity.
     */
    public boolean backPressedOnce=false;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public GridView moreAppGrid;
    @SuppressLint("WrongViewCast")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        scanButton = findViewById(R.id.btnScan);
        generateButton = findViewById(R.id.btnGenrate);
        settingButton = findViewById(R.id.btnSetting);
        RelativeLayout historyButton = findViewById(R.id.btnHistory);
        historyButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        placeholder=findViewById(R.id.placeholder);
        moreAppGrid = findViewById(R.id.moreAppGrid);

        n.c(this, new MainNoOpListener());

        // Unlike the generate screens, the banner comes from the layout, so adView is already set
        // when onDestroy calls destroy on it.
        adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdEventListener() {

            @Override
            public void onAdShown() {
                // Swaps the placeholder image for the banner once the ad reports it was shown.
                placeholder.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
        });



        preferences = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // The upload runs only while the install-count key is missing or empty and a connection is
        // found; nothing in this method writes that key.
        if (preferences.getString(DWIConst.PRFS_INSTALL_COUNT, "").equals("")) {
            if (DataBinder.checkInternet(MainActivity.this)) {

                ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
                String applicationName=getResources().getString(R.string.app_name);

                Bitmap appLogo = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Encodes the launcher icon as JPEG at quality 60 into memory; the bytes are then
                // sent as a Base64 string.
                appLogo.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                byte[] profileImageName = byteArrayOutputStream.toByteArray();
                String packageName=getApplicationContext().getPackageName();

                apiService.postApplicationCount(applicationName, Base64.encodeToString(profileImageName, Base64.DEFAULT), packageName,DWIConst.STR_ACC_GARTAVO).enqueue(new AppInstallCallback(MainActivity.this));
            }
        }
        // Runs on every onCreate, whatever the preference holds and without checking connectivity.
        ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
        apiService.getAppListByCatId(DWIConst.CAT_HOME_SCREEN,DWIConst.STR_ACC_GARTAVO).enqueue(new ApplicationListCallback(MainActivity.this));


    }


    @Override
    public final void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Example: a press at 0 ms shows the toast, a second press at 1500 ms finishes, but a
        // second press at 2500 ms only shows the toast again because the flag was reset at 2000
        // ms.
        if (backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(MainActivity.this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
            // Created during a back press on the main thread, so the reset task also runs on that
            // thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, so each click starts at most one activity, chosen by view
        // id.
        if (v.getId() == R.id.btnHistory) {
            Intent historyList = new Intent(MainActivity.this, HistoryActivity.class);
            startActivity(historyList);
        }

        if (v.getId() == R.id.btnSetting) {
            Intent setting = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(setting);
        }

        if (v.getId() == R.id.btnGenrate) {

            Intent generateActivity = new Intent(MainActivity.this, GenerateActivity.class);
            startActivity(generateActivity);
        }

        if (v.getId() == R.id.btnScan) {

            Intent scanActivity = new Intent(MainActivity.this, ScanActivity.class);
            startActivity(scanActivity);
        }

    }

}
