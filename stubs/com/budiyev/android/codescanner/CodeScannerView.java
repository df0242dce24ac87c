package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the camera code scanner's preview view (camera stub): a plain surface.
 */
public final class CodeScannerView extends SurfaceView {
    /**
     * A bare SurfaceView with nothing drawn over it, unlike the library's view, a ViewGroup that
     * holds its own preview surface and a viewfinder overlay.
     */
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
