package vpn.proxy.browser.everjustapps;

/**
 * Ad settings. The unit ids are Google's public test ids.
 */
public class Everjustapps_const {
    public static boolean isActive_adMob = true;
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
}
