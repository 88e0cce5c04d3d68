/*
 * Wraps a mutable list of GraphInfo for one week; callers fill it through the list that
 * getGraphInfos returns.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter.holder;

import zenbeno.in.smartbuckle.model.GraphInfo;

import java.util.ArrayList;

/**
 * Holds one week of values as a list of GraphInfo, one per day. The list starts empty and is
 * never null.
 */
public class GraphByWeek {
    private ArrayList<GraphInfo> graphInfos = new ArrayList<>();

    public GraphByWeek() {

    }

    /**
     * Returns the field itself, so adding to the result changes this holder.
     */
    public ArrayList<GraphInfo> getGraphInfos() {
        return graphInfos;
    }
}
