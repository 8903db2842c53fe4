/*
 * Robolectric tests, run in native graphics mode so that drawing yields real pixels, for the
 * helpers in Utils.ringtonecuttor. They check five behaviours: the play/pause view paints its
 * attribute colours and animates while disabled; a custom font attribute changes text width; the
 * press effect scales a view while it is touched; dp converts to pixels by truncation; and a
 * MediaStore content URI resolves to its stored path. Time moves only when a test runs tasks on,
 * or idles, the shadow of the main looper, so animations advance frame by frame under the test's
 * control.
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrelio.funnyapp.Utils.ringtonecuttor.CustomButton;
import com.solrelio.funnyapp.Utils.ringtonecuttor.DimensionUtils;
import com.solrelio.funnyapp.Utils.ringtonecuttor.MediaPathResolver;
import com.solrelio.funnyapp.Utils.ringtonecuttor.PlayPauseView;
import com.solrelio.funnyapp.Utils.ringtonecuttor.PressEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own fully set-up activity
     * to use as the context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs every main-looper task that falls due within the next millis of fake time, which lets
     * posted animation steps finish.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The 100×100 size matches the layout the tests give, so the whole view lands in the bitmap.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void playPauseViewDrawsItsAttributesAndAnimatesDisabled() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleColor, "#ff0000ff")
                .addAttribute(R.attr.barColor, "#ffffff00")
                .addAttribute(R.attr.barWidth, "10px")
                .addAttribute(R.attr.barSpacing, "30px")
                .addAttribute(R.attr.barHeight, "40px")
                .build();
        PlayPauseView view = new PlayPauseView(activity, attrs);
        // An exact 100×100 measure and layout are needed before drawing; without them the view has
        // zero size and draws nothing, and (50,50) is its centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap before = draw(view);
        // In the idle state the test expects circleColor near the top edge and barColor at the
        // centre.
        assertEquals(0xff0000ff, before.getPixel(50, 8));
        assertEquals(0xffffff00, before.getPixel(50, 50));

        // A change of state is expected to disable the view while it animates, so taps are refused
        // until the animation ends.
        view.setPlaying(true);
        assertFalse(view.isEnabled());
        boolean barsMoved = false;
        // Runs one looper task per frame, up to 100, until the view enables itself again; the cap
        // stops a view that never re-enables from hanging the test, and the later isEnabled check
        // then fails instead.
        for (int frame = 0; frame < 100 && !view.isEnabled(); frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            barsMoved |= !draw(view).sameAs(before);
        }
        assertTrue(barsMoved);
        assertTrue(view.isEnabled());
        // Setting the same state again is expected to leave the view enabled; only a real change,
        // as on the next call, disables it.
        view.setPlaying(true);
        assertTrue(view.isEnabled());
        view.setPlaying(false);
        assertFalse(view.isEnabled());
    }

    @Test
    public void customButtonLoadsItsFontFromAssets() {
        // The font file must exist among the test assets; the test checks only that the same text
        // measures more than 0.01 px wider or narrower than with the default typeface.
        AttributeSet withFont = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "DejaVuSans.ttf").build();
        CustomButton dejaVu = new CustomButton(activity, withFont);
        CustomButton plain = new CustomButton(activity, Robolectric.buildAttributeSet().build());
        assertNotEquals(plain.getPaint().measureText("Funny tones"), dejaVu.getPaint().measureText("Funny tones"), 0.01f);
    }

    @Test
    public void pressEffectShrinksWhilePressed() {
        View view = new View(activity);
        PressEffect.INSTANCE.attachPressEffect(view);
        long now = SystemClock.uptimeMillis();
        // Dispatching straight to the view reaches its touch listener without any window; both
        // events reuse one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 300 ms of fake time is enough for the scale to reach 0.95 on press and to return to 1 on
        // release.
        idleFor(300);
        assertEquals(0.95f, view.getScaleX(), 0.001f);
        assertEquals(0.95f, view.getScaleY(), 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(300);
        assertEquals(1f, view.getScaleX(), 0.001f);
        assertEquals(1f, view.getScaleY(), 0.001f);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxTruncatesAtTheScreenDensity() {
        // hdpi has density 1.5, so 3 dp is 4.5 px, which truncates to 4; rounding would give 5.
        assertEquals(4, DimensionUtils.INSTANCE.dpToPx(activity, 3));
    }

    @Test
    public void pathFromUriReadsTheFirstRowsData() throws Exception {
        // Registers FakeMediaStore under the MediaStore authority "media", so the activity's
        // content resolver sends MediaStore URIs to it.
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        String tone = File.createTempFile("tone", ".wav").getPath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, tone);
        Uri row = media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        assertEquals(tone, MediaPathResolver.INSTANCE.getPathFromUri(activity, row));
        // The test takes it that the fake store has no row 99, so a query that finds no row must
        // give null rather than throw.
        assertNull(MediaPathResolver.INSTANCE.getPathFromUri(activity, Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "99")));
    }
}
