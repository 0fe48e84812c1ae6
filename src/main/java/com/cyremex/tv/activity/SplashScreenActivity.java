/*
 * Full-screen splash that opens MainActivity 2.5 seconds after the screen becomes visible. The
 * delay is posted on every resume and all pending callbacks are removed on pause, so leaving the
 * screen early cancels the hand-off and coming back restarts the full wait.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.cyremex.tv.R;
import com.cyremex.tv.helper.Navigator;

public class SplashScreenActivity extends AppCompatActivity {

    private Context appContext;
    private Activity activity;
    /**
     * Created with no looper argument, so it binds to the thread constructing the activity, the
     * main thread, and the delayed runnable runs there.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initContext();
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigateToMain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null);
    }

    private void initContext() {
        activity = this;
        appContext = activity.getApplicationContext();
    }

    private void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    private void navigateToMain() {
        // Posted from onResume and dropped in onPause, so only the last resume opens MainActivity
        // after 2500 ms; the true flag is passed for this hand-off.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Navigator.getInstance().openActivity(activity, MainActivity.class, true);
            }
        }, 2500);
    }
}
