package com.me.transition;

public interface Transition {
    /**
     * Get the value at a time along the transition
     * @param timePassed How far through the animation we are
     * @param start start value
     * @param end end value
     * @param nominalTime The total length of the animation
     * @return the value at that time
     */
    public double value(double timePassed, double start, double end, double nominalTime);
}
