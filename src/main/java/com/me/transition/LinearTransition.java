/*
 * Moves a value at a constant rate between start and end; for example, 2.5 of 10 time units going
 * from 0 to 100 gives 25.
 */
package com.me.transition;

public class LinearTransition implements Transition {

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
            return timePassed * (end - start) / nominalTime + start;

        }
    }
}
