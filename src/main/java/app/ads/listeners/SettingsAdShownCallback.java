/*
 * Once an ad is shown for SettingActivity, it reveals the activity's adContainer and hides the
 * ad_view_placeholder view, swapping the reserved space for the ad.
 */
package app.ads.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.ed.qrcodescanner.qrscanner.Activity.SettingActivity;
import com.ed.qrcodescanner.qrscanner.R;

import d4.AdEventListener;

public final class SettingsAdShownCallback extends AdEventListener {
    public final SettingActivity activity;

    public SettingsAdShownCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        // The cast requires ad_view_placeholder in this layout to be a LinearLayout; if the id is
        // absent the lookup yields null and setVisibility below throws.
        View nativeBottomContainer = (LinearLayout) activity.findViewById(R.id.ad_view_placeholder);
        activity.adContainer.setVisibility(View.VISIBLE);
        nativeBottomContainer.setVisibility(View.GONE);
    }
}
