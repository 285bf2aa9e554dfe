// Stand-in for the Mobile Ads AdListener: callbacks of the InterstitialAd stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
}
