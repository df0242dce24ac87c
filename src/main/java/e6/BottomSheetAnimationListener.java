package e6;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import w6.ShapedDrawable;

/**
 * Feeds each animated value into the sheet's shape drawable progress.
 */
public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        // Null when the sheet has no shape drawable; updates are then ignored.
        ShapedDrawable materialShapeDrawable = behavior.h;
        if (materialShapeDrawable != null) {
            ShapedDrawable.DrawState drawableState = materialShapeDrawable.state;
            // Redraws only on a real change; marking it dirty first makes the redraw use the new
            // progress.
            if (drawableState.progress != floatValue) {
                drawableState.progress = floatValue;
                materialShapeDrawable.dirty = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
