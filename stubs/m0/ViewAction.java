package m0;

import android.view.View;

/**
 * Stand-in for the accessibility view command type (Material internals stub).
 */
public interface ViewAction {
    boolean onStateClick(View view);
}
