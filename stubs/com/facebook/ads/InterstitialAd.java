package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad. No ad network is reached, so no ad loads by
 * itself: isAdLoaded() stays false until a test marks the ad loaded with setAdLoaded. show() on a
 * loaded ad tells the last listener given that the ad was displayed and then dismissed, as when
 * the user closes it.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        adListener = config.adListener;
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** For tests only: no network can load an ad here. */
    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        adListener = null;
        adLoaded = false;
    }

    public class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener adListener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener adListener;

        InterstitialLoadAdConfig(InterstitialAdListener adListener) {
            this.adListener = adListener;
        }
    }
}
