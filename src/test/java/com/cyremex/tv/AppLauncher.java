package com.cyremex.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyremex.tv.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Robolectric as the app's host: starts the sheet stand-in (port sheets.port, folder
 * sheets.folder), launches the app as the launcher does, follows the splash into the home screen
 * and prints what it shows. Its name keeps it out of surefire's default run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Falls back to the folder the tests use when no sheets.folder property is given.
        HttpServer sheets = TestApp.startSheets(System.getProperty("sheets.folder", "stubs/sheets"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = TestApp.open(launch);
            // Runs the splash past its delay; LaunchTest shows it starts the home screen only
            // after more than 2400 ms.
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            MainActivity home = TestApp.load((MainActivity) TestApp.open(TestApp.started(splash)));

            System.out.println("Home screen: " + TestApp.texts(home.findViewById(R.id.toolbar), R.id.toolbar_title));
            if (home.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE) {
                System.out.println("No data found");
            }
            RecyclerView groups = (RecyclerView) home.findViewById(R.id.categoryRecyclerView);
            // Only the rows laid out are listed, so groups off the measured screen are not
            // printed.
            for (int i = 0; i < groups.getChildCount(); i++) {
                View group = groups.getChildAt(i);
                System.out.println(TestApp.texts(group, R.id.tvCategoryName).get(0) + ": "
                        + String.join(", ", TestApp.texts(group, R.id.tvChannelName)));
            }
        } finally {
            // Stopped in finally so the port is free for the next run even after a failure.
            sheets.stop(0);
        }
    }

}
