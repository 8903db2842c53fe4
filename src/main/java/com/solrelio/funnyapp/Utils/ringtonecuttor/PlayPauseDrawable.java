/*
 * Draws a play/pause icon whose shape follows a progress value from 0 to 1: at 0 two separate
 * bars, at 1 two halves joined into one triangle. createAnimator drives progress through the
 * private PROGRESS property, and each finished run flips the direction of the next. draw uses the
 * width and height stored by onBoundsChange to rotate and center the figure, so bounds must be set
 * before drawing.
 */
package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class PlayPauseDrawable extends Drawable {
    /**
     * Lets ObjectAnimator reach the private progress; set goes through setProgress, so every
     * animation frame invalidates the drawable.
     */
    private static final Property<PlayPauseDrawable, Float> PROGRESS = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable playPauseDrawable) {
            return playPauseDrawable.getProgress();
        }

        @Override
        public void set(PlayPauseDrawable playPauseDrawable, Float value) {
            playPauseDrawable.setProgress(value);
        }
    };
    private final RectF bounds = new RectF();
    private boolean forward = true;
    private float height;
    private final Path leftPath = new Path();
    private final Paint paint;
    private float progress;
    private final Path rightPath = new Path();
    private final float size;
    private final float spacing;
    private float width;

    /**
     * Only spacing and size are kept: spacing is the bar width at progress 0, and size is the icon
     * height and, halved, the bar width at progress 1.
     */
    public PlayPauseDrawable(Context context, float spacing, float size, float length, int color) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        this.spacing = spacing;
        this.size = size;
    }

    private float getProgress() {
        return this.progress;
    }

    private static float lerp(float start, float end, float fraction) {
        return start + ((end - start) * fraction);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        this.leftPath.rewind();
        this.rightPath.rewind();
        // Example with spacing 10 and size 40: at progress 0 barWidth is 10, giving rectangles
        // over x 0..10 and 9..19; at progress 1 barWidth is 20, the tops collapse to (20, -40) and
        // (19, -40), and the halves form one triangle with base 0..39.
        float barWidth = lerp(this.spacing, this.size / 2.0f, this.progress);
        float leftTopStart = lerp(0.0f, barWidth, this.progress);
        // The right half starts one unit left of barWidth, so the halves overlap by one unit
        // instead of meeting edge to edge.
        float rightBarEnd = (2.0f * barWidth) + -1.0f;
        float rightBarStart = -1.0f + barWidth;
        float rightTopEnd = lerp(rightBarEnd, rightBarStart, this.progress);
        this.leftPath.moveTo(0.0f, 0.0f);
        this.leftPath.lineTo(leftTopStart, -this.size);
        this.leftPath.lineTo(barWidth, -this.size);
        this.leftPath.lineTo(barWidth, 0.0f);
        this.leftPath.close();
        this.rightPath.moveTo(rightBarStart, 0.0f);
        this.rightPath.lineTo(rightBarStart, -this.size);
        this.rightPath.lineTo(rightTopEnd, -this.size);
        this.rightPath.lineTo(rightBarEnd, 0.0f);
        this.rightPath.close();
        canvas.save();
        // Moves the figure right by up to size / 8 as progress reaches 1.
        canvas.translate(lerp(0.0f, this.size / 8.0f, this.progress), 0.0f);
        // With forward true the angle runs from 180 at progress 0 to 90 at progress 1; with
        // forward false from 0 to 90, so at progress 1 the triangle is turned 90 degrees either
        // way.
        float rotationProgress = this.forward ? 1.0f - this.progress : this.progress;
        float startAngle = this.forward ? 90.0f : 0.0f;
        canvas.rotate(lerp(startAngle, startAngle + 90.0f, rotationProgress), this.width / 2.0f, this.height / 2.0f);
        // Paths run from y 0 up to -size and span about rightBarEnd in x, so this centers the
        // figure in the bounds.
        canvas.translate((this.width / 2.0f) - (rightBarEnd / 2.0f), (this.height / 2.0f) + (this.size / 2.0f));
        canvas.drawPath(this.leftPath, this.paint);
        canvas.drawPath(this.rightPath, this.paint);
        canvas.restore();
    }

    public Animator createAnimator() {
        // Animates 1 to 0 while forward is true and 0 to 1 otherwise; the end listener flips
        // forward, so successive animators alternate direction.
        Animator progressAnimator = ObjectAnimator.ofFloat(this, PROGRESS, this.forward ? 1.0f : 0.0f, this.forward ? 0.0f : 1.0f);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                PlayPauseDrawable.this.forward = !PlayPauseDrawable.this.forward;
            }
        });
        return progressAnimator;
    }

    @Override
    public int getOpacity() {
        // Pixels around the bars stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.bounds.set(rect);
        this.width = this.bounds.width();
        this.height = this.bounds.height();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
