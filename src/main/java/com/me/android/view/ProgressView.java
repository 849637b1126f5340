/*
 * Reads an orientation, a gravity, a progress drawable and two padding fractions from XML
 * attributes, then wraps the drawable in a ClipDrawable whose level setProgress sets. onDraw
 * recomputes the drawable bounds from the current size on every draw, so a resize needs no extra
 * call. Without a progressDrawable attribute only the background is drawn, and setProgress and
 * setAlpha just invalidate.
 */
package com.me.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.EvviRa.zipperlockscreen.Losangleszipperlockscreen.R;

/**
 * Draws its progress drawable clipped to progress/100 along its orientation, inset at both ends
 * by fractions of its length.
 */
public class ProgressView extends View {
    private ClipDrawable progressDrawable;
    private int orientation;
    private float paddingRatioStart;
    private float paddingRatioEnd;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        try {
            orientation = typedArray.getInt(R.styleable.ProgressView_android_clipOrientation,
                    ClipDrawable.HORIZONTAL);
            Drawable drawable = typedArray.getDrawable(R.styleable.ProgressView_progressDrawable);
            if (drawable != null) {
                // The ClipDrawable shows level/10000 of the wrapped drawable along the
                // orientation. It is anchored by the gravity attribute, which defaults to left.
                progressDrawable = new ClipDrawable(drawable,
                        typedArray.getInt(R.styleable.ProgressView_android_gravity, Gravity.LEFT),
                        orientation);
            }
            // With base and pbase both 1, getFraction returns the fraction as written, so 10%
            // gives 0.1. A missing attribute gives 0, meaning no inset at that end.
            paddingRatioStart = typedArray.getFraction(R.styleable.ProgressView_paddingRatioStart,
                    1, 1, 0);
            paddingRatioEnd = typedArray.getFraction(R.styleable.ProgressView_paddingRatioEnd,
                    1, 1, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public void setProgress(int progress) {
        if (progressDrawable != null) {
            // Progress is a percent, while ClipDrawable levels run from 0 to 10000. So 50 becomes
            // level 5000 and shows half the drawable, and 100 shows all of it.
            progressDrawable.setLevel(progress * 100);
        }
        invalidate();
    }

    /** Sets the alpha, 0 to 255, of the background and the progress drawable. */
    public void setAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().setAlpha(alpha);
        }
        if (progressDrawable != null) {
            progressDrawable.setAlpha(alpha);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressDrawable != null) {
            int width = getWidth(), height = getHeight();
            if (orientation == ClipDrawable.HORIZONTAL) {
                // For example, a width of 200 with a start ratio of 0.1 and an end ratio of 0.05
                // gives bounds from 20 to 190 on x. Clipping then happens within that inset range.
                progressDrawable.setBounds(Math.round(width * paddingRatioStart), 0,
                        width - Math.round(width * paddingRatioEnd), height);
            } else {
                progressDrawable.setBounds(0, Math.round(height * paddingRatioStart), width,
                        height - Math.round(height * paddingRatioEnd));
            }
            progressDrawable.draw(canvas);
        }
    }
}
