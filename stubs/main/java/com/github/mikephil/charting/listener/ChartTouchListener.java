package com.github.mikephil.charting.listener;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: only holds the names of the
 * gestures a chart reports. The touch handling itself is in BarChart.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
