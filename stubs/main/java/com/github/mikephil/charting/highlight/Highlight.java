package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the bar a tap selected, by
 * its x-index.
 */
public class Highlight {

    private int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
