package e6;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import q6.ViewHelper;

/**
 * Only carries the behavior and the animated flag for the callback.
 */
public final class BottomSheetSettleTask implements ViewHelper.Callback {
    public final boolean animated;
    public final BottomSheetBehavior behavior;

    public BottomSheetSettleTask(BottomSheetBehavior behavior, boolean animated) {
        this.behavior = behavior;
        this.animated = animated;
    }
}
