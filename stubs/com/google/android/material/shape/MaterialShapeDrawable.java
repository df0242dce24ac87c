package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Material's shape drawable (Material internals stub): its interpolation progress
 * and a dirty flag that asks for its path to be rebuilt on the next draw.
 */
public class MaterialShapeDrawable extends Drawable {
    public final DrawState state = new DrawState();
    public boolean dirty;

    public static final class DrawState {
        public float progress = 1f;
    }

    /**
     * Paints nothing and only clears the flag, unlike Material, which fills and strokes its shape
     * path here.
     */
    @Override
    public void draw(Canvas canvas) {
        dirty = false;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
