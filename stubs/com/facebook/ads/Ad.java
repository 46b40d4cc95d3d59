package com.facebook.ads;

/**
 * Stand-in for the ad service's Ad type (com.facebook.ads), which is not rebuilt here: the ad
 * that a listener callback is about.
 */
public interface Ad {
}
