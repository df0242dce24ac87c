/*
 * Drives a full start-up inside one JUnit method so the result can be inspected by hand. The
 * backend URL is passed through a system property. The intent the splash starts is used to build
 * the home activity. The decor view is laid out at a fixed size before its texts are walked and it
 * is drawn. Native graphics mode is what makes the drawing produce real pixels.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app as a user does, with Robolectric as its host: not a test, run it with
 * `mvn -q test -Dtest=AppLauncher`. It starts the backend stand-in and points the app at it,
 * does the host's part (the process lifecycle provider), opens the launcher activity, lets the
 * splash timer run out, then prints the home screen's texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.DATA_FILE, 0);
        // Set before any activity is built, so anything reading the property during start-up sees
        // this server.
        System.setProperty("backend.url", backend.url());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.ed.qrcodescanner.qrscanner.lifecycle-process");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Five seconds of looper time let the splash timer fire without real waiting. If the
        // splash needs longer, getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Building from the splash's intent keeps any extras it put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Let the backend's answers arrive and be shown.
        for (int i = 0; i < 50 && main.moreAppGrid.getAdapter() == null; i++) {
            // At most 50 rounds of 100 ms, about five seconds. The real sleep lets network replies
            // arrive on other threads, and idle runs what they posted to the main looper. The loop
            // ends early once the grid has an adapter; otherwise the run continues without one.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = main.getWindow().getDecorView();
        // EXACTLY specs force 1080 by 1920 pixels whatever the window size, so the printout and
        // the PNG always match that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Home screen (" + main.getClass().getSimpleName() + "):");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        backend.stop();
    }

    private static void printTexts(View view) {
        // Walks the tree depth first and skips every subtree that is not visible, so only shown
        // text is printed. Empty TextViews are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
