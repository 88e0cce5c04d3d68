package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: a value axis. Its limits,
 * when set, fix the range the bars are scaled to; otherwise the range runs from 0 to the largest
 * value.
 */
public class YAxis extends AxisBase {

    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /**
     * The lower limit, or NaN when none was set.
     */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    /**
     * The upper limit, or NaN when none was set.
     */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
