package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library: the view a chart shows over a
 * tapped bar. The layout given to the constructor is inflated into this view at once, so
 * subclasses can look up its children from then on.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /**
     * Called with the tapped bar's entry before the marker is drawn.
     */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /**
     * Horizontal shift, in pixels, from the bar's top centre to the marker's left edge.
     */
    public abstract int getXOffset(float xpos);

    /**
     * Vertical shift, in pixels, from the bar's top to the marker's top edge.
     */
    public abstract int getYOffset(float ypos);
}
