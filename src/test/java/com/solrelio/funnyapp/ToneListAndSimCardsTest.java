/*
 * Tests AllDataGetActivity's tone list and SimActivity's cards. Tapping a tone must copy the
 * shipped asset byte for byte to the app's external folder, record its name and open
 * ConformActivity. The sim screen must show the native banner, open CardActivity from each of its
 * eight cards, and go back from the up button.
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.ads.unit.config.AppConfig;

import com.solrelio.funnyapp.Utils.activity.AllDataGetActivity;
import com.solrelio.funnyapp.Utils.activity.CardActivity;
import com.solrelio.funnyapp.Utils.activity.ConformActivity;
import com.solrelio.funnyapp.Utils.activity.SimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ToneListAndSimCardsTest {
    @Test
    public void choosingAToneSavesItAndOpensConform() throws Exception {
        AllDataGetActivity list = Robolectric.buildActivity(AllDataGetActivity.class).setup().get();
        ListView tones = list.findViewById(R.id.tone_list);
        // Position 1 is used, so the assets must ship at least two tones; the name is read before
        // the click for the path checks.
        String name = (String) tones.getItemAtPosition(1);
        shadowOf(tones).performItemClick(1);
        // The app_name folder is spelled out, so this relies on app_name being Funny Ringtones.
        File saved = new File(Environment.getExternalStorageDirectory(), "Funny Ringtones/" + name);
        try (InputStream shipped = list.getAssets().open("tones/" + name)) {
            // Byte-for-byte equality shows the 8 KiB copy loop wrote every chunk, including a
            // short last one.
            assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(name, AppConfig.fileName);
        assertEquals(ConformActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void simCardsShowBannerAndOpenCards() {
        SimActivity sim = Robolectric.buildActivity(SimActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is a test ad.", ((TextView) sim.findViewById(R.id.appinstall_body)).getText().toString());
        // All eight card ids must start CardActivity; each start is taken off the list before the
        // next click.
        int[] cards = {R.id.aimg1, R.id.aimg2, R.id.aimg3, R.id.aimg4, R.id.aimg5, R.id.aimg6, R.id.aimg7, R.id.aimg8};
        for (int card : cards) {
            sim.findViewById(card).performClick();
            Intent intent = shadowOf(sim).getNextStartedActivity();
            assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        }
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        // CardActivity's layout must place a TextView as the first child of the content view,
        // holding card_text.
        TextView text = (TextView) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(card.getString(R.string.card_text), text.getText().toString());
    }

    @Test
    public void upButtonGoesBack() {
        SimActivity sim = Robolectric.buildActivity(SimActivity.class).setup().get();
        // The action bar must show the up arrow, and clicking android.R.id.home must finish the
        // screen.
        assertTrue((sim.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(sim).clickMenuItem(android.R.id.home);
        assertTrue(sim.isFinishing());
    }
}
