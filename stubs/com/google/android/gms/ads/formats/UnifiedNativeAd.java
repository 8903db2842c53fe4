// Stand-in for the Google Mobile Ads SDK (not served here): one native ad's assets; a missing
// asset is null.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final String price;
    private final String store;

    /**
     * A public constructor lets the stub build its placeholder ads; the SDK's UnifiedNativeAd is
     * abstract and comes only from a loader.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon, String price, String store) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    /**
     * Always null in this stub, while the SDK's native ads supply media content.
     */
    public MediaContent getMediaContent() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
