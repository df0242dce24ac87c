/*
 * Pairs a BottomSheetBehavior with an animated flag for a ViewHelper callback; it adds no
 * behaviour beyond keeping the two values passed to its constructor.
 */
package com.google.android.material.bottomsheet;

import q6.ViewHelper;

public final class BottomSheetSettleTask implements ViewHelper.Callback {
    public final boolean animated;
    public final BottomSheetBehavior behavior;

    public BottomSheetSettleTask(BottomSheetBehavior behavior, boolean animated) {
        this.behavior = behavior;
        this.animated = animated;
    }
}
