/*
 * Eases a value toward end in four parabolic arcs: the first climbs from start, and each later one
 * dips below end and returns, shallower each time.
 */
package com.me.transition;

public class EaseOutBounce implements Transition {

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
            double t = timePassed / nominalTime;
            if (t < 0.36363636363636365) {
                return (end - start) * (7.5625 * t * t) + start;

            } else if (t < 0.7272727272727273) {
                t -= 0.5454545454545454;
                return (end - start) * (7.5625 * t * t + .75) + start;

            } else if (t < 0.9090909090909091) {
                t -= 0.8181818181818182;
                return (end - start) * (7.5625 * t * t + .9375) + start;

            } else {
                // At t = 1 the shifted t is about 0.04545, and 7.5625 times its square plus
                // 0.984375 gives 1, so the curve lands on end.
                t -= 0.9545454545454546;
                return (end - start) * (7.5625 * t * t + .984375) + start;

            }
        }
    }
}
