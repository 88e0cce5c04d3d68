package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the legend, drawn as the data
 * set's colour and label in the chart's top corner unless it is switched off.
 */
public class Legend extends ComponentBase {
}
