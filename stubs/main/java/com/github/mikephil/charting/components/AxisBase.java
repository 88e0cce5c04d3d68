package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: what both axes take, their
 * line, grid lines and labels. The plain bars draw none of them; only the line colour is kept, to
 * be read back.
 */
public abstract class AxisBase extends ComponentBase {

    private int axisLineColor = Color.GRAY;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
