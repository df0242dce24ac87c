/*
 * Inherits the about screen's onCreate and changes only the two string resources it reads, so the
 * layout and toolbar stay the same.
 */
package com.ed.qrcodescanner.qrscanner.Activity;

import com.ed.qrcodescanner.qrscanner.R;

/**
 * The privacy policy: a plain text screen like the about screen.
 */
public class PrivacyPolicyActivity extends ActivityAbout {
    @Override
    public int titleId() {
        return R.string.strPrivacyPolicy;
    }

    @Override
    public int textId() {
        return R.string.strPrivacyText;
    }
}
