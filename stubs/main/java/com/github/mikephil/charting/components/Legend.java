package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the legend, which the plain
 * bars do not draw.
 */
public class Legend extends ComponentBase {
}
