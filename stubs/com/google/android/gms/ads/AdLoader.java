// Stand-in for the Google Mobile Ads SDK (not served here): loads one native ad, a plain
// placeholder that says it is a test ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, and success always yields the same placeholder ad with no icon,
     * price or store, whereas the SDK delivers whatever ad it was served.
     */
    public void loadAd(AdRequest request) {
        AdNetwork.post(() -> {
            LoadAdError error = AdNetwork.check(builder.context);
            if (error != null) {
                builder.adListener.onAdFailedToLoad(error);
            } else {
                builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(
                        "Test ad", "This is a test ad.", "Test ad", null, null, null));
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        /** The stand-in serves every ad unit alike. */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
