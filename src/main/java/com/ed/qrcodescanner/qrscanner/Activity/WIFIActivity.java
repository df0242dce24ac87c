/*
 * Builds a Wi-Fi network QR bitmap from an SSID, a security type picked in a spinner, and a
 * password, and lets the user save or share it below a banner ad. onCreate wires the buttons to
 * onClick and fills the spinner from the spinner string array. It sets up the banner in a posted
 * runnable, the same way the URL screen does. onClick branches on the view ID: Create packs the
 * fields into a Bundle for QrContent and stores the result in qrBitmap, which Save and Share then
 * read. The lifecycle overrides pass pause, resume and destroy on to the banner once it exists.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdBannerLifecycle;
import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.WifiAdLoadedCallback;

import app.qr.generate.QrContent;

import app.qr.storage.BitmapFileSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WIFIActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView qrImageView,saveButton,shareButton;
    /**
     * Last bitmap produced by Create. Save and Share both use it, and Reset leaves it in place.
     */
    public Bitmap qrBitmap;
    public String content;
    public AppCompatButton resetButton, createButton;
    public EditText passwordEditText, ssidEditText;
    public AdView adView;
    public LinearLayout saveShareLayout;
    /**
     * Loaded once from the spinner array resource. It backs both the adapter and the encryption
     * lookup in Create, so spinner positions index straight into it.
     */
    public String[] securityOptions;
    public Spinner securitySpinner;
    public FrameLayout adContainer;
    public static final int placeholderIndex=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifiactivity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("WIFI");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        saveButton = findViewById(R.id.btnSave);
        shareButton=findViewById(R.id.btnShare);
        TextView txtSave = findViewById(R.id.txtSave);
        TextView txtShare = findViewById(R.id.txtShare);
        saveShareLayout=findViewById(R.id.llSaveAndShare);
        
        securitySpinner = findViewById(R.id.SpnSecurity);
        passwordEditText = findViewById(R.id.show);
        ssidEditText = findViewById(R.id.txtSSID);
        resetButton = (AppCompatButton) findViewById(R.id.btnReset);
        createButton = (AppCompatButton) findViewById(R.id.btnCreate);
        qrImageView = findViewById(R.id.qr_image);

        securityOptions = getResources().getStringArray(R.array.spinner);

        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        n.c(this, new WIFIActivityEmptyCallback());

        ArrayList<String> currentTestDeviceIds = new ArrayList<>();
        List<String> testDeviceIds = Arrays.asList("");
        currentTestDeviceIds.clear();
        if (testDeviceIds != null) {
            currentTestDeviceIds.addAll(testDeviceIds);
        }

        TestDeviceConfig configuration = new TestDeviceConfig(currentTestDeviceIds);
        n.e(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Delayed until after the first layout, so the container width is usually known. A zero
        // width falls back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                AdView adView = new AdView(WIFIActivity.this);
                // Assigned before the setup so the lifecycle overrides can see it. They check for
                // null because this runs after onCreate returns.
                WIFIActivity.this.adView = adView;
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));
                adContainer.removeAllViews();
                adContainer.addView(WIFIActivity.this.adView);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.density;
                float adWidth = adContainer.getWidth();

                adWidth = adWidth == 0 ? outMetrics.widthPixels : adWidth;

                // Pixel width divided by density and truncated to whole dp. For example, 720 px at
                // density 2.0 gives 360 dp.
                int adWidthDp = (int) (adWidth / widthPixels);
                AdSize adSize = AdSize.create(WIFIActivity.this, adWidthDp);
                adView.setAdSize(adSize);

                // With no connection, no request is made and the placeholder view is hidden.
                if (DataBinder.checkInternet(WIFIActivity.this)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest request = new AdRequest(builder);
                    adView.loadAd(request);
                    adView.setAdListener(new WifiAdLoadedCallback(WIFIActivity.this));
                } else {
                    LinearLayout adViewPlaceholder = findViewById(R.id.ad_view_placeholder);
                    adViewPlaceholder.setVisibility(View.GONE);
                }
            }
        });

        // The dropdown item layout is used for the closed spinner view as well as for the dropdown
        // rows.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, securityOptions);
        securitySpinner.setAdapter(adapter);

        securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                // 8 and 0 are View.GONE and View.VISIBLE. The first option hides the password
                // field, and any other option shows it. The hidden field's text is still read on
                // Create.
                passwordEditText.setVisibility(index == 0 ? 8 : 0);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
   
    @Override
    public void onClick(View view) {
        // Clears both text fields. The spinner choice, the preview and qrBitmap are left
        // unchanged.
        if (view.getId() == R.id.btnReset) {
            ssidEditText.setText("");
            passwordEditText.setText("");
        }

        // Writes the file only while external storage is mounted. The toast is shown only once it
        // was written.
        if (view.getId() == R.id.btnSave) {
            Bitmap qrBitmapToDownload = qrBitmap;

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (BitmapFileSaver.saveImage(WIFIActivity.this, "WIFI_TYPE", qrBitmapToDownload) != null) {
                    Resources resources = getResources();
                    Toast.makeText(WIFIActivity.this, resources.getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (view.getId() == R.id.btnCreate) {
            // Only a non-empty trimmed SSID allows a code to be built. The password may be empty.
            content = ssidEditText.getText().toString().trim();
            passwordEditText.getText().toString().trim();

            if (content.length() > 0) {
                 Bundle bundle = new Bundle();
        // The selected position indexes securityOptions because the adapter was built from that
        // array. The SSID and password go into the bundle untrimmed, so spaces around them are
        // kept.
        bundle.putString("encryption", securityOptions[securitySpinner.getSelectedItemPosition()]);
        bundle.putString("my_network", ssidEditText.getText().toString());
        bundle.putString("password", passwordEditText.getText().toString());

        // The Wi-Fi details travel in the bundle under the encryption, my_network and password
        // keys, with a null text argument. The size is fixed at 500 instead of being taken from
        // the screen.
        QrContent qrContent = new QrContent(null, bundle, "WIFI_TYPE", 500);

        try {
            qrBitmap = qrContent.toBitmap();
            qrImageView.setImageBitmap(qrBitmap);

            // A null bitmap clears the preview and hides the save/share row; otherwise the row is
            // shown.
            if (qrBitmap == null) {
                saveShareLayout.setVisibility(View.GONE);
            } else {
                saveShareLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure is only logged at verbose level, and qrBitmap keeps its previous value.
            Log.v(EmailActivity.class.getCanonicalName(), e.toString());
        }
            }else{
                // An empty SSID sets errors on both fields, whatever the password field holds.
                ssidEditText.setError(getResources().getString(R.string.strEnterSSIDRequired));
                passwordEditText.setError(getResources().getString(R.string.strEnterPasswordRequired));
            }
           
        }

        if (view.getId() == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri shareUri = BitmapFileSaver.getShareUri(WIFIActivity.this, qrBitmap);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            // Lets the app picked in the chooser read the URI returned by getShareUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

   

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like the back button, then the call falls through to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public final void onDestroy() {
        // The banner is created in a posted runnable, so it may be null if the activity is torn
        // down before that runnable runs.
        AdBannerLifecycle adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBannerLifecycle adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onPause() {
        AdBannerLifecycle adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}
