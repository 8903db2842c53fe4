/*
 * Tests ThankYouActivity's native ad and its buttons. No and back both just finish the screen. Yes
 * opens the store's web page and then finishes. When nothing can open that page, Yes shows a toast
 * and still finishes. thankYou() idles the main looper so the ad is bound before views are read.
 */
package com.solrelio.funnyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.solrelio.funnyapp.Utils.activity.ThankYouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThankYouActivityTest {
    private static ThankYouActivity thankYou() {
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return thankYou;
    }

    @Test
    public void showsNativeAdAndNoOrBackCloseIt() {
        ThankYouActivity thankYou = thankYou();
        assertEquals("Test ad", ((TextView) thankYou.findViewById(R.id.ad_headline)).getText().toString());
        thankYou.findViewById(R.id.iv_no).performClick();
        assertTrue(thankYou.isFinishing());
        // A new screen is built because the first one is already finishing.
        thankYou = thankYou();
        thankYou.onBackPressed();
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void yesOpensStorePageAndEndsTheTask() {
        ThankYouActivity thankYou = thankYou();
        thankYou.findViewById(R.id.iv_yes).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.solrelio.funnyapp"),
                shadowOf(thankYou).getNextStartedActivity().getData());
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void yesWithNothingToOpenItToasts() {
        // With activity checking on and nothing registered, the store page cannot be opened, which
        // exercises the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ThankYouActivity thankYou = thankYou();
        thankYou.findViewById(R.id.iv_yes).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertTrue(thankYou.isFinishing());
    }
}
