/*
 * Wraps Google Mobile Ads as a singleton whose first getInstance call initializes the SDK with the
 * app ad id. loadBanner fills a given AdView. loadInterstitial prepares a full-screen ad that
 * showInterstitial later displays. Two private flags gate banners and interstitials.
 * showInterstitial needs loadInterstitial to have run first, since the interstitial field is only
 * assigned there.
 */
package com.cyremex.tv.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cyremex.tv.R;

public class AdManager {

    private boolean adsRemoved = false;
    private boolean interstitialBlocked = false;

    private static AdManager instance;

    private InterstitialAd interstitialAd;

    private AdManager(Context context) {
        MobileAds.initialize(context,context.getResources().getString(R.string.app_ad_id));
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }

        return instance;
    }

    /**
     * Each call replaces any earlier interstitial with a new one bound to this activity and starts
     * loading it.
     */
    public void loadInterstitial(Activity parentActivity) {
        interstitialAd = new InterstitialAd(parentActivity);
        interstitialAd.setAdUnitId(parentActivity.getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * When ads are removed, the banner is hidden at once. Otherwise it keeps its current
     * visibility until the listener shows it on load or hides it on failure.
     */
    public void loadBanner(final AdView adView) {
        if (!adsRemoved) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the ad was actually shown, and false when it is blocked or not yet
     * loaded.
     */
    public boolean showInterstitial() {
        if (!interstitialBlocked && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            return false;
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

}
