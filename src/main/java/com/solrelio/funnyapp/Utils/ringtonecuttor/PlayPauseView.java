/*
 * Round button that fills a circle in color and draws a PlayPauseDrawable over it, animating the
 * drawable between its bar and triangle shapes. The constructor reads colors and bar dimensions
 * from XML attributes and registers the view as the drawable's callback. onSizeChanged then gives
 * the drawable the view's full size and clips the view to an oval. animateToggle, also reached
 * through setPlaying, flips the playing flag and runs a 400 ms animation during which the view is
 * disabled.
 */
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
    /**
     * Starts false and is flipped by every animateToggle call, including those made by setPlaying.
     */
    private boolean playing;

    static {
        // "color" property of the view; the instance is created but not kept
        new Property<PlayPauseView, Integer>(Integer.TYPE, "color") {
            @Override
            public Integer get(PlayPauseView playPauseView) {
                return PlayPauseView.readColor(playPauseView);
            }

            @Override
            public void set(PlayPauseView playPauseView, Integer color) {
                PlayPauseView.writeColor(playPauseView, color);
            }
        };
    }

    public PlayPauseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        // circleColor fills the background circle and barColor colors the drawable; both default
        // to the black color resource.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.PlayPauseView, 0, 0);
        try {
            // Dimensions default to 0.
            this.color = attributes.getColor(R.styleable.PlayPauseView_circleColor, getResources().getColor(R.color.black));
            this.themeColor = attributes.getColor(R.styleable.PlayPauseView_barColor, ContextCompat.getColor(context, R.color.black));
            this.barWidth = attributes.getDimension(R.styleable.PlayPauseView_barWidth, 0.0f);
            this.barSpacing = attributes.getDimension(R.styleable.PlayPauseView_barSpacing, 0.0f);
            this.barLength = attributes.getDimension(R.styleable.PlayPauseView_barHeight, 0.0f);
        } finally {
            attributes.recycle();
        }
        setWillNotDraw(false);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // barWidth is passed as the drawable's spacing argument and barSpacing as its size
        // argument.
        this.playPauseDrawable = new PlayPauseDrawable(context, this.barWidth, this.barSpacing, this.barLength, this.themeColor);
        // This callback, together with verifyDrawable accepting the drawable, makes invalidateSelf
        // during the animation redraw this view.
        this.playPauseDrawable.setCallback(this);
    }

    /**
     * Static accessors used by the color Property declared above; writeColor goes through
     * setColor, which invalidates the view.
     */
    public static final int readColor(PlayPauseView playPauseView) {
        return playPauseView.getColor();
    }

    public static final void writeColor(PlayPauseView playPauseView, int color) {
        playPauseView.setColor(color);
    }

    private final int getColor() {
        return this.color;
    }

    private final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Cancels any running set before building a new one; cancel also delivers onAnimationEnd, so
     * the view is re-enabled before the new run disables it again.
     */
    public final void animateToggle() {
        this.playing = !this.playing;
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        Animator progressAnimator = this.playPauseDrawable.createAnimator();
        this.animatorSet.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.setDuration(ANIMATION_DURATION);
        this.animatorSet.play(progressAnimator);
        // The view is disabled while the toggle animation runs
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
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
        this.animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        // The radius is half the smaller side, e.g. a 120 by 80 view gives radius 40 centered at
        // (60, 40); the drawable is then drawn on top.
        canvas.drawCircle(this.viewWidth / 2.0f, this.viewHeight / 2.0f, Math.min(this.viewWidth, this.viewHeight) / 2.0f, this.paint);
        this.playPauseDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The bounds span the whole view, so the drawable's rotation pivot and centering use the
        // view's center.
        this.playPauseDrawable.setBounds(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        // Outline clipping needs API 21; on older versions the view is not clipped, and only the
        // drawn circle is round.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new OvalOutline());
            setClipToOutline(true);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        return drawable == this.playPauseDrawable || super.verifyDrawable(drawable);
    }

    public final void setPlaying(boolean playing) {
        // Toggles only when the shown state differs, so repeated calls keep the requested icon.
        if (playing != this.playing) {
            animateToggle();
        }
    }
}
