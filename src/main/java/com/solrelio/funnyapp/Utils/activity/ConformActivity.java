/*
 * Lets the user apply one audio file, <external storage>/<app_name>/<AppConfig.fileName>, as the
 * phone's ringtone, notification tone or alarm, or as one contact's ringtone, with ads around each
 * action. onCreate loads a native ad into native_big through loadNativeAd and populateAdView, and
 * wires five image buttons, each gated by ensureWriteSettings. The tone buttons call
 * setAudioAsTone, and the contacts button goes through pickContact and then onActivityResult.
 * Afterwards each path shows a non-cancelable dialog until an interstitial loads or fails, then
 * finishes the activity. The exception is calltiune, which touches no file and opens SimActivity
 * instead.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.solrelio.funnyapp.R;
import app.ads.unit.config.AppConfig;

import java.io.File;

public class ConformActivity extends AppCompatActivity {

    /**
     * Request code of pickContact, which onActivityResult answers.
     */
    private static final int REQUEST_SELECT_CONTACT = 2015;


    // Returns whether system settings may be written; otherwise opens the permission screen.
    private boolean ensureWriteSettings() {
        boolean canWrite;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This reads the grant as it is now. The settings screen opened below answers later,
            // so the caller still gets false and the user must tap again after granting.
            canWrite = Settings.System.canWrite(this);
            if (!canWrite) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI opens the write-settings page of this app rather than the list
                // of all apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } else {
            // Before API 23 there is no per-app runtime switch for writing settings to check, so
            // the method reports true.
            canWrite = true;
        }
        return canWrite;
    }

    /**
     * Opens the picker over phone-number rows rather than whole contacts, so the returned URI
     * names one number whose NUMBER column onActivityResult reads. The result comes back under
     * REQUEST_SELECT_CONTACT.
     */
    private void pickContact(String fileName) {
        Intent intent
                = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_SELECT_CONTACT);
    }

    /**
     * Requests one native ad for AppConfig.nativeAdId. The container changes only when an ad
     * arrives, so it keeps its current children until then.
     */
    private void loadNativeAd(final Activity activity, final RelativeLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AppConfig.nativeAdId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent; populateAdView fills the ad_view inside it before the
                // view is added to the container.
                View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                populateAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing first keeps a single ad in the container if ads arrive more than once.
                container.removeAllViews();
                container.addView(adView);
            }

        });
        // The failure callback only defers to the base class, so a failed load leaves the
        // container as it was and is not retried.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view of the google_native layout with the ad view and fills text and
     * images. It attaches the ad last, so the ad is bound to views that already hold their
     * content.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // getMediaView returns what was just set, so content is skipped only when the layout has
        // no ad_media view.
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

        // A missing icon uses GONE so it takes no space. A missing price or store below uses
        // INVISIBLE, so its space stays and the layout does not shift.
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


    /**
     * Copies nothing; it registers the existing file <external storage>/<app_name>/<path> in
     * MediaStore and makes it a system default. toneType 1 sets the ringtone, 2 the notification
     * tone, and any other value the alarm.
     */
    public void setAudioAsTone(String path, boolean ringtone, boolean notification, boolean alarm, int toneType) {
        // For example, app_name "Tones" and path "a.mp3" give <external storage>/Tones/a.mp3.
        // Unlike onActivityResult, this method does not check that the file exists.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + path);
        ContentValues values = new ContentValues();
        // DATA ties the row to the file path; the delete below matches on this same column.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Song title");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        // In every caller shown, exactly one of the three flags is true, matching the toneType
        // that caller passes.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("TAG", "the absolute path of the file is :" + file.getAbsolutePath());
        // For a path under external storage this gives the external audio table; the delete and
        // the insert both use this same URI.
        final Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Removing any row with the same path first keeps one row per file. Repeated taps
        // therefore do not pile up duplicates, and each insert gets a new URI.
        this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        // Returns the new row's URI, or null when the provider stores nothing, which the check
        // below handles.
        final Uri newUri = this.getContentResolver().insert(contentUri, values); // add it to my media library

        System.out.println("uri==" + contentUri);

        Log.i("TAG", "the ringtone uri is :" + newUri);
        String message = "";
        // Only toneType decides which default is replaced. The three boolean flags only tag the
        // MediaStore row.
        if (newUri == null) {
            // No row was inserted, so no default is replaced.
            Toast.makeText(this, "Could not set the tone", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, the notification button passes 2, so only TYPE_NOTIFICATION points at
        // newUri. 1 picks the ringtone, and every other value, such as the alarm button's 3, picks
        // the alarm.
        if (toneType == 1) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            message = "Set Ringtone Successfully";
        } else if (toneType == 2) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            message = "Set Notification Tone Successfully";
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            message = "Set Alarm tone Successfully";
        }
        // The toast is the only report of the outcome; callers get no return value and show their
        // ad dialog either way.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed contact pick is handled; a cancelled pick or any other request code
        // does nothing beyond the base call.
        if (requestCode == REQUEST_SELECT_CONTACT && resultCode == Activity.RESULT_OK) {
            // data.getData() is the picked phone row, so the cursor holds at most that one row.
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            String contactNumber = null;
            // If the cursor has no row, contactNumber stays null.
            if (cursor.moveToFirst()) {
                contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursor.close();
            ContentValues values = new ContentValues();

            ContentResolver resolver = getContentResolver();
            // Same path rule as setAudioAsTone, always with AppConfig.fileName. Here the file must
            // exist before anything is written.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + AppConfig.fileName);

            if (file.exists()) {

                final Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // The old audio row for this path is deleted first, so the insert below creates
                // one fresh row.
                this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

                // PhoneLookup matches the number to its contact and returns the contact _ID and
                // LOOKUP_KEY, which are needed to build the contact URI to update.
                Cursor c = getContentResolver().query(
                        Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, contactNumber), new String[]{BaseColumns._ID,
                                ContactsContract.PhoneLookup.LOOKUP_KEY}, null, null, null);
                // When no contact matches, the else branch closes the cursor and no ringtone,
                // dialog or ad follows.
                if (c != null && c.moveToFirst()) {
                    c.moveToFirst();
                    long contactID = c.getLong(0);
                    String key = c.getString(1);

                    // The lookup URI names the contact by both its ID and its lookup key.
                    Uri uri = ContactsContract.Contacts.getLookupUri(contactID, key);

                    //We’ll then put our ringtone location in the values array:
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, "Beautiful");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                    // The row is tagged only as a ringtone. Its content URI, not the file path,
                    // becomes the contact's CUSTOM_RINGTONE.
                    Uri newUri = resolver.insert(
                            MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                    if (newUri != null) {
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                        // update returns the number of rows changed, which the toast shows. A null
                        // newUri skips the contact update, but the dialog and ad below still run.
                        Toast.makeText(this, "Updated : " + resolver.update(uri, values, null, null), Toast.LENGTH_LONG).show();
                    }
                    c.close();


                    // The dialog is non-cancelable, so the user waits until the interstitial
                    // listener dismisses it on load or failure.
                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.dialog_google);
                    dialog.setCancelable(false);

                    dialog.show();
                    // The transparent window background leaves only the dialog_google layout
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED.
                            // Otherwise nothing more happens here, and the activity stays open.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            // Both failure and closing the ad end this activity, so the user never
                            // comes back to this screen after the ad flow.
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            finish();

                        }

                        @Override
                        public void onAdOpened() {

                        }


                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });

                } else if (c != null) {
                    c.close();
                }

            } else {
                Toast.makeText(this, "File does not exist", Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conform);
        ImageView rings = findViewById(R.id.rings);
        ImageView notis = findViewById(R.id.notis);
        ImageView alarms = findViewById(R.id.alarms);
        ImageView contacts = findViewById(R.id.contacts);
        ImageView calltiune = findViewById(R.id.calltiune);
        RelativeLayout native_big = findViewById(R.id.native_big);

        // The native ad request starts at once and fills native_big whenever it arrives,
        // independent of any button.
        loadNativeAd(this, native_big);


        rings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap. If it is missing, the settings screen opens
                // and the user must tap again after granting.
                if (ensureWriteSettings()) {
                    // Only the ringtone flag is true, and toneType 1 replaces the default
                    // ringtone.
                    setAudioAsTone(AppConfig.fileName, true, false, false, 1);

                    // The dialog and interstitial follow whether or not setAudioAsTone managed to
                    // set the tone.
                    Dialog dialog = new Dialog(ConformActivity.this);
                    dialog.setContentView(R.layout.dialog_google);
                    dialog.setCancelable(false);

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));





                    final InterstitialAd interstitialAd = new InterstitialAd(ConformActivity.this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            // As with the other tone buttons, a failed or closed ad finishes this
                            // activity.
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            finish();

                        }

                        @Override
                        public void onAdOpened() {

                        }


                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });


                } else {
                    // ensureWriteSettings already opened the settings screen in the check above.
                    // This second call checks again and opens the screen again if the grant is
                    // still missing; the other buttons do the same.
                    ensureWriteSettings();
                }
            }
        });

        notis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ensureWriteSettings()) {
                    // The notification flag and toneType 2 select TYPE_NOTIFICATION.
                    setAudioAsTone(AppConfig.fileName, false, true, false, 2);

                    Dialog dialog = new Dialog(ConformActivity.this);
                    dialog.setContentView(R.layout.dialog_google);
                    dialog.setCancelable(false);

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



                    final InterstitialAd interstitialAd = new InterstitialAd(ConformActivity.this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            finish();

                        }

                        @Override
                        public void onAdOpened() {

                        }


                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });


                } else {
                    ensureWriteSettings();
                }
            }
        });
        // This button changes no tone; the write-settings check only gates the ad and the move to
        // SimActivity.
        calltiune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ensureWriteSettings()) {

                    Dialog dialog = new Dialog(ConformActivity.this);
                    dialog.setContentView(R.layout.dialog_google);
                    dialog.setCancelable(false);

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



                    final InterstitialAd interstitialAd = new InterstitialAd(ConformActivity.this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            // SimActivity starts without finish, so this activity stays below it
                            // on the back stack.
                            startActivity(new Intent(ConformActivity.this, SimActivity.class));
                        }

                        @Override
                        public void onAdClosed() {
                            // The same move to SimActivity follows once the shown ad is closed.
                            startActivity(new Intent(ConformActivity.this, SimActivity.class));

                        }

                        @Override
                        public void onAdOpened() {

                        }


                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });


                }else {
                    ensureWriteSettings();
                }
            }
        });
        alarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ensureWriteSettings()) {
                    // toneType 3 falls into the alarm branch of setAudioAsTone.
                    setAudioAsTone(AppConfig.fileName, false, false, true, 3);

                    Dialog dialog = new Dialog(ConformActivity.this);
                    dialog.setContentView(R.layout.dialog_google);
                    dialog.setCancelable(false);

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd interstitialAd = new InterstitialAd(ConformActivity.this);
                    interstitialAd.setAdUnitId(AppConfig.interstitialAdId);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdClosed() {
                            finish();

                        }

                        @Override
                        public void onAdOpened() {

                        }


                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });
                } else {
                    ensureWriteSettings();
                }
            }
        });
        // Picking a contact needs the same write-settings grant before the picker opens.
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ensureWriteSettings()) {
                    // The ringtone is written later in onActivityResult, which builds the file
                    // path from AppConfig.fileName itself.
                    pickContact(AppConfig.fileName);
                } else {
                    ensureWriteSettings();
                }
            }
        });
    }
}
