package com.cyremex.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyremex.tv.activity.MainActivity;
import com.cyremex.tv.model.Channel;
import com.cyremex.tv.stub.SheetServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Points the app at this JVM's port for the sheet stand-in, and drives screens as the device's
 * main thread would.
 */
public class TestApp {

    /** The sheet stand-in's port: the system property sheets.port, or a free one. */
    public static final int PORT = Integer.getInteger("sheets.port", freePort());

    static {
        System.setProperty("api.base.url", "http://localhost:" + PORT + "/");
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HttpServer startSheets(String folder) throws IOException {
        return SheetServer.start(PORT, Paths.get(folder));
    }

    public static MainActivity openHome() throws InterruptedException {
        return load(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Runs the home screen's main thread until its loading view has gone. */
    public static MainActivity load(MainActivity home) throws InterruptedException {
        View loading = home.findViewById(R.id.loadingView);
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    /** Starts the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that this one started. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Taps the toolbar's navigation button: up, or the drawer's toggle. */
    public static void clickNavigation(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Taps the item and tells which player it opened, for which channel, with how many related ones. */
    public static String startedScreen(Activity activity, View item) {
        item.performClick();
        Intent started = started(activity);
        return started == null ? null : started.getComponent().getShortClassName() + " "
                + ((Channel) started.getSerializableExtra("channel_data")).getName() + " of "
                + ((List<?>) started.getSerializableExtra("related_channel_list")).size();
    }

    /** The texts of the views with this id under the given view, in layout order. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

}
