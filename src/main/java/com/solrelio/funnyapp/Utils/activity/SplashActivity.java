package com.solrelio.funnyapp.Utils.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.lifecycle.d_2;

import app.ads.unit.config.AppConfig;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.solrelio.funnyapp.R;

/**
 * Entry screen. It loads an l with AppConfig.splashInterstitialAdId and moves to MainActivity from
 * E or w. Nothing here finishes the splash, so it stays on the back stack.
 */
public class SplashActivity extends c_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        l ia = new l(this);
        ia.e(AppConfig.splashInterstitialAdId);
        ia.b(new e_2.a().d());

        ia.c(new com.google.android.gms.ads.c_2() {
            @Override
            public void E(m errorCode) {
                super.E(errorCode);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }

            @Override
            public void J() {
            }

            // No progress dialog is shown on this screen, so N has nothing to dismiss before the
            // check.
            @Override
            public void N() {
                // Show the ad only while the activity is at least started.
                if (SplashActivity.this.a().b().b(d_2.b_2.STARTED)) {
                    ia.h();
                }
            }

            @Override
            public void X() {
            }

            @Override
            public void n() {
            }

            @Override
            public void w() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });

    }
}
