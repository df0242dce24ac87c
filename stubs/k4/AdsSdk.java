package k4;

/**
 * Stand-in for the ad SDK's singleton (ad SDK stub). No ad ever fills; only a test's own call
 * may set fill, to try the paths that run once an ad has loaded.
 */
public final class AdsSdk {
    private static final AdsSdk INSTANCE = new AdsSdk();

    public volatile boolean fill;

    public static AdsSdk getInstance() {
        return INSTANCE;
    }
}
