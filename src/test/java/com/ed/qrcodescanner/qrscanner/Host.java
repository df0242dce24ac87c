/*
 * Static helpers shared by every test in one process. backend() lazily starts a single
 * BackendServer on port 0 and publishes its address in the backend.url system property, so it has
 * to run before any screen that reads that property is created. storage() prepares the device's
 * storage, and idleUntil waits for work that completes off the main thread.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for tests: the backend stand-in that the app is pointed at, and waiting for
 * work that finishes on other threads.
 */
public final class Host {
    /**
     * Null until the first backend() call, then reused by every later test, so all tests talk to
     * one server.
     */
    private static BackendServer backend;

    /** Starts the backend stand-in once and points the app at it, before any screen asks for it. */
    public static synchronized BackendServer backend() throws IOException {
        // The synchronized method together with this null check keeps two callers from starting
        // two servers.
        if (backend == null) {
            backend = new BackendServer(BackendServer.DATA_FILE, 0);
            System.setProperty("backend.url", backend.url());
        }
        return backend;
    }

    /**
     * A device with mounted storage. FileProvider keeps its paths per process, while each test
     * gets new folders, so its cache is emptied.
     */
    public static void storage() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // sCache is private to FileProvider and reached by reflection; clearing it drops path
        // mappings built for an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the ten seconds; the looper is idled before each
        // check so callbacks posted from other threads run, and a timeout returns false instead of
        // throwing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
