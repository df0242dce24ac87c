/*
 * Builds an SMS QR code from a phone number and a message, shows it, and lets the user save or
 * share the image. onCreate wires the views and click listeners, schedules a banner ad for after
 * layout, and starts loading an interstitial whose callback receives this activity. onClick
 * dispatches on the tapped view's id. Create renders qrBitmap through QrContent, and Save and
 * Share later read that same field, so they act on the last code created. The lifecycle overrides
 * forward pause, resume and destroy to the banner once it exists.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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

import app.ads.listeners.SmsAdLoadCallback;
import app.ads.listeners.SmsAdShownCallback;
import app.ads.listeners.SmsDismissTask;
import app.qr.generate.QrContent;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.qr.storage.BitmapFileSaver;

import i4.OnCloseListener;

import n4.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.ProgressDialog;

public class SMSActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText phoneEdit;
    public EditText messageEdit;

    public ImageView qrImage;
    /**
     * Trimmed phone number captured on the last Create tap.
     */
    public String phoneText;
    public AppCompatButton resetButton;
    public AppCompatButton createButton;
    public ImageView saveButton;
    public ImageView shareButton;
    public LinearLayout saveAndShareLayout;
    /**
     * Null until Create succeeds; Save and Share both read whatever bitmap was rendered last.
     */
    public Bitmap qrBitmap;
    public FrameLayout adViewContainer;
    public AdView adView;

    /**
     * Read by the Save branch: when non-null, saving goes through the progress dialog and delayed
     * task instead of writing the file directly.
     */
    public InterstitialAdHelper interstitialAd;

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsactivity);

        progressDialog = new ProgressDialog(this);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("SMS");
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saveButton = findViewById(R.id.btnSave);
        shareButton = findViewById(R.id.btnShare);

        TextView txtSave = findViewById(R.id.txtSave);
        TextView txtShare = findViewById(R.id.txtShare);

        saveAndShareLayout = findViewById(R.id.llSaveAndShare);
        phoneEdit = findViewById(R.id.txtPhone);
        messageEdit = findViewById(R.id.txtMessage);
        createButton = findViewById(R.id.btnCreate);
        resetButton = findViewById(R.id.btnReset);
        qrImage = findViewById(R.id.qr_image);
        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        n.c(this, new OnCloseListener() {
            @Override
            public void onClose() {
            }
        });
        List<String> testDeviceIds = new ArrayList<>();
        List<String> idList = Arrays.asList("");
        testDeviceIds.clear();
        if (idList != null) {
            testDeviceIds.addAll(idList);
        }
        TestDeviceConfig configuration = new TestDeviceConfig(testDeviceIds);
        n.e(configuration);

        adViewContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner setup until the container has been laid out, so getAdSize can
        // read a real width instead of 0.
        adViewContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));
            adViewContainer.removeAllViews();
            adViewContainer.addView(adView);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            // The banner is requested only when a connection is available; otherwise the
            // placeholder is hidden and adView stays attached but never loads.
            if (DataBinder.checkInternet(this)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                adView.loadAd(adRequest);
                adView.setAdListener(new SmsAdShownCallback(this));
            } else {
                LinearLayout viewPlaceholder = findViewById(R.id.ad_view_placeholder);
                viewPlaceholder.setVisibility(View.GONE);

            }
        });

        // A failure while starting the interstitial load is only printed, so the screen still
        // opens and saving falls back to the direct path while interstitialAd is null.
        try {
            String AdID = getResources().getString(R.string.save_qrcode_interstitial_ads);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);

            InterstitialAdHelper.load(this, AdID, adRequest, new SmsAdLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // These are separate ifs rather than else-ifs, but the ids are distinct, so one tap runs
        // at most one branch.
        if (v.getId() == R.id.btnReset) {
            phoneEdit.setText("");
            messageEdit.setText("");
        }

        if (v.getId() == R.id.btnSave) {
            if (interstitialAd != null) {
                try {
                    progressDialog.show();
                    // The dialog is shown first, and SmsDismissTask runs with this activity on the
                    // main looper about one second later.
                    new Handler().postDelayed(new SmsDismissTask(this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The file is written only when external storage is mounted, and the toast below
                // is shown only once it was written.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    if (BitmapFileSaver.saveImage(this, "SMS_TYPE", qrBitmap) != null) {
                        Toast.makeText(this, getResources().getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        if (v.getId() == R.id.btnCreate) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard using the tapped button's window token.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            phoneText= phoneEdit.getText().toString().trim();
            String messageText=messageEdit.getText().toString();

            // Turning focusability off drops the current focus from each field, and re-enabling
            // touch focus makes it focusable again, so the user can still tap back in.
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(true);
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(true);

            // Only the trimmed phone number is required and the message may be empty; a phone of "
            // " trims to length 0, so both fields get an error.
            if (phoneText.length() > 0) {
                Bundle bundle = new Bundle();

                // The untrimmed field text is stored; QrContent trims the phone number before it
                // goes into the code.
                bundle.putString("phone", phoneEdit.getText().toString());
                bundle.putString("text", messageEdit.getText().toString());

                QrContent qrContent = new QrContent(null, bundle, "SMS_TYPE", 500);
                try {
                    qrBitmap = qrContent.toBitmap();
                    // The image is set before the null check, so a null result also clears the
                    // preview while the save/share row is hidden.
                    qrImage.setImageBitmap(qrBitmap);
                    if (qrBitmap == null) {
                        saveAndShareLayout.setVisibility(View.GONE);
                    } else {
                        saveAndShareLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.v(EmailActivity.class.getCanonicalName(), e.toString());
                }
            } else {
                phoneEdit.setError(getResources().getString(R.string.strEnterRequiredNumber));
                messageEdit.setError(getResources().getString(R.string.strEnterRequiredMessage));
            }
        }

        if (v.getId() == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The stream URI is derived from the current qrBitmap, and the read-permission flag
            // lets the chosen app open it.
            intent.putExtra(Intent.EXTRA_STREAM, BitmapFileSaver.getShareUri(this, qrBitmap));
            intent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. " +
                    "The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            // Wrapping in a chooser shows the app picker on every share instead of reusing a
            // default handler.
            Intent chooser = Intent.createChooser(intent, "Share");
            startActivity(chooser);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled, by acting as back; the superclass result is
        // still returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return (super.onOptionsItemSelected(item));
    }

    // Adaptive banner size from the container width, falling back to the screen width.
    private AdSize getAdSize() {

        // Takes the container width in pixels, or the full screen width when the container has not
        // been measured yet, and divides by density to get dp. Example: 1080 px at density 2.75
        // gives 392.7, truncated to 392 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adViewContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates rather than rounds, so the banner never exceeds the available
        // width.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.create(this, adWidth);
    }

    @Override
    public final void onPause() {
        // adView is null until the posted setup runs, hence the checks in pause, resume and
        // destroy.
        if (adView != null) {
            adView.pause();
        }
        // The banner is paused before the superclass pause runs, while resume is forwarded only
        // after the superclass resume.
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
            // The banner is destroyed before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
