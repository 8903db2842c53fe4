/*
 * Tests that SplashActivity always ends at MainActivity. This holds whether its interstitial loads
 * and closes or fails to load for lack of a network. The ad step waits until the screen has
 * started. homeAfterAds idles the main looper first, because the start happens inside posted ad
 * callbacks.
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.solrelio.funnyapp.Utils.activity.MainActivity;
import com.solrelio.funnyapp.Utils.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static String homeAfterAds(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closedAdOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), homeAfterAds(splash));
    }

    @Test
    public void failedLoadOpensHome() {
        // No active network makes the ad load fail, and that path must still open home.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), homeAfterAds(splash));
    }

    @Test
    public void adWaitsForTheScreenToStart() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // After only create, even a full idle starts nothing, so the ad step depends on onStart.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.start();
        assertEquals(MainActivity.class.getName(), homeAfterAds(controller.get()));
    }
}
