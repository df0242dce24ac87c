package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import app.ads.listeners.InstagramAdLoadedCallback;
import app.qr.generate.QrContent;
import app.qr.storage.BitmapFileSaver;

import d4.AdRequest;
import d4.AdSize;

/**
 * Builds an Instagram profile QR code from a user name, as the Facebook screen does for a page.
 */
public class InstagramActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText instagramInput;
    public TextView hintText;
    public ImageView qrImage;
    public LinearLayout saveAndShareLayout;
    public Bitmap qrBitmap;
    public FrameLayout adViewContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Instagram");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        hintText = findViewById(R.id.txtHint);
        hintText.setText(getString(R.string.strInstagramHint));
        instagramInput = findViewById(R.id.etInstagram);
        qrImage = findViewById(R.id.qr_image);
        saveAndShareLayout = findViewById(R.id.llSaveAndShare);
        for (int id : new int[]{R.id.btnCreate, R.id.btnReset, R.id.btnSave, R.id.btnShare}) {
            findViewById(id).setOnClickListener(this);
        }
        instagramInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hintText.setText(getString(R.string.strInstagramHint) + editable);
            }
        });

        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));
            adViewContainer.removeAllViews();
            adViewContainer.addView(adView);
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            float adWidthPixels = adViewContainer.getWidth() == 0 ? outMetrics.widthPixels : adViewContainer.getWidth();
            adView.setAdSize(AdSize.create(this, (int) (adWidthPixels / outMetrics.density)));
            if (DataBinder.checkInternet(this)) {
                adView.loadAd(new AdRequest(new AdRequest.Builder()));
                adView.setAdListener(new InstagramAdLoadedCallback(this));
            } else {
                findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnReset) {
            instagramInput.setText("");
        } else if (id == R.id.btnCreate) {
            String instagramId = instagramInput.getText().toString().trim();
            if (instagramId.isEmpty()) {
                instagramInput.setError(getString(R.string.strValidID));
                return;
            }
            qrBitmap = new QrContent(instagramId, null, "INSTAGRAM_TYPE", 500).toBitmap();
            qrImage.setImageBitmap(qrBitmap);
            saveAndShareLayout.setVisibility(qrBitmap == null ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btnSave) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                BitmapFileSaver.saveImage(this, "INSTAGRAM_TYPE", qrBitmap);
            }
            Toast.makeText(this, getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.btnShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(this, qrBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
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
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
