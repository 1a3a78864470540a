// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads (AdMob) SDK, which no
// registry serves here. It only holds a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // 50 dp is the standard banner height.
        return new AdSize(width, 50);
    }
}
