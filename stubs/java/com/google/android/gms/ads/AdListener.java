// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads (AdMob) SDK, which no
// registry serves here. No ad ever loads, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
