/*
 * Shows one titled string resource below the shared toolbar. Title and body come from titleId()
 * and textId(), so a subclass can override both to reuse the screen for another text.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ed.qrcodescanner.qrscanner.R;

/**
 * About this app: a plain text screen.
 */
public class ActivityAbout extends BannerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView, because setToolbar looks its views up in the inflated
        // layout.
        setToolbar(getString(titleId()));
        ((TextView) findViewById(R.id.txtInfo)).setText(textId());
    }

    public int titleId() {
        return R.string.strAbout;
    }

    public int textId() {
        return R.string.strAboutText;
    }
}
