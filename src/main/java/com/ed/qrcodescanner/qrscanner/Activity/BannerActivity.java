/*
 * Base class for screens with the shared toolbar and an adaptive banner. A subclass calls
 * setContentView with a layout that holds toolbar, toolbar_title, ad_view_container and
 * ad_view_placeholder, then calls setToolbar and showBanner. The lifecycle overrides forward
 * pause, resume and destroy to the AdView only after showBanner has created it; until then the
 * field is null and they skip it.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import d4.AdEventListener;
import d4.AdRequest;
import d4.AdSize;

/**
 * A screen with the titled toolbar and, below its content, the banner that the other screens set
 * up the same way: sized to the container, requested only when online, else the placeholder goes.
 */
public abstract class BannerActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    public AdView adView;

    /** Makes the layout's toolbar the action bar, with the title and an up arrow. */
    public final void setToolbar(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the platform title so only toolbar_title shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Adds the banner once the container is laid out; the listener is told when it loads. */
    public final void showBanner(int placementId, AdEventListener listener) {
        adContainer = findViewById(R.id.ad_view_container);
        // post defers the block until after layout, when the container usually has its width.
        adContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId(getString(placementId));
            // Clears the container first, so it holds only the new AdView.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            // A width of 0 means the container has not been measured yet, so the screen width is
            // used instead.
            float adWidthPixels = adContainer.getWidth() == 0 ? outMetrics.widthPixels : adContainer.getWidth();
            // The ad width is given in dp. For example, 1080 px at density 2.75 gives (int) 392.7,
            // which is 392.
            adView.setAdSize(AdSize.create(this, (int) (adWidthPixels / outMetrics.density)));
            // Offline, no request is made and the placeholder is hidden, so the empty AdView
            // remains.
            if (DataBinder.checkInternet(this)) {
                adView.loadAd(new AdRequest(new AdRequest.Builder()));
                adView.setAdListener(listener);
            } else {
                findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and acts like back. The super call still runs
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pausing before super and resuming after it keeps the ad paused the whole time the screen
        // is not in front.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy, while the activity is still valid.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
