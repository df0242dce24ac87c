package q6;

/**
 * Stand-in for Material's view utilities (Material internals stub): the settle callback type.
 */
public final class ViewHelper {
    public interface Callback {
    }
}
