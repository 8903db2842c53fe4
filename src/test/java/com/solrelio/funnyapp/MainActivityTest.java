/*
 * Tests MainActivity with AsyncTask work run inline, so the update check finishes inside setup.
 * Covers the bound native ad, the update dialog for a published version file, and start with
 * storage permissions granted up front or through Dexter's request. Also covers rate, the store
 * fallback when only a browser exists, and back showing an ad and then ThankYouActivity. Each test
 * builds a fresh home screen and idles the main looper so posted ad steps finish.
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.DexterActivity;
import com.solrelio.funnyapp.Utils.activity.AllDataGetActivity;
import com.solrelio.funnyapp.Utils.activity.MainActivity;
import com.solrelio.funnyapp.Utils.activity.ThankYouActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runBackgroundWorkInline() {
        // Runs each AsyncTask's background work on the calling thread, so the update check is done
        // before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void forgetUpdateAddress() {
        // System properties outlive a test, so the update address is cleared to keep it from
        // reaching the next one.
        System.clearProperty("appupdater.url");
    }

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity) {
        // Throws if nothing was started, so callers use it only where a start is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nativeAdIsBound() {
        MainActivity home = home();
        View ad = home.findViewById(R.id.native_big);
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("This is a test ad.", ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
        // The test ad carries no icon, price or store, so the icon is hidden with GONE and price
        // and store with INVISIBLE.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_store).getVisibility());

        UnifiedNativeAdView adView = (UnifiedNativeAdView) home.getLayoutInflater().inflate(R.layout.google_native, null);
        ColorDrawable icon = new ColorDrawable(0xFF00FF00);
        // Binding an ad that has all three directly shows the other branch: the same icon drawable
        // is set and every view is visible.
        home.populateNativeAdView(new UnifiedNativeAd("h", "b", "Go", new UnifiedNativeAd.Image(icon), "$1", "Store"), adView);
        assertSame(icon, ((ImageView) adView.findViewById(R.id.ad_app_icon)).getDrawable());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals("$1", ((TextView) adView.findViewById(R.id.ad_price)).getText().toString());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_store).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        File published = File.createTempFile("latest", ".txt");
        Files.writeString(published.toPath(), "1.0.1\n");
        // The test expects the update check to read its published version from the file this
        // property points to.
        System.setProperty("appupdater.url", published.toURI().toString());
        MainActivity home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update).performClick();
        // With a store app taken as present, Update opens the store's details URI for the package.
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.solrelio.funnyapp"), market.getData());
        Uri page = withBrowserOnly();
        // Once only a browser can open the page, the same button falls back to the store's web
        // page.
        dialog.findViewById(R.id.update).performClick();
        assertEquals(page, shadowOf(home).getNextStartedActivity().getData());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameOrUnreadableVersionShowsNothing() throws Exception {
        File published = File.createTempFile("latest", ".txt");
        // A version the check does not treat as newer, and then a missing file, must both leave no
        // dialog.
        Files.writeString(published.toPath(), "1.0");
        System.setProperty("appupdater.url", published.toURI().toString());
        home();
        assertNull(ShadowDialog.getLatestDialog());
        System.setProperty("appupdater.url", new File(published.getParent(), "missing.txt").toURI().toString());
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startWithPermissionsShowsAdThenToneList() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity home = home();
        home.findViewById(R.id.img_start).performClick();
        // The dialog is up while the ad step runs and is gone once the looper has run it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AllDataGetActivity.class.getName(), next(home));
    }

    /** Clicks start without the permissions and answers Dexter's system request. */
    private MainActivity startAndAnswer(int readResult, int writeResult) {
        MainActivity home = home();
        home.findViewById(R.id.img_start).performClick();
        // Without the permissions, Dexter's own activity is started to ask for them.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Takes the system prompt off the started list so it is not mistaken for the app's next
        // screen.
        shadowOf(dexter).getNextStartedActivity(); // the system's permission prompt
        if (readResult == PackageManager.PERMISSION_GRANTED) {
            // A granted read answer grants both permissions on the app, so later checks see them;
            // Dexter still gets each answer through the result array.
            shadowOf(app).grantPermissions(STORAGE);
        }
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{readResult, writeResult});
        idle();
        return home;
    }

    @Test
    public void grantedRequestOpensToneList() {
        MainActivity home = startAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(AllDataGetActivity.class.getName(), next(home));
    }

    @Test
    public void deniedRequestShowsSettingsDialog() {
        // Read granted but write denied counts as a denial and brings up the settings dialog.
        MainActivity home = startAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The positive button opens the app details settings for this package.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.solrelio.funnyapp"), settings.getData());
    }

    @Test
    public void rateOpensStoreOrItsPage() {
        MainActivity home = home();
        home.findViewById(R.id.img_rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.solrelio.funnyapp"), shadowOf(home).getNextStartedActivity().getData());

        Uri page = withBrowserOnly();
        home.findViewById(R.id.img_rate).performClick();
        assertEquals(page, shadowOf(home).getNextStartedActivity().getData());
    }

    /** Leaves no app store: only a browser opens the store's web page, which is returned. */
    private Uri withBrowserOnly() {
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.solrelio.funnyapp");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an ACTION_VIEW of the web page resolves, to a made-up browser entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        // With checking on, starting an intent that nothing resolves fails, which sends the code
        // to its fallback.
        shadowOf(app).checkActivities(true);
        return page;
    }

    @Test
    public void backShowsAdThenThankYou() {
        MainActivity home = home();
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        // Back leaves the home screen open and starts ThankYouActivity after the ad step.
        assertFalse(home.isFinishing());
        assertEquals(ThankYouActivity.class.getName(), next(home));
    }
}
