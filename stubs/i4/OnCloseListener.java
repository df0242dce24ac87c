package i4;

/**
 * Stand-in for the ad SDK's initialisation-complete listener (ad SDK stub).
 */
public interface OnCloseListener {
    void onClose();
}
