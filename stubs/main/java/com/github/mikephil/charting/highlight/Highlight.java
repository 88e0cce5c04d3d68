package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the bar a tap selected, by
 * its x-index and the index of its data set.
 */
public class Highlight {

    private int xIndex;
    private int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
