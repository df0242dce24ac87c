package d4;

/**
 * Stand-in for the ad SDK's show error (ad SDK stub).
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
