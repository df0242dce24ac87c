package d4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import k4.AdsSdk;

/**
 * Stand-in for the ad SDK's banner view (ad SDK stub, not the real SDK). No ad fills, so the
 * listener is never told of a loaded banner, unless a test has turned fill on in AdsSdk.
 */
public class AdBannerLifecycle extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdEventListener adListener;
    public boolean paused;
    public boolean destroyed;

    public AdBannerLifecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as the SDK does, so a listener set afterwards is told. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Without fill the listener hears nothing at all, whereas the SDK's banner reports a
            // failed load to its listener.
            if (AdsSdk.getInstance().fill && !destroyed && adListener != null) {
                adListener.onAdShown();
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
