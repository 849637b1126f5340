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
            // Somewhere inbetween
            return (start - end) * (timePassed / nominalTime) * (timePassed / nominalTime - 2) + start;
        }
    }
}
