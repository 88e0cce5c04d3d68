package com.github.mikephil.charting.listener;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: only names the type of the
 * gesture OnChartGestureListener's start and end calls pass. The plain BarChart makes neither
 * call, so no gesture is named.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
    }
}
