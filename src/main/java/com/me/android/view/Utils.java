package com.me.android.view;

import android.graphics.Point;
import android.view.View.MeasureSpec;

public class Utils {
    /**
     * Measures a view that stretches to the room it is given: per axis, EXACTLY and AT_MOST take
     * the spec's size, UNSPECIFIED the desired size.
     */
    public static Point measureStretch(int widthMeasureSpec, int heightMeasureSpec,
            int desiredWidth, int desiredHeight) {
        return new Point(stretch(widthMeasureSpec, desiredWidth),
                stretch(heightMeasureSpec, desiredHeight));
    }

    private static int stretch(int measureSpec, int desired) {
        // AT_MOST gives the full spec size, not the smaller of it and the desired size, so under
        // wrap_content the view fills the room it is offered.
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED
                ? desired : MeasureSpec.getSize(measureSpec);
    }
}
