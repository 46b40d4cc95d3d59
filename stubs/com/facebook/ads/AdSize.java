package com.facebook.ads;

/** Stand-in for the ad service's banner sizes; only the 50 dp high banner is asked for. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
