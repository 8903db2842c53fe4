package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solrelio.funnyapp.R;

/**
 * Round play/pause button: a filled circle in color with the drawable's bars on top, clipped to an
 * oval on API 21+.
 */
public final class PlayPauseView extends FrameLayout {
    private static final long ANIMATION_DURATION = 400L;
    private AnimatorSet animatorSet;
    private int color;
    private final Paint paint;
    private final PlayPauseDrawable playPauseDrawable;
    private float barWidth;
    private float barLength;
    private int themeColor;
    private float barSpacing;
    private int viewHeight;
    private int viewWidth;
    private boolean playing;

    static {
        // "color" property of the view; the instance is created but not kept
        new Property<PlayPauseView, Integer>(Integer.TYPE, "color") {
            @Override
            public Integer get(PlayPauseView playPauseView) {
                return Integer.valueOf(PlayPauseView.readColor(playPauseView));
            }

            @Override
            public void set(PlayPauseView playPauseView, Integer num) {
                PlayPauseView.writeColor(playPauseView, num.intValue());
            }
        };
    }

    public PlayPauseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.PlayPauseView, 0, 0);
        try {
            // Indices follow R.styleable.PlayPauseView: 4 circle color, 0 bar color, 3/2/1 bar
            // width, spacing and length; dimensions default to 0.
            this.color = obtainStyledAttributes.getColor(4, getResources().getColor(R.color.black));
            this.themeColor = obtainStyledAttributes.getColor(0, ContextCompat.getColor(context, R.color.black));
            this.barWidth = obtainStyledAttributes.getDimension(3, 0.0f);
            this.barSpacing = obtainStyledAttributes.getDimension(2, 0.0f);
            this.barLength = obtainStyledAttributes.getDimension(1, 0.0f);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // FrameLayout skips onDraw by default; without this neither the circle nor the bars
        // appear.
        setWillNotDraw(false);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        PlayPauseDrawable playPauseDrawable2 = new PlayPauseDrawable(context, this.barWidth, this.barSpacing, this.barLength, this.themeColor);
        this.playPauseDrawable = playPauseDrawable2;
        // The callback lets the drawable's invalidateSelf repaint this view; verifyDrawable must
        // accept it too.
        playPauseDrawable2.setCallback(this);
    }

    /**
     * Static accessors used by the "color" Property.
     */
    public static final int readColor(PlayPauseView playPauseView) {
        return playPauseView.getColor();
    }

    public static final void writeColor(PlayPauseView playPauseView, int i2) {
        playPauseView.setColor(i2);
    }

    private final int getColor() {
        return this.color;
    }

    private final void setColor(int i2) {
        this.color = i2;
        invalidate();
    }

    /**
     * Cancels a running toggle first, so only one animator drives the drawable's progress at a
     * time.
     */
    public final void animateToggle() {
        this.playing = !this.playing;
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        this.animatorSet = new AnimatorSet();
        Animator createAnimator = this.playPauseDrawable.createAnimator();
        AnimatorSet animatorSet3 = this.animatorSet;
        animatorSet3.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet4 = this.animatorSet;
        animatorSet4.setDuration(ANIMATION_DURATION);
        AnimatorSet animatorSet5 = this.animatorSet;
        animatorSet5.play(createAnimator);
        AnimatorSet animatorSet6 = this.animatorSet;
        // The view is disabled while the toggle animation runs
        animatorSet6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling a running set also reaches onAnimationEnd, so a cancelled toggle
                // re-enables the view.
                PlayPauseView.this.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                PlayPauseView.this.setEnabled(false);
            }
        });
        AnimatorSet animatorSet7 = this.animatorSet;
        animatorSet7.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        // Radius is half the smaller side, e.g. a 120x80 view gets a circle of radius 40 centered
        // at (60, 40).
        canvas.drawCircle(((float) this.viewWidth) / 2.0f, ((float) this.viewHeight) / 2.0f, ((float) Math.min(this.viewWidth, this.viewHeight)) / 2.0f, this.paint);
        this.playPauseDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int i2, int i3, int i4, int i5) {
        super.onSizeChanged(i2, i3, i4, i5);
        // The drawable fills the whole view, so its rotation center matches the circle's center.
        this.playPauseDrawable.setBounds(0, 0, i2, i3);
        this.viewWidth = i2;
        this.viewHeight = i3;
        // Outline clipping needs API 21; below that only the drawn circle gives the round shape.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new OvalOutline());
            setClipToOutline(true);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Without this, invalidations from the drawable's progress animation would not repaint
        // this view.
        return drawable == this.playPauseDrawable || super.verifyDrawable(drawable);
    }

    public final void setPlaying(boolean z) {
        // Toggles only when the shown state differs, so repeated calls keep the requested icon.
        if (z != this.playing) {
            animateToggle();
        }
    }
}
