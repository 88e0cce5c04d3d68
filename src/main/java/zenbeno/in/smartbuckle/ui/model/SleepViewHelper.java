/*
 * Holds the display values for one sleep metric card: hour and minute strings, a formatted time, a
 * difference label, and resource ids for the arrow icon and the text colour. SleepViewModel builds
 * a fresh instance for each metric and sets only what applies, so the field defaults act as what
 * the screen shows when nothing changed or no data exists.
 */
package zenbeno.in.smartbuckle.ui.model;

import store.gooseberry.smartbuckle.R;

public class SleepViewHelper {
    /**
     * The hour and minute are kept as strings so callers can store padded forms such as "00"
     * directly.
     */
    private String hr = "0";
    private String min = "0";
    /**
     * The placeholder uses "--:--:am", matching the placeholder that compareTimes in
     * SleepViewModel writes.
     */
    private String sleepAtOrWakeUpAt = "--:--:am";
    private String wakeUpAT = "--:--:am";
    /**
     * Empty means no change. SleepViewModel also sets an empty string when the current and
     * previous values are equal.
     */
    private String difference = "";
    private int arrowIcon = R.mipmap.dash;
    /**
     * SleepViewModel's equal-values branches set only the arrow, so this default colour is what
     * remains shown in that case.
     */
    private int textColour = R.color.difference_color;

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getSleepAtOrWakeUpAt() {
        return sleepAtOrWakeUpAt;
    }

    public void setSleepAtOrWakeUpAt(String sleepAt) {
        this.sleepAtOrWakeUpAt = sleepAt;
    }

    public String getWakeUpAT() {
        return wakeUpAT;
    }

    public void setWakeUpAT(String wakeUpAT) {
        this.wakeUpAT = wakeUpAT;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(int arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public int getTextColour() {
        return textColour;
    }

    public void setTextColour(int textColour) {
        this.textColour = textColour;
    }
}
