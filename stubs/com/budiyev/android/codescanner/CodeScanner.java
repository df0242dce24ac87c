package com.budiyev.android.codescanner;

import android.content.Context;
import android.view.SurfaceHolder;

import decoder.DecoderWrapper;
import decoder.ScanListener;

/**
 * Stand-in for the camera code scanner (camera stub, a device stand-in). Its frames come from the
 * image file that the system property "codescanner.frame" names; with no setting there is no
 * frame and nothing is decoded. Each preview start decodes the frame once.
 */
public final class CodeScanner {
    public static final String FRAME_PROPERTY = "codescanner.frame";

    /** Lock for the callback and the decoder. */
    public final Object a = new Object();
    /** The decode callback. */
    public volatile ScanListener q;
    /** Initialised: a decoder exists. */
    public volatile boolean t;
    /** The decoder; r.b.e is the callback it hands results to. */
    public DecoderWrapper r;
    /** Preview active. */
    public boolean z;
    public final SurfaceHolder e;
    /**
     * These callbacks do nothing, so creating or destroying the preview surface opens or closes no
     * camera, whereas the library's scanner starts and stops its camera preview from its surface
     * callbacks.
     */
    public final SurfaceHolder.Callback f = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };
    /** Flash on. */
    public boolean w;
    public boolean autoFocus;

    public CodeScanner(Context context, CodeScannerView view) {
        e = view.getHolder();
    }

    /** Releases the decoder. */
    public void b() {
        synchronized (a) {
            t = false;
            r = null;
        }
    }

    public void d(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void f(boolean flash) {
        w = flash;
    }

    /** Starts the preview and decodes the frame. */
    public void g() {
        DecoderWrapper decoder;
        synchronized (a) {
            if (!t) {
                r = new DecoderWrapper(q);
                t = true;
                e.addCallback(f);
            }
            decoder = r;
        }
        i(true);
        decoder.decode(System.getProperty(FRAME_PROPERTY));
    }

    public void i(boolean previewActive) {
        z = previewActive;
    }
}
