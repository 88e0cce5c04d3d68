/*
 * Holds one day of steps in mutable fields that callers fill through the setters. Pace is worked
 * out from the current steps and duration on each call, not stored.
 */
package zenbeno.in.smartbuckle.ble.pojo;

import zenbeno.in.smartbuckle.common.util.CalculationUtil;

/**
 * One day of steps: the day ("yyyy-MM-dd"), its step count and its walking time in seconds. A new
 * model is an empty day: 0 steps, 0 seconds.
 */
public class MoveModel {
    private String date = "";
    private int steps;
    private int duration;

    public MoveModel() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Steps per minute of walking time, the same pace the day screen shows.
     */
    public double getPace() {
        // 1200 steps over 600 seconds gives 120, and a duration of 0 gives 0.
        return CalculationUtil.calculatePace(steps, duration);
    }
}
