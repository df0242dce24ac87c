/*
 * Turns a typed web address into a QR bitmap that the user can save or share, with a banner ad and
 * an interstitial ad around it. onCreate wires the four buttons to onClick, builds the banner in a
 * posted runnable after the container has been laid out, and starts an interstitial load. onClick
 * branches on the clicked view's ID. Create validates the text and fills qrBitmap, and Save and
 * Share read that same field, so they act on whatever Create produced last. The lifecycle
 * overrides pass pause, resume and destroy on to the banner once it exists.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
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

import app.ads.listeners.UrlAdLoadedCallback;
import app.ads.listeners.UrlAdLoader;
import app.ads.listeners.UrlDismissRunnable;

import app.qr.generate.QrContent;

import app.qr.storage.BitmapFileSaver;

import n4.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.ProgressDialog;

public class URLActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView qrImageView,saveButton,shareButton;
    public EditText urlEditText;
    /**
     * Trimmed text of the URL field, captured on each Create press before validation.
     */
    public String content;
    public AppCompatButton resetButton,createButton;
    /**
     * Last bitmap produced by Create. Save and Share both read it, and Reset does not clear it.
     */
    public Bitmap qrBitmap;
    public LinearLayout saveShareLayout;
    public AdView adView;
    /**
     * When non-null, Save shows the loading dialog and posts a delayed runnable instead of writing
     * the image directly.
     */
    public InterstitialAdHelper interstitialAd;
      public ProgressDialog loadingDialog;
    public FrameLayout adContainer;
    public static final int placeholderIndex=0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urlactivity);

        // Created at the start so the Save path can show it without a null check.
        loadingDialog = new ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView=findViewById(R.id.toolbar_title);
        textView.setText("URL");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        saveButton = findViewById(R.id.btnSave);
        shareButton=findViewById(R.id.btnShare);
        TextView txtSave = findViewById(R.id.txtSave);
        TextView txtShare = findViewById(R.id.txtShare);
        saveShareLayout=findViewById(R.id.llSaveAndShare);
        

        urlEditText = (EditText) findViewById(R.id.txtUrl);
        createButton = (AppCompatButton) findViewById(R.id.btnCreate);
        resetButton=(AppCompatButton) findViewById(R.id.btnReset);
        qrImageView = findViewById(R.id.qr_image);

        resetButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The callback's onClose is empty, so nothing in this screen reacts when it is called.
        n.c(this, new URLActivityEmptyCallback());

       // Set test device IDs
        ArrayList<String> currentTestDeviceIds = new ArrayList<>();
        List<String> testDeviceIds = Arrays.asList("");
        currentTestDeviceIds.clear();
        if (testDeviceIds != null) {
            currentTestDeviceIds.addAll(testDeviceIds);
        }
        TestDeviceConfig configuration = new TestDeviceConfig(currentTestDeviceIds);
        n.e(configuration);

         adContainer = findViewById(R.id.ad_view_container);
        // Posting delays the banner setup until after the first layout pass, when the container
        // usually has a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                AdView adView = new AdView(URLActivity.this);
                // Stored in the field first so the lifecycle overrides can reach it. The field
                // stays null until this runnable runs, which is why those overrides check for
                // null.
                URLActivity.this.adView = adView;
                adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));
                // Removes whatever the layout placed in the container, so the new banner is its
                // only child.
                adContainer.removeAllViews();
                adContainer.addView(URLActivity.this.adView);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.density;
                float adWidth = adContainer.getWidth();
                // A zero width means the container has not been measured yet, so the full screen
                // width in pixels is used instead.
                if (adWidth == 0) {
                    adWidth = outMetrics.widthPixels;
                }

                // Converts pixels to dp by dividing by the display density and truncating. For
                // example, 1080 px at density 2.75 gives 392.7, which is cast to 392 dp.
                int adWidthDp = (int) (adWidth / widthPixels);
                AdSize adSize = AdSize.create(URLActivity.this, adWidthDp);
                adView.setAdSize(adSize);
                // With no connection, no request is made and the placeholder view is hidden.
                if (DataBinder.checkInternet(URLActivity.this)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest request = new AdRequest(builder);
                    adView.loadAd(request);
                    adView.setAdListener(new UrlAdLoadedCallback(URLActivity.this));
                } else {
                    LinearLayout placeholder = findViewById(R.id.ad_view_placeholder);
                     placeholder.setVisibility(View.GONE);
                }
            }
        });

        // Any exception from the resource lookup or the load call is printed, and onCreate still
        // finishes normally.
        try {
           String interstitialId = getResources().getString(R.string.save_qrcode_interstitial_ads);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);
            InterstitialAdHelper.load(URLActivity.this, interstitialId, request, new UrlAdLoader(URLActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    @Override
    public void onClick(View view) {

        // Each button is checked by ID in its own if, and a click matches at most one of them.
        // Reset clears only the text; the preview, qrBitmap and the save/share row stay as they
        // were.
        if (view.getId() == R.id.btnReset) {
            urlEditText.setText("");
        }

        if (view.getId() == R.id.btnSave) {
            if (interstitialAd != null) {
                try {
                    // The dialog is shown now, and the runnable is posted to run 1000 ms later on
                    // the looper of the thread handling the click.
                    loadingDialog.show();
                    Handler handler = new Handler();

                    handler.postDelayed(new UrlDismissRunnable(this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Direct path: the file is written only while external storage is mounted. The
                // toast appears only when saveImage returns a non-null result.
                Bitmap qrBitmapToDownload = qrBitmap;

                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    if (BitmapFileSaver.saveImage(URLActivity.this, "URL_TYPE", qrBitmapToDownload) != null) {
                        Resources resources = getResources();
                        Toast.makeText(URLActivity.this, resources.getString(R.string.strSaveImage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        if (view.getId() == R.id.btnCreate) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Surrounding whitespace is dropped, so a field holding only spaces counts as empty
            // and gets the error below.
            content = urlEditText.getText().toString().trim();
            // Making the field non-focusable clears its focus, and re-enabling touch-mode focus
            // makes it tappable again.
            urlEditText.setFocusable(false);
            urlEditText.setFocusableInTouchMode(true);
            if (content.length() > 0) {
                // URL validation pattern
                String regex = "^((ftp|http|https):\\/\\/)?(www.)?(?!.*(ftp|http|https|www.))[a-zA-Z0-9_-]+(\\.[a-zA-Z]+)+((\\/)[\\w#]+)*(\\/\\w+\\?[a-zA-Z0-9_]+=\\w+(&[a-zA-Z0-9_]+=\\w+)*)?$";

                // Create Pattern object
                Pattern pattern = Pattern.compile(regex);

                // Create Matcher object
                Matcher matcher = pattern.matcher(content);

                // Check if the URL matches the pattern
                boolean isValid = matcher.matches() ? true : false;

                if (!isValid)
                    urlEditText.setError(getResources().getString(R.string.strPleaseEnterValidURL));
                else {
                    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

                    Point size = new Point();
                    display.getSize(size);

                    int width = size.x;
                    int height = size.y;

                    // The QR side is three quarters of the shorter screen side. For example, a
                    // 1080 x 1920 display gives min 1080, and 1080 * 3 / 4 = 810 px.
                    int smallerDimension = Math.min(width, height);

                    //Scale the QR code
                    smallerDimension = smallerDimension * 3 / 4;
                    // The URL is passed as the text argument with the TEXT_TYPE tag and a null
                    // bundle. The Wi-Fi screen does the opposite and passes a bundle with null
                    // text.
                    QrContent qrContent = new QrContent(content, null, "TEXT_TYPE",smallerDimension );

                    qrContent.onColor = Color.BLACK;
                    qrContent.offColor = Color.WHITE;
                    try {
                        qrBitmap = qrContent.toBitmap();
                        qrImageView.setImageBitmap(qrBitmap);
                        // The image view is updated either way, so a null result also clears the
                        // preview. The save/share row is shown only for a non-null bitmap.
                        if(qrBitmap ==null){
                            saveShareLayout.setVisibility(View.GONE);
                        }else{
                            saveShareLayout.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // If toBitmap throws, the failure is only printed, and qrBitmap and the
                        // row visibility keep their previous state.
                        e.printStackTrace();
                    }
                }
            }else{
                // Empty input gets the same error message as an invalid URL.
                urlEditText.setError(getResources().getString(R.string.strPleaseEnterValidURL));
            }
        }

        if (view.getId() == R.id.btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Share uses qrBitmap as it is. Create makes this row visible only after it has
            // produced a non-null bitmap.
            Uri uri = BitmapFileSaver.getShareUri(URLActivity.this, qrBitmap);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "Check this QR to get information. The QR generated by using this app. \nhttps://play.google.com/store/apps/details?id=com.ed.qrcodescanner.qrscanner");
            // Lets the app picked in the chooser read the URI returned by getShareUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like the back button. The call still falls through to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    

    @Override
    public final void onDestroy() {
        // The banner is created in a posted runnable, so it may still be null if the activity is
        // torn down before that runnable runs.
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
