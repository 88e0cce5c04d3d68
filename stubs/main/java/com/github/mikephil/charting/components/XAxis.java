package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the axis of the bar labels,
 * kept as it is given; the plain bars draw no axes.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;
    private int labelsToSkip = -1;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }
}
