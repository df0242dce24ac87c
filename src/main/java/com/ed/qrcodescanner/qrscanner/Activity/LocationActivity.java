/*
 * Turns a typed latitude and longitude into a location QR code image, shows it, and lets the user
 * save it to external storage or share it through a chooser. onCreate wires the four buttons to
 * the single onClick handler and defers banner creation until the ad container has been laid out.
 * The lifecycle methods forward pause, resume and destroy to that banner once it exists. qrBitmap
 * is the shared state: the create branch fills it, and the save and share branches read whatever
 * it holds at that moment.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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

import app.ads.listeners.LocationAdLoadedCallback;
import app.qr.generate.QrContent;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.qr.storage.BitmapFileSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener, so onClick tells the buttons apart only by view id.
 */
public class LocationActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText latitudeInput;
    public EditText longitudeInput;
    public String latitude;
    public String longitude;
    public ImageView qrImage;
    /**
     * Latest generated QR image; stays null until a create succeeds and is replaced on each later
     * create.
     */
    public Bitmap qrBitmap;
    public ImageView saveButton;
    public ImageView shareButton;

    /**
     * Assigned inside the posted runnable rather than in onCreate, so it can still be null when
     * the lifecycle callbacks run.
     */
    public AdView adView;
    public FrameLayout adContainer;
    public static final int ZERO_INDEX = 0;
    /**
     * Made visible only when generation returns a non-null bitmap, and hidden again when it
     * returns null.
     */
    public LinearLayout saveShareLayout;
    public AppCompatButton createButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("Location");
        // Use the toolbar as the action bar with an up button
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saveButton = findViewById(R.id.btnSave);
        shareButton = findViewById(R.id.btnShare);
        TextView txtSave = findViewById(R.id.txtSave);
        TextView txtShare = findViewById(R.id.txtShare);

        saveShareLayout = findViewById(R.id.llSaveAndShare);

        latitudeInput = findViewById(R.id.txtLatitude);
        longitudeInput = findViewById(R.id.txtLongitude);

        qrImage = findViewById(R.id.qr_image);
        createButton = findViewById(R.id.btnCreate);
        AppCompatButton resetButton = findViewById(R.id.btnReset);
        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        n.c(this, new LocationNoOpListener());
        ArrayList<String> testDeviceIds = new ArrayList<>();
        List<String> configuredIds = Arrays.asList(new String[]{""});
        testDeviceIds.clear();
        if (configuredIds != null) {
            testDeviceIds.addAll(configuredIds);
        }
        TestDeviceConfig testDeviceConfig = new TestDeviceConfig(testDeviceIds);
        n.e(testDeviceConfig);

        adContainer = findViewById(R.id.ad_view_container);

        // Call post() on the container so the code inside run() executes once it is drawn,
        // which is the only way its width can be read.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Creating the adView
                adView = new AdView(LocationActivity.this);
                // The unit id comes from the same string resource that PhoneActivity uses for its
                // banner.
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));

                // Adding the adView
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Get the display
                Display display = getWindowManager().getDefaultDisplay();
                // Create a DisplayMetrics object
                DisplayMetrics outMetrics = new DisplayMetrics();
                // Populate the DisplayMetrics object using our display
                display.getMetrics(outMetrics);
                // The density of the screen
                float density = outMetrics.density;
                // The width of the surrounding container in pixels
                float adWidthPixels = adContainer.getWidth();
                // In case the container has not been measured yet
                if (adWidthPixels == 0) {
                    // Falls back to the full screen width, so the banner is sized to the screen
                    // rather than to zero.
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The width of the container in DP units
                int adWidth = (int) (adWidthPixels / density);
                // Converts pixels to dp with truncation, e.g. a 1080 px container at density 2.75
                // gives 392.7, cast down to 392, which AdSize.create turns into the banner size.
                AdSize adSize = AdSize.create(LocationActivity.this, adWidth);
                // Set the adSize of the adView
                adView.setAdSize(adSize);

                // Requests an ad only when a connection is found; without one the placeholder view
                // is hidden and the banner stays empty.
                if (DataBinder.checkInternet(LocationActivity.this)) {
                    // Building the adRequest
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(adRequestBuilder);
                    // Loading the ad
                    adView.loadAd(adRequest);
                    adView.setAdListener(new LocationAdLoadedCallback(LocationActivity.this));

                } else {
                    findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    public final void onPause() {
        // The null check is needed because adView is only assigned once the posted runnable has
        // run.
        if (adView != null) {
            adView.pause();
        }
        // Pauses the banner before the activity itself pauses.
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the banner only after the activity has resumed.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, but since a view has one id, at most one of them runs per
        // click.
        if (v.getId() == R.id.btnReset) {
            // Clears both fields but leaves qrBitmap and the shown image alone, so save and share
            // still act on the previous code.
            latitudeInput.setText("");
            longitudeInput.setText("");

        }
        if (v.getId() == R.id.btnSave) {
            Bitmap saveImgBitmap = qrBitmap;
            String state = Environment.getExternalStorageState();

            // Saving proceeds only when external storage reports MEDIA_MOUNTED; in any other state
            // the click does nothing.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The toast appears only when saveImage returns non-null; a null result gives no
                // message.
                if (BitmapFileSaver.saveImage(LocationActivity.this, "LOCATION_TYPE", saveImgBitmap) != null) {
                    Toast.makeText(LocationActivity.this, getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                }
            }

        }
        if (v.getId() == R.id.btnCreate) {
            // Trimming first means input made only of spaces counts as empty.
            latitude = latitudeInput.getText().toString().trim();
            longitude = longitudeInput.getText().toString().trim();

            // Latitude is checked first and returns early, so with both fields empty only latitude
            // shows an error until it is filled in.
            if (latitude.equals("")){
                latitudeInput.setError(getResources().getString(R.string.strEnterValidLatitudes));
                return;
            }
            if (longitude.equals("")){
                longitudeInput.setError(getResources().getString(R.string.strEnterValidLongitude));
                return;
            }

            if (latitude.length() > 0) {

                // The bundle takes the fields' current text directly, so spaces that the checks
                // above trimmed away are kept in it.
                Bundle bundle = new Bundle();
                bundle.putString("latitude", latitudeInput.getText().toString());
                bundle.putString("longitude", longitudeInput.getText().toString());

                // No plain text is passed; the location travels only in the bundle, and the size
                // argument is a fixed 500 where PhoneActivity derives it from the screen.
                QrContent qrContent = new QrContent(null, bundle, "LOCATION_TYPE", 500);
                // If toBitmap throws, the exception is only logged, and qrBitmap and the shown
                // image keep their previous values.
                try {
                    qrBitmap = qrContent.toBitmap();
                    qrImage.setImageBitmap(qrBitmap);
                    if (qrBitmap == null)
                        saveShareLayout.setVisibility(View.GONE);
                    else
                        saveShareLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.v(EmailActivity.class.getCanonicalName(), e.toString());
                }

            }
        }
        if (v.getId()== R.id.btnShare){
            // Sends the current qrBitmap as a PNG stream together with a fixed promotional
            // message.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(LocationActivity.this, qrBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT,"Check this QR to get information. "+
                    "The QR generated by using this app. \n" +"https://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");

            // Grants the receiving app read access to the content URI placed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            // Wrapping the intent in a chooser shows the app picker on every share.
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }

    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the toolbar up arrow like the back button, then still passes the item to
                // the superclass and returns its result.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
