/*
 * Gives a view an oval outline covering its full width and height, so a view that clips to its
 * outline is drawn as a circle or ellipse.
 */
package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆形outline
 */
public final class OvalOutline extends ViewOutlineProvider {
    OvalOutline() {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
