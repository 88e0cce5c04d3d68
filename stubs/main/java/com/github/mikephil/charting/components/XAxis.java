package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the axis of the bar labels;
 * the plain bars draw no axes, so its settings are not kept.
 */
public class XAxis extends AxisBase {

    /**
     * Only BOTTOM here; the real enum has more.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setLabelsToSkip(int count) {
    }
}
