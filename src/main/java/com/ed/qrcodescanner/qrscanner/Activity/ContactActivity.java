/*
 * Collects contact details from six text fields, checks the name, email and website, and draws
 * them as a contact-type QR bitmap shown above a save-and-share row. onCreate connects the four
 * buttons to the one onClick handler, places a banner ad in its container once the container has a
 * width, and starts loading an interstitial; onPause, onResume and onDestroy pass on to the
 * banner. The image from Create is kept in myBitmap, and the save and share branches read it
 * later. When interstitialAd is non-null, save shows a progress dialog and runs a delayed runnable
 * instead of writing the file itself.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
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

import d4.AdBannerLifecycle;
import d4.AdRequest;
import d4.AdSize;
import d4.TestDeviceConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.ContactAdLoadedCallback;
import app.ads.listeners.ContactAdLoader;
import app.ads.listeners.ContactDismissRunnable;

import app.qr.storage.BitmapFileSaver;

import app.qr.generate.QrContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import n4.InterstitialAdHelper;

import app.dialog.ProgressDialog;

public class ContactActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int defaultLoadFlags = 0;
    public AdView adView;
    public FrameLayout adViewContainer;
    public AppCompatButton btnCreate;
    public AppCompatButton btnReset;
    public ImageView btnSave;
    public ImageView btnShare;
    public InterstitialAdHelper interstitialAd;
    public EditText mAddress;
    public EditText mEmailId;
    public EditText mName;
    public EditText mNumber;
    public EditText mWebsite;
    /**
     * Last image built by Create; save and share both read it, and it stays null until Create
     * first produces a bitmap.
     */
    public Bitmap myBitmap;
    public LinearLayout myLayout;
    public ImageView myView;
    public EditText mcompanyName;
    public String name;
    public String phone;
    public String postal;
    public String email;
    public String company;
    /**
     * Trimmed website text, put into the QR bundle under the "data" key rather than a website key.
     */
    public String data;
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
        // Reset only clears the text; it leaves the QR row visible and myBitmap unchanged, so save
        // and share still use the previous image.
        if (view.getId() == R.id.btnReset) {
            this.mName.setText("");
            this.mNumber.setText("");
            this.mAddress.setText("");
            this.mEmailId.setText("");
            this.mcompanyName.setText("");
            this.mWebsite.setText("");
        }
        if (view.getId() == R.id.btnCreate) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.name = this.mName.getText().toString().trim();
            this.phone = this.mNumber.getText().toString().trim();
            this.postal = this.mAddress.getText().toString().trim();
            this.email = this.mEmailId.getText().toString().trim();
            this.company = this.mcompanyName.getText().toString().trim();
            this.data = this.mWebsite.getText().toString().trim();
            // setFocusable(false) drops focus from the field, and setFocusableInTouchMode(true)
            // makes it focusable again, so each field loses focus but can still be tapped.
            this.mName.setFocusable(false);
            this.mName.setFocusableInTouchMode(true);
            this.mNumber.setFocusable(false);
            this.mNumber.setFocusableInTouchMode(true);
            this.mAddress.setFocusable(false);
            this.mAddress.setFocusableInTouchMode(true);
            this.mEmailId.setFocusable(false);
            this.mEmailId.setFocusableInTouchMode(true);
            this.mcompanyName.setFocusable(false);
            this.mcompanyName.setFocusableInTouchMode(true);
            this.mWebsite.setFocusable(false);
            this.mWebsite.setFocusableInTouchMode(true);
            boolean validEmail = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(this.email).matches();
            boolean validWebsite = Pattern.compile("^((ftp|http|https):\\/\\/)?(www.)?(?!.*(ftp|http|https|www.))[a-zA-Z0-9_-]+(\\.[a-zA-Z]+)+((\\/)[\\w#]+)*(\\/\\w+\\?[a-zA-Z0-9_]+=\\w+(&[a-zA-Z0-9_]+=\\w+)*)?$").matcher(this.data).matches();
            // All three checks are done before any error is shown; phone, address and company are
            // never checked.
            if (this.name.length() <= 0 || !validEmail || !validWebsite) {
                // Each field that fails its rule gets its own error.
                if (this.name.length() <= 0) {
                    this.mName.setError(getResources().getString(R.string.strEnterName));
                }
                if (!validEmail) {
                    this.mEmailId.setError(getResources().getString(R.string.strValidEmailId));
                }
                if (!validWebsite) {
                    this.mWebsite.setError(getResources().getString(R.string.strValidURL));
                }
            } else {
                Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                int width = point.x;
                int size = point.y;
                // Uses the shorter screen side; on a 1080 by 2340 screen size becomes 1080, so the
                // QR edge below is (1080*3)/4 = 810 pixels.
                if (width < size) {
                    size = width;
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", this.name);
                bundle.putString("postal", this.postal);
                bundle.putString("phone", this.phone);
                bundle.putString("email", this.email);
                // The notes entry is always empty; no field supplies it.
                bundle.putString("notes", "");
                bundle.putString("company", this.company);
                bundle.putString("data", this.data);
                QrContent qrContent = new QrContent(null, bundle, "CONTACT_TYPE", (size * 3) / 4);
                // ARGB colour ints: opaque black modules on an opaque white background.
                qrContent.onColor = -16777216;
                qrContent.offColor = -1;
                try {
                    // The result goes into myBitmap before it is shown. A null result hides the
                    // save-and-share row (8 is GONE, 0 is VISIBLE). If toBitmap throws, the
                    // assignment never happens, so myBitmap keeps the earlier image.
                    Bitmap bitmap = this.myBitmap = qrContent.toBitmap();
                    this.myView.setImageBitmap(bitmap);
                    if (this.myBitmap == null) {
                        this.myLayout.setVisibility(8);
                    } else {
                        this.myLayout.setVisibility(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (view.getId() == R.id.btnSave) {
            if (this.interstitialAd != null) {
                try {
                    // This branch writes no file itself; after 1000 ms ContactDismissRunnable
                    // receives this activity.
                    this.progressDialog.show();
                    new Handler().postDelayed(new ContactDismissRunnable(this), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Saves whatever Create last produced.
                Bitmap bitmap = this.myBitmap;
                // The file is written only when external storage is mounted. The toast is shown only
                // once it was written.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    if (BitmapFileSaver.saveImage(this, "CONTACT_TYPE", bitmap) != null) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, getResources().getString(R.string.strSaveImage), 0).show();
                    }
                }
            }
        }
        if (view.getId() == R.id.btnShare) {
            // Sends the bitmap's share URI as EXTRA_STREAM plus fixed text. Flag 1 is
            // FLAG_GRANT_READ_URI_PERMISSION, so the app the user picks in the chooser can read
            // the URI.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", BitmapFileSaver.getShareUri(this, this.myBitmap));
            intent.putExtra("android.intent.extra.TEXT", "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            intent.addFlags(1);
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact);
        // Built before the listeners are attached, because the save branch shows it.
        this.progressDialog = new ProgressDialog(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Contact");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.btnSave = (ImageView) findViewById(R.id.btnSave);
        this.btnShare = (ImageView) findViewById(R.id.btnShare);
        TextView textView = (TextView) findViewById(R.id.txtSave);
        TextView textView2 = (TextView) findViewById(R.id.txtShare);
        this.mName = (EditText) findViewById(R.id.txtName);
        this.myLayout = (LinearLayout) findViewById(R.id.llSaveAndShare);
        this.mNumber = (EditText) findViewById(R.id.txtNumber);
        this.mAddress = (EditText) findViewById(R.id.txtAddress);
        this.mEmailId = (EditText) findViewById(R.id.txtEmailId);
        this.mcompanyName = (EditText) findViewById(R.id.txtCompanyName);
        this.mWebsite = (EditText) findViewById(R.id.txtWebsite);
        this.btnCreate = (AppCompatButton) findViewById(R.id.btnCreate);
        this.btnReset = (AppCompatButton) findViewById(R.id.btnReset);
        this.myView = (ImageView) findViewById(R.id.qr_image);
        this.btnReset.setOnClickListener(this);
        this.btnCreate.setOnClickListener(this);
        this.btnSave.setOnClickListener(this);
        this.btnShare.setOnClickListener(this);
        n.c(this, new ContactEmptyCallback());
        ArrayList arrayList = new ArrayList();
        List asList = Arrays.asList(new String[]{""});
        arrayList.clear();
        if (asList != null) {
            arrayList.addAll(asList);
        }
        n.e(new TestDeviceConfig(arrayList));
        this.adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Queued on the container's message queue so the banner is built after the pending layout;
        // a container still at width zero is handled below.
        this.adViewContainer.post(new Runnable() {
            @Override
            public final void run() {
                ContactActivity activity = ContactActivity.this;
                activity.adView = new AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.generate_screen_banner_placement));
                activity.adViewContainer.removeAllViews();
                activity.adViewContainer.addView(activity.adView);
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                float density = metrics.density;
                float containerWidth = activity.adViewContainer.getWidth();
                // Fall back to the screen width before the container is laid out.
                AdSize adSize = AdSize.create(activity, (int) ((containerWidth == 0.0F ? metrics.widthPixels : containerWidth) / density));
                activity.adView.setAdSize(adSize);
                // With no connection no request is made and the placeholder is hidden, though the
                // unloaded AdView stays in the container.
                if (DataBinder.checkInternet(activity)) {
                    AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                    activity.adView.loadAd(adRequest);
                    activity.adView.setAdListener(new ContactAdLoadedCallback(activity));
                } else {
                    ((LinearLayout) activity.findViewById(R.id.ad_view_placeholder)).setVisibility(8);
                }
            }
        });
        try {
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            // Exceptions thrown at once are only printed, so onCreate finishes even if the
            // interstitial cannot start loading.
            InterstitialAdHelper.load(this, getResources().getString(R.string.save_qrcode_interstitial_ads), adRequest, new ContactAdLoader(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        AdBannerLifecycle adBannerLifecycle = this.adView;
        // adView stays null until the posted runnable runs, so each lifecycle hook checks it
        // first.
        if (adBannerLifecycle != null) {
            adBannerLifecycle.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as back; the item still goes on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        AdBannerLifecycle adBannerLifecycle = this.adView;
        if (adBannerLifecycle != null) {
            // The banner is paused before super.onPause, and in onResume it is resumed only after
            // super.onResume.
            adBannerLifecycle.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBannerLifecycle adBannerLifecycle = this.adView;
        if (adBannerLifecycle != null) {
            adBannerLifecycle.resume();
        }
    }
}
