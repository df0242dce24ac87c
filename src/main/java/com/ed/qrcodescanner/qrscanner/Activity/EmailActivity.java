/*
 * Builds an email QR code from four text fields and lets the user save or share the image, with a
 * banner ad and an interstitial ad around it. onCreate binds the views, routes all four buttons to
 * onClick, defers banner setup until its container is posted, and starts loading the interstitial.
 * onClick checks the address and CC, packs the fields into a Bundle for QrContent, and keeps the
 * result in qrBitmap, which the share and save branches then read. The lifecycle overrides pause,
 * resume and destroy the banner only once the posted runnable has created it.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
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

import app.ads.listeners.EmailAdLoadedCallback;
import app.ads.listeners.EmailAdLoader;
import app.ads.listeners.EmailDismissRunnable;

import app.qr.storage.BitmapFileSaver;

import app.qr.generate.QrContent;

import n4.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.ProgressDialog;

public class EmailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed as the flags argument when the soft keyboard is hidden in onClick.
     */
    public static final int defaultValue = 0;
    public EditText emailInput, ccInput, subjectInput, bodyInput;

    public AppCompatButton createButton, resetButton;
    public ImageView qrImage,shareImageView,saveImageView;
    public LinearLayout saveAndShareLayout;

    /**
     * Last generated code; it stays null until a Create press succeeds, and both share and save
     * read it.
     */
    public Bitmap qrBitmap;
    /**
     * Trimmed address from the last Create press, the value checked against the email pattern.
     */
    public String email;
    public FrameLayout adViewContainer;
    public AdView adView;
    /**
     * Nothing in this class assigns it; while it is null, Save writes the file directly instead of
     * showing the progress dialog.
     */
    public InterstitialAdHelper interstitialAd;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        progressDialog = new ProgressDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Email");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar; the built-in title is hidden because toolbar_title shows the screen name.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saveImageView = (ImageView) findViewById ( R.id.btnSave );
        shareImageView = (ImageView) findViewById ( R.id.btnShare );

        TextView txtSave = (TextView) findViewById ( R.id.txtSave );
        TextView txtShare = (TextView) findViewById ( R.id.txtShare );

        saveAndShareLayout = findViewById(R.id.llSaveAndShare);
        emailInput = findViewById(R.id.txtEmail);
        ccInput = findViewById(R.id.txtCC);
        bodyInput = findViewById(R.id.txtBody);
        subjectInput = findViewById(R.id.txtSubject);
        createButton = findViewById(R.id.btnCreate);
        resetButton = findViewById(R.id.btnReset);
        qrImage = findViewById(R.id.qr_image);
        // All four clickable views share this activity as their listener, so onClick tells them
        // apart by view id.
        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveImageView.setOnClickListener ( this );
        shareImageView.setOnClickListener ( this );
        //__________Ads_____________________________________
        n.c(this, new EmailCallback());

        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.addAll(Arrays.asList(""));
        n.e(new TestDeviceConfig(testDeviceIds));

        adViewContainer = findViewById(R.id.ad_view_container);
        // Posting defers banner setup until the container has been laid out, so getWidth() can
        // report its measured width instead of 0.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(EmailActivity.this);
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));

                // Clears any earlier child before adding the new banner, so the container holds
                // exactly one view.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Despite its name this holds the screen density, used below to turn pixels into
                // dp.
                float widthPixels = outMetrics.density;
                float adWidthPixels = adViewContainer.getWidth();

                // Falls back to the full screen width when the container has not been measured
                // yet.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Width in dp for the adaptive size; for example, a 1080 px container at density
                // 2.75 gives 392.
                int adWidth = (int) (adWidthPixels / widthPixels);
                AdSize adSize = AdSize.create(EmailActivity.this, adWidth);
                adView.setAdSize(adSize);
                // When offline, the placeholder is hidden and no request is made, so the banner
                // stays empty.
                if (!DataBinder.checkInternet(EmailActivity.this)) {
                    LinearLayout errorPlaceholder = findViewById(R.id.ad_view_placeholder);
                    errorPlaceholder.setVisibility(View.GONE);
                } else {
                    AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                    adView.loadAd(adRequest);
                    adView.setAdListener(new EmailAdLoadedCallback(EmailActivity.this));
                }
            }
        });
        // Starts the interstitial load during onCreate so it can finish before Save is pressed;
        // EmailAdLoader receives this activity, and any exception is only printed.
        try {
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            InterstitialAdHelper.load(this, getResources().getString(R.string.save_qrcode_interstitial_ads), adRequest, new EmailAdLoader(this));
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The branches are separate ifs, but each compares against a different id, so only one runs
     * per click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnReset) {
            // Clears the inputs but leaves the shown code, qrBitmap and the save/share row as they
            // were.
            emailInput.setText("");
            ccInput.setText("");
            subjectInput.setText("");
            bodyInput.setText("");
        }
        if (view.getId() == R.id.btnCreate) {
            email = emailInput.getText().toString().trim();
            InputMethodManager qrMethodManager =  (InputMethodManager) getSystemService ( Context.INPUT_METHOD_SERVICE );
            // Hides the keyboard if it is shown; a hidden keyboard stays hidden.
            qrMethodManager.hideSoftInputFromWindow ( view.getWindowToken() , defaultValue);
            // Dropping focusability clears focus from the field, and enabling touch-mode focus
            // lets a later tap enter it again.
            emailInput.setFocusable(false);
            emailInput.setFocusableInTouchMode(true);
            // An invalid trimmed address sets an error on the field and returns before the CC
            // check.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || emailInput.getText().toString().isEmpty()) {
                emailInput.setError(getResources().getString(R.string.strValidEmailId));
                return;
            }
            // CC is matched untrimmed and must itself be a full address; an empty CC fails the
            // pattern, so no code is made until one is entered.
            if (!Patterns.EMAIL_ADDRESS.matcher(ccInput.getText().toString()).matches()) {
                ccInput.setError(getResources().getString(R.string.strValidCC));
            } else {
                Bundle email_data = new Bundle();
                // The Bundle takes each field's raw text, so spaces trimmed away for validation
                // are kept here.
                email_data.putString("email", emailInput.getText().toString());
                email_data.putString("cc", ccInput.getText().toString());
                email_data.putString("subject", subjectInput.getText().toString());
                email_data.putString("body", bodyInput.getText().toString());

                // The same EMAIL_TYPE string is passed as the type when the image is saved below.
                QrContent qrCodeData = new QrContent( null,email_data, "EMAIL_TYPE",500);
                try {
                    qrBitmap = qrCodeData.toBitmap();
                    qrImage.setImageBitmap(qrBitmap);
                    // The save/share row appears only for a non-null bitmap; if toBitmap throws,
                    // the exception is logged and the previous image, qrBitmap and row stay
                    // unchanged.
                    if(qrBitmap==null){
                        saveAndShareLayout.setVisibility(View.GONE);
                    }else{
                        saveAndShareLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.v(EmailActivity.class.getCanonicalName(), e.toString());
                }
            }
        }
        if (view.getId() == R.id.btnShare) {
            // Shares the PNG through a Uri from BitmapFileSaver; the read-permission flag lets the
            // app chosen in the chooser open it.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(this,qrBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent,"Share"));
        }
        if(view.getId() == R.id.btnSave){
            // With an interstitial held, the progress dialog shows and EmailDismissRunnable runs
            // on this thread's looper after 1000 ms; no file is written in this branch.
            if (interstitialAd != null) {
                try {
                progressDialog.show();
                new Handler().postDelayed(new EmailDismissRunnable(this), 1000);}
                catch (Exception e) {e.printStackTrace();}
            }
            else{
                Bitmap bitmap = qrBitmap;
                // The file is written only when external storage is mounted, and the toast shows
                // only once it was written.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    if (BitmapFileSaver.saveImage(this, "EMAIL_TYPE", bitmap) != null) {
                        Toast.makeText(this, getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; super is still called and its result returned.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // adView is created only inside the posted runnable, so it is null if the activity ends
        // before that runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // super runs first here and the banner second, the reverse of the order in pause and
        // destroy.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
