/*
 * Tests ConformActivity against the fake media and contacts providers. Before each test the chosen
 * tone boing.wav is written where the screen looks for it. Tests cover each system tone type, a
 * missing file, denied settings access, the contact pick flow and the native ad. Many screen steps
 * finish only after the main looper is idled, so tests check state both before and after idle().
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.ads.unit.config.AppConfig;

import com.solrelio.funnyapp.Utils.activity.ConformActivity;
import com.solrelio.funnyapp.Utils.activity.SimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConformActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeMediaStore media;
    private File tone;

    @Before
    public void chooseTone() throws Exception {
        // Registered under authority media, which MediaStore URIs use, so the screen's inserts and
        // deletes land in media.rows.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        AppConfig.fileName = "boing.wav";
        // The screen builds this path from app_name, so the test relies on app_name being Funny
        // Ringtones. The three bytes only make the file exist.
        tone = new File(Environment.getExternalStorageDirectory(), "Funny Ringtones/boing.wav");
        tone.getParentFile().mkdirs();
        Files.write(tone.toPath(), new byte[]{1, 2, 3});
    }

    private static ConformActivity conform() {
        // setup runs create, start and resume; the idle afterwards lets the native ad's posted
        // load bind before tests read the ad views.
        ConformActivity conform = Robolectric.buildActivity(ConformActivity.class).setup().get();
        idle();
        return conform;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setsEachSystemToneThenClosesAfterAd() {
        int[][] cases = {{R.id.rings, RingtoneManager.TYPE_RINGTONE}, {R.id.notis, RingtoneManager.TYPE_NOTIFICATION}, {R.id.alarms, RingtoneManager.TYPE_ALARM}};
        String[] toasts = {"Set Ringtone Successfully", "Set Notification Tone Successfully", "Set Alarm tone Successfully"};
        for (int i = 0; i < cases.length; i++) {
            ConformActivity conform = conform();
            conform.findViewById(cases[i][0]).performClick();
            // The same fake serves all three passes, so a size of one each time shows each click
            // replaced the row for this path rather than adding another.
            assertEquals(1, media.rows.size());
            ContentValues row = media.rows.get(0);
            assertEquals(tone.getAbsolutePath(), row.getAsString("_data"));
            Uri actual = RingtoneManager.getActualDefaultRingtoneUri(app, cases[i][1]);
            // The new default names the inserted row by id. Since nextId never resets, the ids are
            // 1, 2 and 3 over the three passes.
            assertEquals(row.getAsString("_id"), actual.getLastPathSegment());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The screen stays open until the looper runs the step after the toast, and only then
            // finishes.
            assertFalse(conform.isFinishing());
            idle();
            assertTrue(conform.isFinishing());
        }
    }

    @Test
    public void missingFileKeepsTheTone() {
        ContentValues values = new ContentValues();
        values.put("_data", tone.getAbsolutePath());
        // The earlier row and default are made while the file still exists, because the fake
        // refuses inserts for missing files.
        Uri earlier = media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, earlier);
        tone.delete();
        // With the file gone, the fake's insert returns null, so the earlier default must survive
        // and the failure toast must show.
        conform().findViewById(R.id.rings).performClick();
        assertEquals(earlier, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Could not set the tone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWriteSettingsOpensItsScreen() {
        // Sets write-settings to errored for this uid and package, so the screen sends the user to
        // that settings page instead of writing.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ConformActivity conform = conform();
        conform.findViewById(R.id.rings).performClick();
        Intent intent = shadowOf(conform).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:com.solrelio.funnyapp"), intent.getData());
        // No row and no default ringtone show that nothing was attempted before the permission.
        assertTrue(media.rows.isEmpty());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    private static ConformActivity pickContact() {
        ConformActivity conform = conform();
        conform.findViewById(R.id.contacts).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(conform).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        // The result comes back under this same request code, which is how the screen recognises
        // the pick.
        assertEquals(2015, pick.requestCode);
        shadowOf(conform).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        return conform;
    }

    @Test
    public void contactGetsTheTone() {
        FakeContacts contacts = Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        ConformActivity conform = pickContact();
        // The toast echoes the update count, which FakeContacts returns as 1 only when the lookup
        // key is in the URI.
        assertEquals("Updated : 1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, media.rows.size());
        // The contact's custom ringtone is a media URI whose last segment is the id of the one
        // inserted row.
        assertEquals(Uri.parse(contacts.customRingtone).getLastPathSegment(), media.rows.get(0).getAsString("_id"));
        idle();
        assertTrue(conform.isFinishing());
    }

    @Test
    public void contactWithMissingFileToasts() {
        // The file is removed before the pick, so the screen must refuse before inserting
        // anything.
        tone.delete();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        pickContact();
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
        assertTrue(media.rows.isEmpty());
    }

    @Test
    public void showsNativeAdAndCallerTuneOpensSimCardsAfterAd() {
        ConformActivity conform = conform();
        assertEquals("Test ad", ((TextView) conform.findViewById(R.id.ad_headline)).getText().toString());
        // The test ad has no icon, so its view is hidden with GONE.
        assertEquals(View.GONE, conform.findViewById(R.id.ad_app_icon).getVisibility());
        conform.findViewById(R.id.calltiune).performClick();
        // SimActivity is started only after the looper runs the ad step that follows the click.
        idle();
        assertEquals(SimActivity.class.getName(), shadowOf(conform).getNextStartedActivity().getComponent().getClassName());
    }
}
