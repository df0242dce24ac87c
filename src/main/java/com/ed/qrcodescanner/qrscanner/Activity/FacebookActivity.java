/*
 * Turns a typed Facebook ID into a QR code and lets the user save or share the image, with an
 * adaptive banner ad. onCreate binds the views, routes the four buttons to onClick, echoes the
 * input into a hint line as it changes, and defers banner setup until its container is posted.
 * onClick rejects an empty trimmed ID; otherwise it stores the bitmap in qrBitmap for the save and
 * share branches. Unlike the email screen, Save writes the file at once, with no interstitial or
 * progress dialog.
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

import app.ads.listeners.FacebookAdLoadedCallback;

import app.qr.storage.BitmapFileSaver;

import app.qr.generate.QrContent;

import java.util.ArrayList;
import java.util.Arrays;

public class FacebookActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatButton createButton, resetButton;
    public ImageView qrImage,shareImageView,saveImageView;
    public LinearLayout saveAndShareLayout;
    /**
     * Shows the fixed hint string followed by whatever is currently typed into facebookInput.
     */
    public TextView hintText;

    public EditText facebookInput;
    /**
     * Last generated code; it stays null until a Create press succeeds, and both save and share
     * read it.
     */
    public Bitmap qrBitmap;
    /**
     * Trimmed input from the last Create press.
     */
    public String facebookId;
    public static final int defaultValue = 0;
    public FrameLayout adViewContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Facebook");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveImageView = (ImageView) findViewById ( R.id.btnSave );
        shareImageView = (ImageView) findViewById ( R.id.btnShare );

        TextView txtSave = (TextView) findViewById ( R.id.txtSave );
        TextView txtShare = (TextView) findViewById ( R.id.txtShare );

        hintText = findViewById(R.id.txtHint);
        // Set before the watcher is attached, so the line starts with the plain hint.
        hintText.setText(getResources().getString(R.string.strFacebookHint));

        saveAndShareLayout = findViewById(R.id.llSaveAndShare);
        facebookInput = findViewById(R.id.etFacebook);
        createButton = findViewById(R.id.btnCreate);
        resetButton = findViewById(R.id.btnReset);
        qrImage = findViewById(R.id.qr_image);
        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveImageView.setOnClickListener ( this );
        shareImageView.setOnClickListener ( this );

        facebookInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds the line from the hint on each change, so typing abc shows the hint
                // followed by abc, and an empty field restores the plain hint.
                hintText.setText(getResources().getString(R.string.strFacebookHint)+""+editable.toString());
            }
        });
        //__________Ads_____________________________________
        n.c(this, new FacebookCallback());

        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.addAll(Arrays.asList(""));
        n.e(new TestDeviceConfig(testDeviceIds));

        adViewContainer = findViewById(R.id.ad_view_container);
        // Posting defers banner setup until the container is laid out, so getWidth() can report
        // its measured width.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(FacebookActivity.this);
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));

                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Despite its name this holds the screen density, the divisor that turns pixels
                // into dp.
                float widthPixels = outMetrics.density;
                float adWidthPixels = adViewContainer.getWidth();

                // Falls back to the full screen width when the container has not been measured
                // yet.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // For example, a 720 px container at density 2.0 gives an adaptive width of 360
                // dp.
                int adWidth = (int) (adWidthPixels / widthPixels);
                AdSize adSize = AdSize.create(FacebookActivity.this, adWidth);
                adView.setAdSize(adSize);
                // When offline, the placeholder is hidden and no ad request is sent.
                if (!DataBinder.checkInternet(FacebookActivity.this)) {
                    LinearLayout errorPlaceholder = findViewById(R.id.ad_view_placeholder);
                    errorPlaceholder.setVisibility(View.GONE);
                } else {
                    AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                    adView.loadAd(adRequest);
                    adView.setAdListener(new FacebookAdLoadedCallback(FacebookActivity.this));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnReset) {
            // Emptying the field also resets the hint line through the watcher; the shown code and
            // qrBitmap stay.
            facebookInput.setText("");
        }
        if (view.getId() == R.id.btnCreate) {
            facebookId = facebookInput.getText().toString().trim();
            // Any non-blank ID is accepted with no format check; input that is only whitespace
            // trims to empty and gets the error.
            if (facebookId.length()>0){
                // The ID travels as the text argument with a null Bundle, the reverse of the email
                // screen.
                QrContent qrCodeData = new QrContent( facebookId, null,"FACEBOOK_TYPE",500);
                try {
                    qrBitmap = qrCodeData.toBitmap();
                    qrImage.setImageBitmap(qrBitmap);
                    // The save/share row appears only for a non-null bitmap; an exception is
                    // logged and leaves the previous image and qrBitmap in place.
                    if(qrBitmap==null){
                        saveAndShareLayout.setVisibility(View.GONE);
                    }else {
                        saveAndShareLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.v(EmailActivity.class.getCanonicalName(), e.toString());
                }
            }
            else {
                facebookInput.setError(getResources().getString(R.string.strValidID));
            }
        }
        if(view.getId() == R.id.btnSave){
            // Uses the bitmap from the last successful Create; the toast shows only when saveImage
            // returns non-null.
            Bitmap bitmap = qrBitmap;
            // The file is written only when external storage is mounted, and the toast shows
            // only once it was written.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (BitmapFileSaver.saveImage(this, "FACEBOOK_TYPE", bitmap) != null) {
                    Toast.makeText(this, getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if(view.getId() == R.id.btnShare){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Shares the PNG through a Uri from BitmapFileSaver; the read-permission flag lets the
            // receiving app open it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(this,qrBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent,"Share"));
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
        // adView is created only in the posted runnable, so it is null if the activity ends before
        // that runs.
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
        // super runs before the banner resumes, the reverse of the order in pause and destroy.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
