/*
 * Follows the app from start to home. The splash screen opens MainActivity after its timer, and
 * the application's adState asks for an app-open ad, which is shown on a later start when one is
 * held. The home screen's buttons open the four main screens, and it shows a banner or a
 * placeholder. The shared AdsSdk fill flag decides whether ads load; tests that set it rely on
 * tearDown to clear it, because the SDK instance outlives a test.
 */
package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ed.qrcodescanner.qrscanner.Activity.GenerateActivity;
import com.ed.qrcodescanner.qrscanner.Activity.HistoryActivity;
import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.Activity.ScanActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SettingActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import k4.AdsSdk;

/** Jobs 1 and 2: the app starts, the splash waits 5 s and opens the home screen, which leads on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resets the shared fill flag so a filled ad does not leak into the next test.
        AdsSdk.getInstance().fill = false;
    }

    /**
     * Idles 4900 ms and checks that nothing has opened yet, then idles 200 ms more, to 5100 ms,
     * past the 5 s timer. The caller reads the started intent.
     */
    private SplashScreenActivity runSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    @Test
    public void splashOpensHomeAfterTimerAndAsksForAnAd() {
        assertNotNull(app.adState);
        // The application registers an observer with the process lifecycle at startup.
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
        SplashScreenActivity splash = runSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No ad fills: the request for later has failed and may be retried.
        assertFalse(app.adState.isLoading);
        assertNull(app.adState.ad);
    }

    @Test
    public void heldAppOpenAdIsShownAndItsDismissalOpensHome() {
        // The first splash run only loads an ad with fill on; idling lets the load finish, so an
        // ad is held for the second run to show.
        AdsSdk.getInstance().fill = true;
        shadowOf(runSplash()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.adState.isAdAvailable());

        SplashScreenActivity splash = runSplash();
        // Idling lets the held ad show and close; its dismissal is what opens home here.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // isShowing is false after dismissal, and a new ad is held again because the next one was
        // requested.
        assertFalse(app.adState.isShowing);
        // The shown ad was dropped and the next one asked for.
        assertNotNull(app.adState.ad);
    }

    @Test
    public void homeButtonsBannerAndDoubleBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons and the screens are paired by index.
        int[] buttons = {R.id.btnScan, R.id.btnGenrate, R.id.btnHistory, R.id.btnSetting};
        Class<?>[] screens = {ScanActivity.class, GenerateActivity.class, HistoryActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No fill by default, so the banner stays hidden and the placeholder shows.
        assertEquals(View.VISIBLE, home.placeholder.getVisibility());
        assertEquals(View.GONE, home.adView.getVisibility());

        // The first back press only shows the exit toast. After 2100 ms that press has lapsed, so
        // the next one toasts again, and only a third press right after it finishes the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // With fill on, a new home screen swaps the placeholder for the banner once the main
        // looper runs.
        AdsSdk.getInstance().fill = true;
        MainActivity withAd = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, withAd.placeholder.getVisibility());
        assertEquals(View.VISIBLE, withAd.adView.getVisibility());
    }
}
