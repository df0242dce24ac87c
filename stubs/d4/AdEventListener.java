package d4;

/**
 * Stand-in for the ad SDK's banner listener (ad SDK stub): told when a banner has loaded.
 */
public abstract class AdEventListener {
    public void onAdShown() {
    }
}
