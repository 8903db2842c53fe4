/*
 * Holds the ad unit ids that the ad-showing screens read, and one mutable static, fileName.
 * AllDataGetActivity writes fileName just before it starts ConformActivity. Being a plain static,
 * the value lasts only as long as the process.
 */
package app.ads.unit.config;

/**
 * Ad unit ids that the screens load ads for (the ad network's public test units), and the tone
 * that the tone list chose, which ConformActivity applies.
 */
public class AppConfig {
    public static final String nativeAdId = "ca-app-pub-3940256099942544/2247696110";
    public static final String nativeBannerAdId = "ca-app-pub-3940256099942544/2247696110";
    public static final String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static final String splashInterstitialAdId = "ca-app-pub-3940256099942544/1033173712";

    /** File name of the chosen tone under <external storage>/<app_name>/. */
    public static String fileName;
}
