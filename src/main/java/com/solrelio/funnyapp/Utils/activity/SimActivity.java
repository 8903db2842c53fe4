/*
 * Grid screen with eight card images, each of which opens CardActivity when tapped, plus a native
 * banner ad in the native_big container. onCreate looks up the eight ImageViews, registers the
 * activity itself as their shared click listener and starts the ad request; onClick then branches
 * on the tapped view's id. The ad path is loadNativeBanner, which inflates google_native_banner
 * and fills it through populateNativeAdView. The toolbar home item is routed to onBackPressed.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.unit.config.AppConfig;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.LoadAdError;
import com.solrelio.funnyapp.R;

public class SimActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as fields only so onCreate can attach the listener; onClick identifies the card by its
     * view id, not by these references.
     */
    ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6, cardImage7, cardImage8;
    /**
     * Written only by the aimg1 and aimg2 branches; it holds the last Intent built there and is
     * not read anywhere else in this class.
     */
    Intent cardIntent;


    private void loadNativeBanner(final Activity context, final RelativeLayout adContainer) {

        // Uses the nativeBannerAdId unit and the google_native_banner layout, whose
        // UnifiedNativeAdView has the id google_native rather than ad_view.
        AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.nativeBannerAdId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                View adView = getLayoutInflater().inflate(R.layout.google_native_banner, null);
                UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.google_native);
                populateNativeAdView(unifiedNativeAd, nativeAdView);
                // Clearing before adding keeps a single ad view in the container if the callback
                // runs again.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // A failed load only reaches the superclass, so the container keeps whatever the
                // layout put in it.
                super.onAdFailedToLoad(errorCode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Banner version of the binding: it registers only media, headline, body and call to action,
     * and uses the appinstall_ ids for body and call to action. No icon, price or store view is
     * set, so the banner layout does not need them. setNativeAd comes last, after every registered
     * view holds its asset.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());



        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onClick(View view) {
        // Every listed id opens CardActivity, and no extras are added, so the Intent itself
        // carries nothing about which card was tapped. The first two cases build the Intent from
        // this activity and store it in cardIntent; the other six use the application context. Ids
        // not listed match no case and do nothing.
        switch (view.getId()) {
            case R.id.aimg1:
                cardIntent = new Intent(this, CardActivity.class);
                startActivity(cardIntent);
                break;
            case R.id.aimg2:
                cardIntent = new Intent(this, CardActivity.class);
                startActivity(cardIntent);
                break;
            case R.id.aimg3:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
            case R.id.aimg4:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
            case R.id.aimg5:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
            case R.id.aimg6:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
            case R.id.aimg7:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
            case R.id.aimg8:
                startActivity(new Intent(getApplicationContext(), CardActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_card);

        cardImage1 = findViewById(R.id.aimg1);
        cardImage2 = findViewById(R.id.aimg2);
        cardImage3 = findViewById(R.id.aimg3);
        cardImage4 = findViewById(R.id.aimg4);
        cardImage5 = findViewById(R.id.aimg5);
        cardImage6 = findViewById(R.id.aimg6);
        cardImage7 = findViewById(R.id.aimg7);
        cardImage8 = findViewById(R.id.aimg8);


        cardImage1.setOnClickListener(this);
        cardImage2.setOnClickListener(this);
        cardImage3.setOnClickListener(this);
        cardImage4.setOnClickListener(this);
        cardImage5.setOnClickListener(this);
        cardImage6.setOnClickListener(this);
        cardImage7.setOnClickListener(this);
        cardImage8.setOnClickListener(this);

        RelativeLayout adContainer = findViewById(R.id.native_big);
        loadNativeBanner(this,adContainer);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item calls onBackPressed, and the result from super is still returned, so what
        // this method reports is whatever the superclass decides for the item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
