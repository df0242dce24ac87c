package com.ed.qrcodescanner.qrscanner.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ed.qrcodescanner.qrscanner.R;

/**
 * About this app: a plain text screen.
 */
public class ActivityAbout extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(titleId());
        ((TextView) findViewById(R.id.txtInfo)).setText(textId());
    }

    public int titleId() {
        return R.string.strAbout;
    }

    public int textId() {
        return R.string.strAboutText;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
