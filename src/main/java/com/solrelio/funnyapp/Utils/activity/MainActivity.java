/*
 * Main menu screen: on creation it checks for an app update, loads a native ad into the native_big
 * container and wires up the start and rate images. Start leads to AllDataGetActivity. If both
 * storage permissions are already held, it first runs an interstitial cycle behind a
 * non-cancelable progress dialog; otherwise it goes through a Dexter permission request. Back runs
 * the same interstitial cycle but ends at ThankYouActivity. A denied permission request leads to a
 * dialog that can open this app's system settings page. No fields are kept: each flow builds its
 * own dialog and ad object and shares them only through the anonymous listeners that close over
 * them.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.ads.unit.config.AppConfig;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solrelio.funnyapp.R;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * True only when both WRITE and READ external storage are held, so one denial is enough to
     * return false.
     */
    private boolean hasStoragePermissions() {
        int write = this.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        int read = this.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        return (write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Requests one native ad for AppConfig.nativeAdId and shows it in adContainer. The handler
     * given to withAdListener only defers to its superclass, so if onUnifiedNativeAdLoaded never runs, the container keeps whatever
     * the layout put in it.
     */
    private void loadNativeAd(final Activity context, final RelativeLayout adContainer) {
        // The Activity passed in is the context the AdLoader uses, while the ad view below is
        // inflated with this activity's own layout inflater.
        AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.nativeAdId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Inflated with a null parent, so the root comes back unattached and addView below
                // attaches it. The google_native layout must contain a UnifiedNativeAdView with id
                // ad_view, because populateNativeAdView dereferences it at once.
                View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                populateNativeAdView(unifiedNativeAd, nativeAdView);
                // Clearing first keeps exactly one ad view in the container, even if onUnifiedNativeAdLoaded runs more
                // than once.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        // A single request is made; nothing here retries after a failure.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens the system App info page for this package, addressed by a package: URI built from
     * getPackageName. Request code 101 is passed but never checked in this class, so after
     * returning from settings the user must tap start again for hasStoragePermissions to be
     * re-checked.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Called from requestStoragePermissions whenever the report is not a full grant. GOTO SETTINGS
     * closes the dialog and then calls openAppSettings; Cancel only closes it and leaves the user
     * on this screen.
     */
    private void showPermissionDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);

        builder.setTitle("Need Permissions");

        // Set up the dialog message.
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");

        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    void requestStoragePermissions(){
        // Asks for READ and WRITE external storage together; check() starts the request, and
        // onPermissionsChecked runs with the combined report. Any denial, whether permanent or
        // not, goes to showPermissionDialog. A full grant opens AllDataGetActivity directly, with
        // no interstitial, unlike the already-granted path in onCreate.
        Dexter.withContext(MainActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    startActivity(new Intent(MainActivity.this, AllDataGetActivity.class));
                }else {
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the token re-prompts the system dialog at once instead of showing a
                // custom rationale; without a continue or cancel call, Dexter leaves the request
                // pending.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Binds the ad's assets to the child views found by id inside adView and hands the ad over
     * last. Headline, body and call to action are always set, which assumes the layout has a
     * TextView, a TextView and a Button with those ids. Icon, price and store are optional: a null
     * icon removes its view from the layout with GONE, while a null price or store only hides its
     * view with INVISIBLE, so that space stays reserved.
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


        // Called only after every asset view is registered and filled, so the ad is attached to
        // the finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a title-less, cancelable dialog from update_layout with the dialogtheme style. Cancel
     * only dismisses it. Update first tries the Play Store app through a market: URI; if no
     * activity handles that scheme, it falls back to the web store page for the same package name.
     * Update does not dismiss the dialog, so it is still showing if the user comes back to this
     * screen.
     */
    public void showUpdateDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.dialogtheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.update_layout);

        TextView dialog_cancel = dialog.findViewById(R.id.cancel);
        ImageView iv_logo = dialog.findViewById(R.id.logo);
        TextView dialog_update = dialog.findViewById(R.id.update);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()
                    )));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });

        dialog.show();
    }

    /**
     * super is not called, so this activity stays on the stack. A progress dialog covers the
     * screen while a fresh InterstitialAd loads; both onAdFailedToLoad and onAdClosed lead on to ThankYouActivity.
     */
    @Override
    public void onBackPressed() {
        // Back presses and outside taps cannot cancel this dialog, so it stays until one of the
        // listeners below dismisses it.
        final Dialog progressDialog = new Dialog(MainActivity.this);
        progressDialog.setContentView(R.layout.dialog_google);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // With a transparent window background, only the contents of the dialog_google layout are
        // visible over the screen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
        // Every back press builds and loads a new InterstitialAd; nothing carries over from an
        // earlier press.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity.this, ThankYouActivity.class));
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // Dismiss before the lifecycle check, so the dialog closes even when show is skipped
                // because the activity is below STARTED.
                progressDialog.dismiss();
                // Show the ad only while the activity is at least started.
                if (MainActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // When this show is skipped, onAdClosed never fires, so that back press opens
                    // nothing and the user stays on this screen with the dialog already gone.
                    interstitialAd.show();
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
                // The progress dialog was already dismissed in onAdLoaded, so only navigation
                // remains here.
                startActivity(new Intent(MainActivity.this, ThankYouActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A true update flag in onSuccess shows the update dialog. onFailed is left empty, so that outcome is
        // ignored.
        AppUpdaterUtils updateChecker = new AppUpdaterUtils(this);
        updateChecker.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onFailed(AppUpdaterError error) {
            }

            @Override
            public void onSuccess(Update version, Boolean update) {
                if (update) {
                    showUpdateDialog(MainActivity.this);
                }
            }
        });
        // The check runs on every creation of this activity, including recreation after a
        // configuration change, so the update dialog can appear again.
        updateChecker.start();

        RelativeLayout adContainer = findViewById(R.id.native_big);
        // The native ad loads alongside the update check; neither waits for the other.
        loadNativeAd(MainActivity.this, adContainer);

        View image_start = findViewById(R.id.img_start);
        image_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both permissions already held, this runs the same progress-dialog flow as
                // back, ending at AllDataGetActivity from onAdFailedToLoad or onAdClosed. Otherwise the permission request
                // opens AllDataGetActivity directly on a full grant.
                if (hasStoragePermissions()) {

                    // While this loads, the non-cancelable dialog covers the screen, so a second
                    // tap on start cannot start a second interstitial.
                    final Dialog progressDialog = new Dialog(MainActivity.this);
                    progressDialog.setContentView(R.layout.dialog_google);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            progressDialog.dismiss();
                            startActivity(new Intent(MainActivity.this, AllDataGetActivity.class));
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            // As in onBackPressed, a skipped show below means onAdClosed never
                            // fires, so this tap does not reach AllDataGetActivity.
                            progressDialog.dismiss();
                            // Show the ad only while the activity is at least started.
                            if (MainActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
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
                            startActivity(new Intent(MainActivity.this, AllDataGetActivity.class));
                        }
                    });

                }else {
                    requestStoragePermissions();
                }
            }
        });

        View image_rate = findViewById(R.id.img_rate);
        image_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = null;
                final String appPackageName = getPackageName();
                try {
                    // startActivity throws ActivityNotFoundException when no app handles market:
                    // URIs; the catch then opens the web store page for the same package name. The
                    // uri variable is used only on this first path.
                    uri = Uri.parse("market://details?id=" + appPackageName);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }
}
