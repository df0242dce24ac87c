package com.ed.qrcodescanner.qrscanner.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Adapter.HistoryAdapter;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.TextModel;
import com.ed.qrcodescanner.qrscanner.utils.DataBinder;
import com.google.android.gms.ads.AdView;

import app.ads.listeners.HistoryAdLoadedCallback;

import d4.AdRequest;
import d4.AdSize;

import database.QrHistoryStore;

import java.util.List;

/**
 * The scan history from QrHistoryStore, or the empty view when there is none.
 */
public class HistoryActivity extends AppCompatActivity {
    public RecyclerView historyList;
    public LinearLayout llEmpty;
    public HistoryAdapter historyAdapter;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("History");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llEmpty = findViewById(R.id.llEmpty);
        List<TextModel> rows = new QrHistoryStore(this).loadData();
        llEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        historyAdapter = new HistoryAdapter(rows, this, this, llEmpty);
        historyList = findViewById(R.id.rvHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.history_setting_screen_banner_placement));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            float adWidthPixels = adContainer.getWidth() == 0 ? outMetrics.widthPixels : adContainer.getWidth();
            adView.setAdSize(AdSize.create(this, (int) (adWidthPixels / outMetrics.density)));
            if (DataBinder.checkInternet(this)) {
                adView.loadAd(new AdRequest(new AdRequest.Builder()));
                adView.setAdListener(new HistoryAdLoadedCallback(this));
            } else {
                findViewById(R.id.ad_view_placeholder).setVisibility(View.GONE);
            }
        });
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
