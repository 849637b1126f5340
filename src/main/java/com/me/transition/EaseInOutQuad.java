package com.me.transition;

public class EaseInOutQuad implements Transition {

    @Override
    public double value(double timePassed, double start, double end, double nominalTime) {
        // Clamps outside the range, so time past the end always yields exactly end.
        if (timePassed > nominalTime) {
            // After animation
            return end;

        } else if (timePassed < 0) {
            // Before animation
            return start;

        } else {
            // Somewhere inbetween: speeds up over the first half, slows down over the second
            double t = timePassed / (nominalTime / 2);
            if (t < 1) {
                return (end - start) / 2 * t * t + start;
            }
            t--;
            return (start - end) / 2 * (t * (t - 2) - 1) + start;
        }
    }
}
