/*
 * Shows a Wi-Fi network name and password taken from intent extras, and lets the user copy the
 * password, share the full content, or copy the full content. Copying the password also opens the
 * system Wi-Fi settings screen. In onCreate, setContentView runs first, then the views are wired,
 * then a banner ad is set up in a runnable posted to the ad container. That runnable fills the
 * adView field, and the lifecycle methods null-check it because they can run before it is set.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.n;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.ShowWifiAdLoadedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One onClick handles all three tappable views, so a new button needs both a setOnClickListener
 * call and its own branch in onClick.
 */
public class ShowWifiActivity extends AppCompatActivity implements View.OnClickListener {
    public Button btnPasswordCopy;
    public RelativeLayout btnShareWifi;
    public RelativeLayout btnCopyWifi;
    public TextView txtContent;
    public TextView txtTitle;

    /**
     * Full scanned content from the "int_content" extra. It is never displayed; only the share and
     * copy-all branches of onClick read it.
     */
    public String strContnent;
    public String strPass;
    public ClipboardManager clipboard;
    public String ssid;

    public FrameLayout adContainer;
    public AdView adView;

    public static final int ZERO = 0;

    @Override
    @SuppressLint({"ServiceCast"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wifi);

        // Fetched once here. onClick reuses it and would fail if it were null, so nothing may call
        // onClick before onCreate runs.
        clipboard = (ClipboardManager) getSystemService("clipboard");
        // A missing extra gives null, and a TextView given null shows empty text, so absent data
        // leaves blank fields rather than crashing.
        this.ssid = getIntent().getStringExtra("int_ssid");
        this.strPass = getIntent().getStringExtra("int_pass");
        this.strContnent = getIntent().getStringExtra("int_content");
        this.txtContent = (TextView) findViewById(R.id.txtContent);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        this.btnPasswordCopy = (Button) findViewById(R.id.btnCopyPassword);
        this.btnShareWifi = (RelativeLayout) findViewById(R.id.btnWifiShare);
        this.btnCopyWifi = (RelativeLayout) findViewById(R.id.btnWifiCopy);
        this.btnPasswordCopy.setOnClickListener(this);
        this.btnCopyWifi.setOnClickListener(this);
        this.btnShareWifi.setOnClickListener(this);
        // txtContent shows the password, not the content. The password-copy branch in onClick
        // reads the text back from this view, so changing what is shown here changes what gets
        // copied.
        this.txtContent.setText(this.strPass);
        this.txtTitle.setText(this.ssid);

        n.c(this, new ShowWifiAdCallback());

        // Apply the test device list to the ad request configuration.
        ArrayList<String> testDevices = new ArrayList<String>();
        List<String> deviceIds = Arrays.asList(new String[]{""});
        testDevices.clear();
        if (deviceIds != null) {
            testDevices.addAll(deviceIds);
        }
        n.e(new TestDeviceConfig(testDevices));

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Posting defers ad setup until after the current UI pass, so the container usually has a
        // measured width by then; the zero check below covers the case where it does not.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                adView = new AdView(ShowWifiActivity.this);
                adView.setAdUnitId(getString(R.string.show_screen_banner_placement));

                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // The pixel width is converted to density-independent units and truncated by the
                // cast. For example, 1080 px at density 2.75 gives 392.7, so the width is 392.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.create(ShowWifiActivity.this, adWidth);
                adView.setAdSize(adSize);


                // With no connection, no request is made and the placeholder layout is hidden; the
                // adView stays attached to the container but empty.
                if (DataBinder.checkInternet(ShowWifiActivity.this)) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest1 = new AdRequest(adRequestBuilder);
                    adView.loadAd(adRequest1);
                    adView.setAdListener(new ShowWifiAdLoadedCallback(ShowWifiActivity.this));
                } else
                    ((LinearLayout)findViewById(R.id.ad_view_placeholder)).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, not else-if. This is harmless because a view has one id,
        // so at most one branch runs per click.
        if (v.getId() == R.id.btnCopyPassword) {
            ClipData clip = ClipData.newPlainText("text", this.txtContent.getText().toString());
            this.clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.strPasswordCopy), Toast.LENGTH_SHORT).show();
            // The copy finishes before the settings screen opens, so the password is already on
            // the clipboard when the user reaches the network list.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
        if (v.getId() == R.id.btnWifiShare) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.putExtra("android.intent.extra.TEXT", this.strContnent);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, ""));
        }
        if (v.getId() == R.id.btnWifiCopy) {
            ClipData clip = ClipData.newPlainText("text", this.strContnent);
            this.clipboard.setPrimaryClip(clip);
            // The toast shows the copied text itself rather than a fixed message.
            Toast.makeText(getApplicationContext(), this.strContnent, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // adView is still null if the activity is destroyed before the posted runnable runs, so
        // every lifecycle method checks it first.
        d4.AdBannerLifecycle banner = this.adView;
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The banner resumes after super.onResume and, in onPause, pauses before super.onPause, so
        // it is active only while the activity is.
        super.onResume();
        d4.AdBannerLifecycle banner = this.adView;
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public final void onPause() {
        d4.AdBannerLifecycle banner = this.adView;
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }
}
