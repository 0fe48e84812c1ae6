/*
 * Collects helpers for the app's store page, sharing, version text and connectivity; the store web
 * link is built from the package name, so rating and sharing point at the same page. Only
 * getAppVersion needs the lazily created singleton; the rest are static.
 */
package com.cyremex.tv.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.cyremex.tv.R;

public class AppUtils {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static AppUtils instance;

    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }

        return instance;
    }

    /**
     * The manifest's versionName, or an empty string when the package can't be read.
     */
    public String getAppVersion(Context context) {
        try {
            // Flags 0 ask for no extra package details; only versionName is read, and the about
            // screen in ScreensTest shows it as "Version 1.0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Opens the app's page in the store app, or on the web where no store app answers.
     */
    public static void rateApp(Activity activity) {
        try {
            // The store app's own URI scheme; when no activity handles it, startActivity throws
            // ActivityNotFoundException and the web page opens instead, the path ScreensTest
            // forces with checkActivities.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The text is the app name, one space, then the web link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + storeLink(activity));
        activity.startActivity(shareIntent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that exists but is not
        // connected also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNetworkError(View view, Context context) {
        // A long Snackbar on the given view with fixed English text.
        Snackbar.make(view, "No internet connection", Snackbar.LENGTH_LONG).show();
    }

    public static void showNoNetworkMessage(View view, Context context) {
        showNetworkError(view, context);
    }

}
