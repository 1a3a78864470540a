// Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads (AdMob) SDK,
// which no registry serves here. The app only names its class for the network extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
