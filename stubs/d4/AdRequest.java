package d4;

/**
 * Stand-in for the ad SDK's ad request (ad SDK stub, not the real SDK). It carries nothing: the
 * stand-in serves no real ads.
 */
public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
