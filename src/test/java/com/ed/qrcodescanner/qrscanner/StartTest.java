package com.ed.qrcodescanner.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import com.ed.qrcodescanner.qrscanner.Activity.MainActivity;
import com.ed.qrcodescanner.qrscanner.Activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import k4.AdsSdk;

/** Job 1: the app starts, the splash waits 5 s and opens the home screen. */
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
        AdsSdk.getInstance().fill = false;
    }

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
        AdsSdk.getInstance().fill = true;
        shadowOf(runSplash()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.adState.isAdAvailable());

        SplashScreenActivity splash = runSplash();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(app.adState.isShowing);
        // The shown ad was dropped and the next one asked for.
        assertNotNull(app.adState.ad);
    }
}
