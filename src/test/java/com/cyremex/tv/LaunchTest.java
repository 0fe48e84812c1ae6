/*
 * Checks the launcher entry: the launch intent resolves to the splash screen, the splash window is
 * full screen, and the main screen opens after a delay while the splash finishes.
 */
package com.cyremex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.cyremex.tv.activity.MainActivity;
import com.cyremex.tv.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsFullScreenThenOpensHomeAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // FLAG_FULLSCREEN must be among the window's flags; other flags may also be set.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Nothing started at 2400 ms and MainActivity started by 2500 ms pins the splash delay
        // inside that 100 ms window.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        // getNextStartedActivity consumes what it returns; here nothing had been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes as it starts the home screen.
        assertTrue(splash.isFinishing());
    }

}
