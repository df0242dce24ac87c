package androidx.fragment.app;

import d4.AdError;

/**
 * Stand-in for the ad SDK's full-screen content callback (ad SDK stub): i() dismissed,
 * j(error) failed to show, k() shown.
 */
public abstract class s_2 {
    public void i() {
    }

    public void j(AdError adError) {
    }

    public void k() {
    }
}
