// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads (AdMob) SDK, which no
// registry serves here. The request carries nothing, since no ad is ever loaded.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
