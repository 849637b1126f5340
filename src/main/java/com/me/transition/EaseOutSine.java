/*
 * Eases a value from start to end along a quarter sine wave, moving fastest at the beginning and
 * slowing to a stop at end.
 */
package com.me.transition;

public class EaseOutSine implements Transition {

    @Override
    public double value(double timePassed, double start, double end, double nominalTime) {
        if (timePassed > nominalTime) {
            // After animation
            return end;

        } else if (timePassed < 0) {
            // Before animation
            return start;

        } else {
            // Somewhere inbetween
            return (end - start) * Math.sin(timePassed / nominalTime * (Math.PI / 2)) + start;
        }
    }
}
