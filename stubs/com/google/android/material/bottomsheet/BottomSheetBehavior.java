package com.google.android.material.bottomsheet;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Stand-in for Material's bottom sheet behavior (Material internals stub): the sheet's shape
 * drawable and its state.
 */
public class BottomSheetBehavior {
    public MaterialShapeDrawable materialShapeDrawable;
    public int state;

    /** Sets the sheet state. */
    public void setState(int state) {
        // Stores any value and moves nothing, unlike Material, which throws
        // IllegalArgumentException for the dragging and settling states and animates the sheet to
        // a new state.
        this.state = state;
    }
}
