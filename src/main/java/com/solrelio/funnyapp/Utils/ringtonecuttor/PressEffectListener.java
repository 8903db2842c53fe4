/*
 * Shrinks a view on touch down and animates it back to full scale on up or cancel, each over 100
 * ms; every event returns false, so none is consumed.
 */
package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.view.MotionEvent;
import android.view.View;

final class PressEffectListener implements View.OnTouchListener {
    public static final PressEffectListener INSTANCE = new PressEffectListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Actions other than down, up and cancel leave the scale alone. Returning false leaves
        // click handling to the view.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            view.animate().cancel();
            view.animate().scaleX(1.0f).setDuration(100).start();
            view.animate().scaleY(1.0f).setDuration(100).start();
            return false;
        }
        // scaleXBy and scaleYBy are relative, so from scale 1 the view shrinks to 0.95; up or
        // cancel then cancels this and animates to an absolute 1.
        view.animate().scaleXBy(-0.05f).setDuration(100).start();
        view.animate().scaleYBy(-0.05f).setDuration(100).start();
        return false;
    }
}
