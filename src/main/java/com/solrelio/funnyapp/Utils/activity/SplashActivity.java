package com.solrelio.funnyapp.Utils.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.unit.config.AppConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.solrelio.funnyapp.R;

/**
 * Entry screen. It loads an InterstitialAd with AppConfig.splashInterstitialAdId and moves to MainActivity from
 * onAdFailedToLoad or onAdClosed. Nothing here finishes the splash, so it stays on the back stack.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.splashInterstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }

            @Override
            public void onAdOpened() {
            }

            // No progress dialog is shown on this screen, so onAdLoaded has nothing to dismiss before the
            // check.
            @Override
            public void onAdLoaded() {
                // Show the ad only while the activity is at least started.
                if (SplashActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    // Loaded while in the background: show it once the screen is started again.
                    getLifecycle().addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_START) {
                                source.getLifecycle().removeObserver(this);
                                interstitialAd.show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });

    }
}
