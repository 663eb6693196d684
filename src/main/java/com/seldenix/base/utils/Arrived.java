/*
 * Counts calls to arrived() and runs the callback once their number equals the target set at
 * construction; reset() starts the count again.
 */
package com.seldenix.base.utils;

public class Arrived {
    private int pos;
    private int count;
    private OnArrived onArrived;

    public Arrived(int count, OnArrived onArrived) {
        this.count = count;
        this.pos = 0;
        this.onArrived = onArrived;
    }

    public void arrived() {
        pos += 1;
        // The check is for exact equality, so the callback runs once per cycle; with a count of 0
        // or less it never runs.
        if (count == pos)
            onArrived.onArrived();
    }

    public void reset() {
        pos = 0;
    }

    public interface OnArrived {
        void onArrived();
    }
}
