/*
 * Turns free text typed by the user into a black-on-white QR bitmap. Its side length is three
 * quarters of the screen's smaller dimension. The bitmap can then be saved to external storage or
 * shared as a PNG. qrBitmap is the shared state: Create sets it, and Save and Share read it as
 * they find it. Save has two paths: when interstitialAd is non-null, it shows a progress dialog
 * and posts a TextDismissRunnable 1000 ms later instead of saving directly. onCreate also sets up
 * an adaptive banner in a posted runnable and starts loading an interstitial through TextAdLoader.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

import app.ads.listeners.TextAdLoadedCallback;
import app.ads.listeners.TextAdLoader;
import app.ads.listeners.TextDismissRunnable;

import app.qr.generate.QrContent;

import app.qr.storage.BitmapFileSaver;

import app.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatButton btnCreate, btnReset;
    public ImageView btnSave;
    public ImageView btnShare;
    public LinearLayout llSaveAndShare;
    public EditText txtText;
    public ImageView qrImage;
    /**
     * Null until the first successful Create. Reset does not clear it, so Save and Share keep
     * acting on the last generated code.
     */
    public Bitmap qrBitmap;

    public static final int ZERO = 0;
    public ProgressDialog progressDialog;
    /**
     * Only read in this class, never assigned here, so it starts null. Its null state alone picks
     * which save path onClick takes.
     */
    public n4.InterstitialAdHelper interstitialAd;

    /**
     * Looks up views from activity_text, so it must run after setContentView. The progress dialog
     * is created here because the interstitial save path shows it.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        btnSave = (ImageView) findViewById(R.id.btnSave);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        TextView txtSav = (TextView) findViewById(R.id.txtSave);
        TextView txtShar = (TextView) findViewById(R.id.txtShare);
        llSaveAndShare = (LinearLayout) findViewById(R.id.llSaveAndShare);

        txtText = (EditText) findViewById(R.id.txtText);
        btnCreate = (AppCompatButton) findViewById(R.id.btnCreate);
        btnReset = (AppCompatButton) findViewById(R.id.btnReset);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        btnReset.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
         }


    public String strValue;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // Reset clears only the input; the displayed QR image, qrBitmap and the save/share row are
        // left as they were.
        if (v.getId() == R.id.btnReset) {
            txtText.setText("");
        }
        if (v.getId() == R.id.btnSave) {

            // When interstitialAd is set, no save happens in this method. A progress dialog shows
            // and TextDismissRunnable runs 1000 ms later.
            if (interstitialAd != null) {
                try {
                    // If showing the dialog or posting the runnable throws, the exception is only
                    // printed and nothing is saved.
                    progressDialog.show();

                    new Handler().postDelayed(new TextDismissRunnable(TextActivity.this), 1000);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                // This direct path is taken only when interstitialAd is null. If the storage is
                // not mounted or saveImage returns null, the user gets no feedback.
                final Bitmap bitmap = qrBitmap;
                // Writes only when external storage is mounted. The toast below is shown only once
                // the file was written.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    if (BitmapFileSaver.saveImage(TextActivity.this, "TEXT_TYPE", bitmap) != null) {
                        Toast.makeText(TextActivity.this, TextActivity.this.getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (v.getId() == R.id.btnCreate) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the keyboard if it is shown; a hidden keyboard stays hidden.
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Trimming makes whitespace-only input count as empty, so it reaches the error below
            // instead of producing a QR code.
            strValue = txtText.getText().toString().trim();
            // Clearing focusability drops the current focus. Re-enabling it in touch mode lets the
            // user tap the field and edit again.
            txtText.setFocusable(false);
            txtText.setFocusableInTouchMode(true);
            if (strValue.length() > 0) {
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                Display display = manager.getDefaultDisplay();

                Point point = new Point();
                display.getSize(point);
                // For a 1080 x 2340 screen the smaller side is 1080, and 1080 * 3 / 4 gives a 810
                // px code. The multiply happens before the integer divide, so nothing is lost to
                // early truncation.
                int smallerDimension = point.x < point.y ? point.x : point.y;
                smallerDimension = smallerDimension * 3 / 4;

                QrContent qrCodeContent = new QrContent(strValue, null, "TEXT_TYPE", smallerDimension);
                qrCodeContent.onColor = Color.BLACK;
                qrCodeContent.offColor = Color.WHITE;
                try {
                    qrBitmap = qrCodeContent.toBitmap();

                    qrImage.setImageBitmap(qrBitmap);
                    // The save/share row is visible only when a bitmap exists. A null result also
                    // clears the image view.
                    if (qrBitmap == null)
                        llSaveAndShare.setVisibility(View.GONE);
                    else
                        llSaveAndShare.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // If toBitmap throws, qrBitmap keeps its previous value and the image and row
                    // stay unchanged.
                    e.printStackTrace();
                }

            } else {
                txtText.setError(getResources().getString(R.string.strEnterValidText));
            }

        }
        if (v.getId() == R.id.btnShare) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The image goes in as a stream extra and the fixed message as a text extra. The PNG
            // type lets image-capable apps appear in the chooser.
            sharingIntent.putExtra("android.intent.extra.STREAM", BitmapFileSaver.getShareUri(TextActivity.this, qrBitmap));
            sharingIntent.putExtra("android.intent.extra.TEXT", "Check this QR to get information. The QR generated by using this app. \n" + "https://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            sharingIntent.addFlags(1);
            sharingIntent.setType("image/png");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText("Text");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

        n.c(this, new TextAdCallback());

        // Apply the test device list to the ad request configuration.
        ArrayList<String> testDevices = new ArrayList<String>();
        List<String> deviceIds = Arrays.asList(new String[]{""});
        testDevices.clear();
        if (deviceIds != null) {
            testDevices.addAll(deviceIds);
        }
        n.e(new TestDeviceConfig(testDevices));



        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Same deferred banner setup as the other screens. The container width, or the screen
        // width if that is still zero, divided by density gives the ad width in dp.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(TextActivity.this);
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
                AdSize adSize = AdSize.create(TextActivity.this, adWidth);
                adView.setAdSize(adSize);

                // Offline, the banner is never requested and its placeholder is hidden.
                if (DataBinder.checkInternet(TextActivity.this)) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest1 = new AdRequest(adRequestBuilder);
                    adView.loadAd(adRequest1);
                    adView.setAdListener(new TextAdLoadedCallback(TextActivity.this));
                } else
                    ((LinearLayout) findViewById(R.id.ad_view_placeholder)).setVisibility(View.GONE);
            }
        });

        // Any exception while loading the interstitial is only printed, and the save path then
        // depends on whatever interstitialAd holds.
        try {
            AdRequest.Builder adRequestBuilder;
            AdRequest adRequest1;

            adRequestBuilder = new AdRequest.Builder();
            adRequest1 = new AdRequest(adRequestBuilder);

            n4.InterstitialAdHelper.load(this, getResources().getString(R.string.save_qrcode_interstitial_ads), adRequest1,
                    new TextAdLoader(TextActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // adView stays null until the posted runnable runs, so each lifecycle method null-checks
        // it.
        d4.AdBannerLifecycle banner = this.adView;
        if (banner != null) {
            banner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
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
