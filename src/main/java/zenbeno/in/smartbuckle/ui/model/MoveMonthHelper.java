/*
 * Mutable holder for one month's activity summary, with each value kept as a display string that
 * is already formatted, rather than as a number.
 */
package zenbeno.in.smartbuckle.ui.model;

public class MoveMonthHelper {
    /**
     * Month and year label. Every field except the unit label starts empty, so an unset value
     * shows as blank text.
     */
    String monthYear = "";
    /**
     * Unit label shown beside the monthly distance; it defaults to "km" until it is set.
     */
    String monthKmTxt = "km";
    String monthlySteps = "";
    String monthlyDistance = "";
    String monthlyCalories = "";
    String monthlyPace = "";
    /**
     * Monthly average, stored as text like the other totals.
     */
    String monthlyAverage = "";

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getMonthKmTxt() {
        return monthKmTxt;
    }

    public void setMonthKmTxt(String monthKmTxt) {
        this.monthKmTxt = monthKmTxt;
    }

    public String getMonthlySteps() {
        return monthlySteps;
    }

    public void setMonthlySteps(String monthlySteps) {
        this.monthlySteps = monthlySteps;
    }

    public String getMonthlyDistance() {
        return monthlyDistance;
    }

    public void setMonthlyDistance(String monthlyDistance) {
        this.monthlyDistance = monthlyDistance;
    }

    public String getMonthlyCalories() {
        return monthlyCalories;
    }

    public void setMonthlyCalories(String monthlyCalories) {
        this.monthlyCalories = monthlyCalories;
    }

    public String getMonthlyPace() {
        return monthlyPace;
    }

    public void setMonthlyPace(String monthlyPace) {
        this.monthlyPace = monthlyPace;
    }

    public String getMonthlyAverage() {
        return monthlyAverage;
    }

    public void setMonthlyAverage(String monthlyAverage) {
        this.monthlyAverage = monthlyAverage;
    }


}
