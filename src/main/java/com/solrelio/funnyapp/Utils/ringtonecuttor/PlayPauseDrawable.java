package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * Two filled bars that morph with progress in 0..1 and rotate about the bounds' center; forward
 * sets which way the next animation runs.
 */
public class PlayPauseDrawable extends Drawable {
    private static final Property<PlayPauseDrawable, Float> PROGRESS = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable playPauseDrawable) {
            return playPauseDrawable.getProgress();
        }

        @Override
        public void set(PlayPauseDrawable playPauseDrawable, Float f2) {
            playPauseDrawable.setProgress(f2);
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

    public PlayPauseDrawable(Context context, float f2, float f3, float f4, int i2) {
        context.getResources();
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(i2);
        this.spacing = f2;
        this.size = f3;
    }

    private float getProgress() {
        return this.progress;
    }

    /**
     * Linear interpolation, e.g. lerp(2, 6, 0.25) = 3.
     */
    private static float lerp(float f2, float f3, float f4) {
        return f2 + ((f3 - f2) * f4);
    }

    private void setProgress(float f2) {
        this.progress = f2;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        this.leftPath.rewind();
        this.rightPath.rewind();
        // At progress 0 both paths are rectangles; at 1 their top corners meet, so each becomes
        // half of a triangle.
        float lerp = lerp(this.spacing, this.size / 2.0f, this.progress);
        float lerp2 = lerp(0.0f, lerp, this.progress);
        float f2 = (2.0f * lerp) + -1.0f;
        float f3 = -1.0f + lerp;
        float lerp3 = lerp(f2, f3, this.progress);
        this.leftPath.moveTo(0.0f, 0.0f);
        this.leftPath.lineTo(lerp2, -this.size);
        this.leftPath.lineTo(lerp, -this.size);
        this.leftPath.lineTo(lerp, 0.0f);
        this.leftPath.close();
        this.rightPath.moveTo(f3, 0.0f);
        this.rightPath.lineTo(f3, -this.size);
        this.rightPath.lineTo(lerp3, -this.size);
        this.rightPath.lineTo(f2, 0.0f);
        this.rightPath.close();
        canvas.save();
        // Shifts the figure right by up to size/8, reached at progress 1.
        canvas.translate(lerp(0.0f, this.size / 8.0f, this.progress), 0.0f);
        // Forward runs turn 90° to 180° as progress falls 1 to 0; reverse runs turn 0° to 90° as
        // it rises 0 to 1.
        float f4 = this.forward ? 1.0f - this.progress : this.progress;
        float f5 = this.forward ? 90.0f : 0.0f;
        canvas.rotate(lerp(f5, f5 + 90.0f, f4), this.width / 2.0f, this.height / 2.0f);
        // Paths run from y 0 up to -size and span about f2 in x, so this centers the figure in the
        // bounds.
        canvas.translate((this.width / 2.0f) - (f2 / 2.0f), (this.height / 2.0f) + (this.size / 2.0f));
        canvas.drawPath(this.leftPath, this.paint);
        canvas.drawPath(this.rightPath, this.paint);
        canvas.restore();
    }

    /**
     * Forward animates progress from 1 to 0, otherwise 0 to 1; the flag flips when the animation
     * ends, cancellation included.
     */
    public Animator createAnimator() {
        Property<PlayPauseDrawable, Float> property = PROGRESS;
        float[] fArr = new float[2];
        boolean z = this.forward;
        float f2 = 1.0f;
        fArr[0] = z ? 1.0f : 0.0f;
        if (z) {
            f2 = 0.0f;
        }
        fArr[1] = f2;
        Animator ofFloat = ObjectAnimator.ofFloat(this, property, fArr);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                PlayPauseDrawable.this.forward = !PlayPauseDrawable.this.forward;
            }
        });
        return ofFloat;
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since pixels around the bars stay transparent.
        return -3;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.bounds.set(rect);
        // draw rotates and centers around these, so until bounds are set it draws at the origin.
        this.width = this.bounds.width();
        this.height = this.bounds.height();
    }

    @Override
    public void setAlpha(int i2) {
        this.paint.setAlpha(i2);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
