package com.facebook.ads;

/** Stand-in for the ad service's listener of a full-screen ad, which is also shown and closed. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
