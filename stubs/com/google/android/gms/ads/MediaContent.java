// Stand-in for the Google Mobile Ads SDK (not served here): an ad's image or video.
package com.google.android.gms.ads;

/**
 * Declares no methods, unlike the SDK's interface, which reports aspect ratio and video content.
 */
public interface MediaContent {
}
