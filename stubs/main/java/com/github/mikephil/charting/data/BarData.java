package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the x-axis labels, one per
 * slot, and the single data set drawn against them.
 */
public class BarData {

    private List<String> xVals;
    private BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
