package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: a value axis. Its limits fix
 * the range the bars are scaled to.
 */
public class YAxis extends AxisBase {

    /**
     * Unset limits stay 0 here; real ones fit data.
     */
    private float axisMinValue;
    private float axisMaxValue;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
