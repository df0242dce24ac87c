/*
 * Turns a typed phone number into a QR code sized to the screen, shows it, and lets the user save
 * or share the image. onCreate wires the buttons to one onClick handler, posts banner creation
 * until the ad container is laid out, and starts loading an interstitial ad. The lifecycle methods
 * forward pause, resume and destroy to the banner once it exists. Saving takes one of two paths:
 * with an interstitial reference held it shows a loading dialog and runs PhoneDismissTask a second
 * later, otherwise it writes qrBitmap straight to external storage.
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

import app.ads.listeners.PhoneAdLoadCallback;
import app.ads.listeners.PhoneAdLoadedCallback;
import app.ads.listeners.PhoneDismissTask;
import app.qr.generate.QrContent;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.qr.storage.BitmapFileSaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.ProgressDialog;

public class PhoneActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText phoneInput;
    public ImageView qrImage;
    public ImageView saveButton;
    public ImageView shareButton;
    public String phoneNumber;
    /**
     * Latest generated image; null until a create succeeds, and read by both save and share.
     */
    public Bitmap qrBitmap;
    /**
     * Assigned only inside the posted runnable, so the lifecycle callbacks must allow for null.
     */
    public AdView adView;
    public FrameLayout adContainer;
    public static final int ZERO_INDEX = 0;
    public LinearLayout saveShareLayout;
    public AppCompatButton resetButton;
    public AppCompatButton createButton;
    /**
     * Checked on save: non-null sends the click through the loading dialog and PhoneDismissTask,
     * while null saves at once.
     */
    public n4.InterstitialAdHelper interstitialAd;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Built first so it exists before any save click can show it.
        loadingDialog=new ProgressDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("Phone");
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

        phoneInput = findViewById(R.id.txtPhone);

        createButton = findViewById(R.id.btnCreate);
        resetButton = findViewById(R.id.btnReset);
        qrImage = findViewById(R.id.qr_image);
        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        n.c(this, new PhoneNoOpListener());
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
                adView = new AdView(PhoneActivity.this);
                // Uses the same banner unit resource as LocationActivity.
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
                    // Falls back to the full screen width when the container reports zero.
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The width of the container in DP units
                int adWidth = (int) (adWidthPixels / density);
                // Pixels become dp with truncation, e.g. 1440 px at density 3.5 gives 411.4, cast
                // down to 411.
                AdSize adSize = AdSize.create(PhoneActivity.this, adWidth);
                // Set the adSize of the adView
                adView.setAdSize(adSize);

                // Without a connection no ad is requested and the placeholder view is hidden.
                if (DataBinder.checkInternet(PhoneActivity.this)) {
                    // Building the adRequest
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(adRequestBuilder);
                    // Loading the ad
                    adView.loadAd(adRequest);
                    adView.setAdListener(new PhoneAdLoadedCallback(PhoneActivity.this));

                } else {
                    findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);

                }
            }
        });
        // Any exception thrown while starting the interstitial load is printed and ignored, so the
        // screen still opens; the outcome goes to PhoneAdLoadCallback with this activity.
        try {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Built separately from the banner's request inside the runnable.
            AdRequest adRequest = new AdRequest(adRequestBuilder);

            n4.InterstitialAdHelper.load(this,getResources().getString(R.string.save_qrcode_interstitial_ads), adRequest,
                    new PhoneAdLoadCallback(this));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public final void onPause() {
        // The null check covers callbacks that arrive before the posted runnable has created the
        // banner.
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
        if (adView != null) {
            // Resumes the banner only after the activity has resumed.
            adView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReset) {
            // Clears only the text; qrBitmap and the shown image stay, so save and share still use
            // the last code.
            phoneInput.setText("");

        }

        if (v.getId() == R.id.btnSave) {
            if (interstitialAd != null) {
                try {
                    // Shows the dialog, then after 1000 ms runs PhoneDismissTask with this
                    // activity; an exception here is printed and the click ends without saving.
                    loadingDialog.show();
                    Handler handler=new Handler();
                    handler.postDelayed(new PhoneDismissTask(this),1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bitmap saveImgBitmap = qrBitmap;
                String state = Environment.getExternalStorageState();

                // The direct save runs only when external storage reports MEDIA_MOUNTED; otherwise
                // nothing happens.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // The toast appears only when saveImage returns non-null.
                    if (BitmapFileSaver.saveImage(PhoneActivity.this, "PHONE_TYPE", saveImgBitmap) != null) {
                        Toast.makeText(PhoneActivity.this, getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (v.getId() == R.id.btnCreate) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard if it is shown; a hidden keyboard stays hidden.
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            // setFocusable(false) drops focus from the field, and setFocusableInTouchMode(true)
            // makes it focusable again, so the cursor leaves but a tap can still edit it.
            phoneInput.setFocusable(false);
            phoneInput.setFocusableInTouchMode(true);

            // Trimmed, and unlike LocationActivity the trimmed value itself goes into the QR
            // content.
            phoneNumber = phoneInput.getText().toString().trim();
            if (phoneNumber.length() > 0) {
                WindowManager wm = (WindowManager) getSystemService(
                        Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int height = point.y;
                int smallerDimension = width < height ? width : height;
                // Uses three quarters of the shorter screen side, e.g. 1080 x 2340 gives 1080 * 3
                // / 4 = 810; multiplying before dividing avoids integer 3 / 4 becoming 0.
                smallerDimension = smallerDimension * 3 / 4;
                // The number is passed as plain text with no bundle, unlike the location screen.
                QrContent qrContent = new QrContent(phoneNumber, null, "PHONE_TYPE",smallerDimension);

                // Colours are set on the content before toBitmap renders it.
                qrContent.onColor = Color.BLACK;
                qrContent.offColor = Color.WHITE;
                // If toBitmap throws, the trace is printed and the previous bitmap and image
                // remain.
                try {
                    qrBitmap =qrContent.toBitmap();
                    qrImage.setImageBitmap(qrBitmap);
                    if (qrBitmap == null)
                        saveShareLayout.setVisibility(View.GONE);
                    else
                        saveShareLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // An empty or all-space number only sets an error; the current image and qrBitmap
                // are left unchanged.
                phoneInput.setError(getResources().getString(R.string.strEnterRequiredNumber));
            }
        }
        if (v.getId() == R.id.btnShare) {
            // Sends the current qrBitmap as a PNG stream with a fixed promotional message.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(PhoneActivity.this, qrBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. " +
                    "The QR generated by using this app. \n" + "https://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");

            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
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
