/*
 * A ZipperView that uses one ease-in-out-sine transition for both chain and angle, and draws its
 * own background. The background drawable is painted over black into bounds computed at measure
 * time, with an alpha that rises as the zipper's top moves down.
 */
package com.EvviRa.zipperlockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.me.android.view.ZipperView;
import com.me.graphics.ImageUtils;
import com.me.transition.EaseInOutSine;
import com.me.transition.Transition;

public class MyZipperView extends ZipperView {
    private static final int ALPHA_MIN = 50;
    private static final int ALPHA_MID_SCREEN = 225;

    /**
     * Stays null when the view has no background; onDrawBackground then draws nothing.
     */
    private Rect backgroundBounds;

    public MyZipperView(Context context) {
        super(context);
        init();
    }

    public MyZipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyZipperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    
    public void init() {

        Transition transition = new EaseInOutSine();
        setChainTransition(transition);
        setAngleTransition(transition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getBackground();
        if (drawable != null) {
            // Recomputed on each measure from the drawable's minimum size and the measured size,
            // so it follows size changes.
            backgroundBounds = ImageUtils.scaleCenterRect(drawable.getMinimumWidth(),
                    drawable.getMinimumHeight(), getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDrawBackground(Canvas canvas) {
        final Drawable drawable = getBackground();
        if (drawable != null) {
            final int currentY = getZipperBounds().top;
            // alpha grows from ALPHA_MIN at the top to ALPHA_MID_SCREEN at mid-screen
            final int alpha = Math.min(Math.round(
                    (ALPHA_MID_SCREEN - ALPHA_MIN) * 2.0F * currentY / getHeight() + ALPHA_MIN), 0xFF);

            // Black goes down first, so a low alpha shows a darkened background rather than what
            // lies under the window.
            canvas.drawColor(Color.BLACK);
            drawable.setAlpha(alpha);
            drawable.setBounds(backgroundBounds);
            drawable.draw(canvas);
        }
    }
    
}
