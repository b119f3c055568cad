package com.google.android.gms.ads;

/** Stand-in for AdMob's interstitial callbacks (an ad service, not served here). */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
    public void onAdClosed() {}
}
