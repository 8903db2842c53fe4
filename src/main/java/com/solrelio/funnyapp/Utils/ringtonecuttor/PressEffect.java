/*
 * Gives a view a press-shrink effect by setting the one shared PressEffectListener as its touch
 * listener, which replaces any earlier touch listener.
 */
package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.view.View;

/**
 * 点击效果
 */
public final class PressEffect {
    public static final PressEffect INSTANCE = new PressEffect();

    private PressEffect() {
    }

    public final void attachPressEffect(View view) {
        view.setOnTouchListener(PressEffectListener.INSTANCE);
    }
}
