package com.ed.qrcodescanner.qrscanner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Adapter.ItemAddAdapter;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import app.ads.listeners.GenerateAdLoadedCallback;

import d4.AdRequest;
import d4.AdSize;

/**
 * The generate menu: one tile per QR type of DataBinder.getGenerateQRList(); a tap opens that
 * type's generator screen.
 */
public class GenerateActivity extends AppCompatActivity {
    public RecyclerView generateList;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Generate QR");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ItemAddAdapter adapter = new ItemAddAdapter(DataBinder.getGenerateQRList(), this);
        adapter.setOnGenerateClick(model -> startActivity(new Intent(this, screenFor(model.getName()))));
        generateList = findViewById(R.id.rvGenerate);
        generateList.setLayoutManager(new GridLayoutManager(this, 3));
        generateList.setAdapter(adapter);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.generate_screen_banner_placement));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            float adWidthPixels = adContainer.getWidth() == 0 ? outMetrics.widthPixels : adContainer.getWidth();
            adView.setAdSize(AdSize.create(this, (int) (adWidthPixels / outMetrics.density)));
            if (DataBinder.checkInternet(this)) {
                adView.loadAd(new AdRequest(new AdRequest.Builder()));
                adView.setAdListener(new GenerateAdLoadedCallback(this));
            } else {
                findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);
            }
        });
    }

    /** The generator screen for a menu entry, by its label. */
    public static Class<?> screenFor(String name) {
        switch (name) {
            case "Email": return EmailActivity.class;
            case "URL": return URLActivity.class;
            case "Phone": return PhoneActivity.class;
            case "SMS": return SMSActivity.class;
            case "Contact": return ContactActivity.class;
            case "Wifi": return WIFIActivity.class;
            case "Location": return LocationActivity.class;
            case "YouTube": return YoutubeActivity.class;
            case "Facebook": return FacebookActivity.class;
            case "Twitter": return TwitterActivity.class;
            case "Instagram": return InstagramActivity.class;
            case "Whatsapp": return WhatsappActivity.class;
            default: return TextActivity.class;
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
