/*
 * Accessibility action that moves the bottom sheet to a fixed state chosen at construction, one
 * instance per target state.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class BottomSheetStateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        behavior.setState(state);
        // Reports the action as handled whatever setState did.
        return true;
    }
}
