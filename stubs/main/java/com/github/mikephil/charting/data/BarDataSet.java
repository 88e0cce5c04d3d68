package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: a list of bars with their
 * colour and the share of each slot left empty between bars. The plain bars draw no label or
 * values, so those are not kept.
 */
public class BarDataSet {

    private List<BarEntry> yVals;
    /**
     * Unset, bars get no gap and transparent colour 0; the real set starts with a gap and a
     * visible colour.
     */
    private float barSpacePercent;
    private int color;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    /**
     * The part of each slot, in percent, that stays empty beside its bar.
     */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
    }

    /**
     * The entry at the given x-index, or null when no bar stands there.
     */
    public BarEntry getEntryForXIndex(int xIndex) {
        for (BarEntry entry : yVals) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }
}
