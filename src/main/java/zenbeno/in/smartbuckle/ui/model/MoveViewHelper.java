/*
 * Display state for one tile on the move screen: the value to show, an arrow icon and a text
 * colour resource that mark the change from the previous day, and the difference text. The
 * defaults match the no-change case: a dash icon, the difference colour and an empty difference.
 */
package zenbeno.in.smartbuckle.ui.model;

import store.gooseberry.smartbuckle.R;

public class MoveViewHelper {

    /**
     * The equal branches in MoveViewModel set only the icon and the text, so the colour keeps this
     * default there.
     */
    int arrowIcon = R.mipmap.dash;
    int textColour = R.color.difference_color;
    long displayValue = 0;
    /**
     * Hours and minutes are set only by MoveViewModel.getTotalTime; distance and unitType are set
     * only by getDistance.
     */
    long displayHr = 0;
    long displayMin = 0;
    String difference = "";
    String distance = "";
    /**
     * Stays "kms" unless getDistance switches it to "miles" for imperial users.
     */
    String unitType = "kms";

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public long getDisplayHr() {
        return displayHr;
    }

    public void setDisplayHr(long displayHr) {
        this.displayHr = displayHr;
    }

    public long getDisplayMin() {
        return displayMin;
    }

    public void setDisplayMin(long displayMin) {
        this.displayMin = displayMin;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getTextColour() {
        return textColour;
    }

    public void setTextColour(int textColour) {
        this.textColour = textColour;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(int arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public long getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(long displayValue) {
        this.displayValue = displayValue;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }
}
