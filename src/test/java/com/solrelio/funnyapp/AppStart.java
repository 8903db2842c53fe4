/*
 * Drives the app from its launcher entry under Robolectric. Each started activity is built with
 * the intent that started it, and the main looper is run so posted work finishes. The loop then
 * follows the next intent that activity started. When a screen starts nothing, the view tree of
 * that last screen is printed with one line per view.
 */
package com.solrelio.funnyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here: launches the manifest's launcher activity as the system would, follows
 * each activity that the flow starts, and prints what the last screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER match within the app's own package, just as a launcher tap
        // would resolve it.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = null;
        while (intent != null) {
            // getNextStartedActivity returns the intent as the app built it, so the component's
            // class name names the next screen to build.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Started " + screen.getName());
            // Idling runs posted callbacks and delayed starts, such as ad steps. A screen that
            // starts the next one only after such a step would otherwise seem to start nothing.
            shadowOf(Looper.getMainLooper()).idle();
            // Null when the screen started nothing, which ends the loop and leaves activity on the
            // last screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Each line gives the class name, the id's resource entry name when one is set, and a
        // TextView's text in quotes. Children go two spaces further in per level, so a view two
        // levels down starts with four spaces.
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
