/*
 * Mutable holder for one week's activity summary, with each value kept as a display string. It is
 * the weekly counterpart of the monthly holder and has a daily average in place of a monthly one.
 */
package zenbeno.in.smartbuckle.ui.model;

public class MoveWeekHelper {

    /**
     * Week label. Every field except the unit label starts empty, so an unset value shows as blank
     * text.
     */
    String weeklyDate = "";
    /**
     * Unit label shown beside the weekly distance; it defaults to "kms" until it is set.
     */
    String weekKmTxt = "kms";
    String weeklySteps = "";
    String weeklyCalories = "";
    String weeklyDistance = "";
    String weeklyPace = "";
    /**
     * Average per day over the week, stored as text like the other totals.
     */
    String dailyAverage = "";

    public String getWeeklyDate() {
        return weeklyDate;
    }

    public void setWeeklyDate(String weeklyDate) {
        this.weeklyDate = weeklyDate;
    }

    public String getWeekKmTxt() {
        return weekKmTxt;
    }

    public void setWeekKmTxt(String weekKmTxt) {
        this.weekKmTxt = weekKmTxt;
    }

    public String getWeeklySteps() {
        return weeklySteps;
    }

    public void setWeeklySteps(String weeklySteps) {
        this.weeklySteps = weeklySteps;
    }

    public String getWeeklyCalories() {
        return weeklyCalories;
    }

    public void setWeeklyCalories(String weeklyCalories) {
        this.weeklyCalories = weeklyCalories;
    }

    public String getWeeklyDistance() {
        return weeklyDistance;
    }

    public void setWeeklyDistance(String weeklyDistance) {
        this.weeklyDistance = weeklyDistance;
    }

    public String getWeeklyPace() {
        return weeklyPace;
    }

    public void setWeeklyPace(String weeklyPace) {
        this.weeklyPace = weeklyPace;
    }

    public String getDailyAverage() {
        return dailyAverage;
    }

    public void setDailyAverage(String dailyAverage) {
        this.dailyAverage = dailyAverage;
    }
}
