/*
 * Keeps one FirebaseAnalytics handle in a singleton and logs page visits as a custom PAGE_VISIT
 * event, whose item name parameter carries the page name.
 */
package com.cyremex.tv.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private FirebaseAnalytics firebaseAnalytics;

    private static AnalyticsTracker instance;

    private AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }

        return instance;
    }

    /**
     * The event name is fixed, so visits to different pages differ only in that parameter.
     */
    public void logPageVisit(String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pageName);
        firebaseAnalytics.logEvent("PAGE_VISIT", bundle);
    }

}
