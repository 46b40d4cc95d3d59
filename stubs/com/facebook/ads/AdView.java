package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. No ad network is reached: it is a plain empty view
 * of the banner's height, and loading it fetches nothing.
 */
public class AdView extends View implements Ad {
    private final int bannerHeight;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        bannerHeight = (int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(bannerHeight, heightMeasureSpec));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    public class AdViewLoadConfigBuilder {
        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    public static class AdViewLoadConfig {
    }
}
