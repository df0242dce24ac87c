package d4;

import android.content.Context;

/**
 * Stand-in for the ad SDK's adaptive banner size (ad SDK stub): the width in dp it was made for.
 */
public final class AdSize {
    public final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize create(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
