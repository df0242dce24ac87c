package d4;

/**
 * Stand-in for the ad SDK's load error (ad SDK stub).
 */
public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
