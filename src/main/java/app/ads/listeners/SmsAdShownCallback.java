/*
 * Once an ad is shown for SMSActivity, it makes adViewContainer visible and hides the
 * ad_view_placeholder view that held its place.
 */
package app.ads.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.ed.qrcodescanner.qrscanner.Activity.SMSActivity;
import com.ed.qrcodescanner.qrscanner.R;

import d4.AdEventListener;

public final class SmsAdShownCallback extends AdEventListener {
    public final SMSActivity activity;

    public SmsAdShownCallback(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        // Requires ad_view_placeholder in this layout to be a LinearLayout; a missing id gives
        // null and the setVisibility call throws.
        View adPlaceholder = (LinearLayout) activity.findViewById(R.id.ad_view_placeholder);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        adPlaceholder.setVisibility(View.GONE);
    }
}
