/*
 * Closing screen reached from MainActivity's back flow: it loads a native ad into native_big and
 * offers two image buttons. No and system back both call finish, which returns to the screen below
 * it in the task. Yes opens this app's Play Store web page and then calls finishAffinity, which
 * finishes this activity together with the activities below it in the task that share its
 * affinity. The ad path mirrors MainActivity: loadNativeAd inflates google_native and fills it
 * through populateNativeAdView.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.unit.config.AppConfig;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.LoadAdError;
import com.solrelio.funnyapp.R;

public class ThankYouActivity extends AppCompatActivity {

    /**
     * Looked up in onCreate; both are used only to attach click listeners.
     */
    ImageView noImage,yesImage;

    private void loadNativeAd(final Activity context, final RelativeLayout adContainer) {

        // Uses the same nativeAdId unit as MainActivity, and the inflated layout must hold a
        // UnifiedNativeAdView with id ad_view.
        AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.nativeAdId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                populateNativeAdView(unifiedNativeAd, nativeAdView);
                // Clearing first keeps a single ad view if the callback runs again.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // A failure is passed only to the superclass; no placeholder change or retry
                // follows.
                super.onAdFailedToLoad(errorCode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds headline, body and call to action unconditionally, then treats icon, price and store
     * as optional. A null icon is removed with GONE, while a null price or store is hidden with
     * INVISIBLE and keeps its space. setNativeAd is called last, so the ad is attached to the
     * filled views.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // Back ends only this screen, the same as the no button.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        RelativeLayout adContainer = findViewById(R.id.native_big);
        loadNativeAd(ThankYouActivity.this,adContainer);

        noImage = findViewById(R.id.iv_no);
        yesImage = findViewById(R.id.iv_yes);

        noImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        yesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getPackageName();
                // A web URL is used directly instead of a market: URI, so a browser can handle it
                // too; the catch covers a device with no activity able to open it.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the store opened. The Toast was built with the application
                // context, which outlives the activities finished here.
                finishAffinity();
            }
        });
    }
}
