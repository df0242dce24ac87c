/*
 * Builds a fixed 500 px QR bitmap from text typed into the Twitter field, and lets the user save
 * it to external storage or share it as a PNG. A text watcher keeps a hint label in step with the
 * input, showing the hint prefix followed by the current text. Create stores the result in
 * qrBitmap, and Save and Share read it. Save always writes directly, with no interstitial step.
 * onCreate wires the views, then sets up a banner ad in a runnable posted to the container, and
 * the lifecycle methods null-check that banner.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.TwitterAdLoadedCallback;

import app.qr.generate.QrContent;

import app.qr.storage.BitmapFileSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TwitterActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatButton btnCreate, btnReset;

    public ImageView btnSave;
    public ImageView btnShare;
    public LinearLayout llSaveAndShare;
    public EditText txtTwitter;
    public TextView txtTwitterHint;
    public ImageView qrImage;
    /**
     * Null until the first successful Create. Save and Share use whatever value it holds at the
     * time of the click.
     */
    public Bitmap qrBitmap;

    public AdView adView;
    public FrameLayout adContainer;

    public static final int ZERO = 0;

    /**
     * Must run after setContentView, because every lookup and the initial hint text depend on the
     * inflated layout.
     */
    private void initViews() {
        btnSave = (ImageView) findViewById(R.id.btnSave);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        TextView txtSav = (TextView) findViewById(R.id.txtSave);
        TextView txtShar = (TextView) findViewById(R.id.txtShare);
        llSaveAndShare = (LinearLayout) findViewById(R.id.llSaveAndShare);
        txtTwitterHint = findViewById(R.id.txtTwitterHint);
        txtTwitterHint.setText(getResources().getString(R.string.strTwitterHint));

        txtTwitter = (EditText) findViewById(R.id.etTwitter);

        btnCreate = (AppCompatButton) findViewById(R.id.btnCreate);
        btnReset = (AppCompatButton) findViewById(R.id.btnReset);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        btnReset.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        // Each edit rebuilds the hint from the resource prefix plus the whole current text. For
        // example, typing "abc" shows the prefix followed by "abc", and clearing the field leaves
        // only the prefix.
        txtTwitter.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        txtTwitterHint.setText(getResources().getString(R.string.strTwitterHint) + s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });

    }

    public String strTwitterData;



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReset) {
            // Setting empty text fires the watcher, so Reset also puts the hint back to just the
            // prefix. The QR image and qrBitmap stay as they were.
            txtTwitter.setText("");
        }
        if (v.getId() == R.id.btnSave) {
            final Bitmap bitmap = qrBitmap;
            // Writes only when external storage is mounted. The toast below is shown only once the
            // file was written.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                if (BitmapFileSaver.saveImage(TwitterActivity.this, "TWITTER_TYPE", bitmap) != null) {
                    Toast.makeText(TwitterActivity.this, TwitterActivity.this.getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                }
            }

        }
        if (v.getId() == R.id.btnCreate) {
            // The input is not trimmed, so a space-only entry passes the length check and is
            // encoded as is.
            strTwitterData = txtTwitter.getText().toString();
            if (strTwitterData.length() > 0) {

                // The size is fixed at 500 rather than scaled to the screen.
                QrContent qrCodeContent = new QrContent(strTwitterData, null, "TWITTER_TYPE", 500);
                try {
                    qrBitmap = qrCodeContent.toBitmap();

                    qrImage.setImageBitmap(qrBitmap);
                    // The save/share row is shown only when a bitmap was produced.
                    if (qrBitmap == null)
                        llSaveAndShare.setVisibility(View.GONE);
                    else
                        llSaveAndShare.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // A failed generation is only logged at verbose level, and the previous
                    // qrBitmap and image remain.
                    Log.v(EmailActivity.class.getCanonicalName(), e.toString());
                }
            } else {
                txtTwitter.setError(getResources().getString(R.string.strValidID));
            }
        }
        if (v.getId() == R.id.btnShare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Uses the current qrBitmap, which may be from an earlier Create if the input has
            // changed since.
            sharingIntent.putExtra("android.intent.extra.STREAM", BitmapFileSaver.getShareUri(TwitterActivity.this, qrBitmap));
            sharingIntent.putExtra("android.intent.extra.TEXT", "Check this QR to get information. The QR generated by using this app. \n" + "https://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            sharingIntent.addFlags(1);
            sharingIntent.setType("image/png");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText("Twitter");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        n.c(this, new TwitterAdCallback());

        // Apply the test device list to the ad request configuration.
        ArrayList<String> testDevices = new ArrayList<String>();
        List<String> deviceIds = Arrays.asList(new String[]{""});
        testDevices.clear();
        if (deviceIds != null) {
            testDevices.addAll(deviceIds);
        }
        n.e(new TestDeviceConfig(testDevices));


        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Deferred so the container has usually been measured. If its width is still zero, the
        // full screen width is used, and either value is divided by density to get the ad width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(TwitterActivity.this);
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));

                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = (float) adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = (float) outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.create(TwitterActivity.this, adWidth);
                adView.setAdSize(adSize);

                // Offline, no ad is requested and the placeholder is hidden.
                if (DataBinder.checkInternet(TwitterActivity.this)) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest1 = new AdRequest(adRequestBuilder);
                    adView.loadAd(adRequest1);
                    adView.setAdListener(new TwitterAdLoadedCallback(TwitterActivity.this));
                } else
                    ((LinearLayout) findViewById(R.id.ad_view_placeholder)).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public final void onDestroy() {
        // The banner is null until the posted runnable has run, so it is released only if it
        // exists.
        d4.AdBannerLifecycle banner = this.adView;
        if (banner != null) {
            banner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The banner resumes after super.onResume and, in onPause, pauses before super.onPause.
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

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
}
