package com.google.android.material.bottomsheet;

import w6.ShapedDrawable;

/**
 * Stand-in for Material's bottom sheet behavior (Material internals stub): the sheet's shape
 * drawable h and its state.
 */
public class BottomSheetBehavior {
    public ShapedDrawable h;
    public int state;

    /** Sets the sheet state. */
    public void C(int state) {
        this.state = state;
    }
}
