package app.ads.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.ed.qrcodescanner.qrscanner.Activity.ShowActivity;
import com.ed.qrcodescanner.qrscanner.R;

/**
 * Reveals the result screen's banner and hides its placeholder once an ad has loaded.
 */
public final class ShowAdLoadedCallback extends d4.AdEventListener {
    public final ShowActivity activity;

    public ShowAdLoadedCallback(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        // Reveal the ad view and hide its placeholder.
        LinearLayout ad_view_placeholder = activity.findViewById(R.id.ad_view_placeholder);
        // The layout must contain ad_view_placeholder and adView must be set, or a
        // NullPointerException is thrown here or below.
        activity.adView.setVisibility(View.VISIBLE);
        ad_view_placeholder.setVisibility(View.GONE);
    }
}
