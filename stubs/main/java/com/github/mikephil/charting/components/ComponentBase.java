package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: a part of the chart that can
 * be switched off. The plain bars draw no axes or legend, so the switch is not kept.
 */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
