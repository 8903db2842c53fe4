// Stand-in for the Google Mobile Ads SDK (not served here): a full-screen ad. show() opens it and
// the viewer closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves every ad unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.post(() -> {
            LoadAdError error = AdNetwork.check(context);
            if (error == null) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void show() {
        // Fires even when no ad has loaded or the load failed, whereas the SDK shows nothing until
        // an ad has loaded.
        adListener.onAdOpened();
        AdNetwork.post(() -> adListener.onAdClosed());
    }
}
