/*
 * Loads all history rows once in onCreate and gives them, together with the empty view, to
 * HistoryAdapter. Nothing reloads on resume, so rows added elsewhere appear only when the screen
 * is created again.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.Adapter.HistoryAdapter;
import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.TextModel;

import app.ads.listeners.HistoryAdLoadedCallback;

import database.QrHistoryStore;

import java.util.List;

/**
 * The scan history from QrHistoryStore, or the empty view when there is none.
 */
public class HistoryActivity extends BannerActivity {
    public RecyclerView historyList;
    public LinearLayout llEmpty;
    public HistoryAdapter historyAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setToolbar("History");

        llEmpty = findViewById(R.id.llEmpty);
        // Reads the database on the main thread. The result is never null, only empty when the
        // table has no rows.
        List<TextModel> rows = new QrHistoryStore(this).loadData();
        // Set once from the initial rows. llEmpty then goes to the adapter, and this class never
        // sets its visibility again.
        llEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        historyAdapter = new HistoryAdapter(rows, this, this, llEmpty);
        historyList = findViewById(R.id.rvHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        showBanner(R.string.history_setting_screen_banner_placement, new HistoryAdLoadedCallback(this));
    }
}
