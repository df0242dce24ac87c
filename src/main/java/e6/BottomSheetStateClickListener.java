package e6;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m0.ViewAction;

/**
 * Click action that passes a fixed state to the behavior.
 */
public final class BottomSheetStateClickListener implements ViewAction {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean onStateClick(View view) {
        behavior.C(state);
        // Returning true reports the click as handled.
        return true;
    }
}
