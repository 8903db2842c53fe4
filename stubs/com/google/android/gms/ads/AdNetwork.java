// Stand-in for the Google Mobile Ads SDK (not served here): how a load answers. An ad loads while
// the device has a connected network and fails with a network error without one; the answer is
// always posted to the main looper, never given inside loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdNetwork {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdNetwork() {
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Null when an ad can be served, else the error that the load fails with. */
    static LoadAdError check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Only connectivity decides the outcome here; the SDK can also fail on a connected device,
        // for example with a no-fill error.
        if (network != null && network.isConnected()) {
            return null;
        }
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error");
    }
}
