/*
 * Forwards each frame of a ValueAnimator to the bottom sheet's background shape as its
 * interpolation progress, so the shape redraws as the animation runs.
 */
package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        MaterialShapeDrawable materialShapeDrawable = behavior.materialShapeDrawable;
        // Without a shape drawable on the behavior, animation frames are ignored.
        if (materialShapeDrawable != null) {
            MaterialShapeDrawable.DrawState drawableState = materialShapeDrawable.state;
            // Marks the drawable dirty and invalidates it only when the value really changes,
            // avoiding redraws for repeated frames.
            if (drawableState.progress != floatValue) {
                drawableState.progress = floatValue;
                materialShapeDrawable.dirty = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
