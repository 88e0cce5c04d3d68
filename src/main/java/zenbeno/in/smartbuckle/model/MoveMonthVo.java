/*
 * Carries one month's movement summary: the month number, totals of steps, distance and calories,
 * average pace, daily average, start and end dates as text, and a step limit. It is a plain bean
 * with zero or empty defaults and does no arithmetic, so the totals and averages are only as
 * consistent as the code that fills them.
 */
package zenbeno.in.smartbuckle.model;

public class MoveMonthVo {
    /**
     * The numbering base is not fixed here; it is whatever the caller stores.
     */
    private int monthNo = 0;
    private long totalSteps = 0;
    private long totalDistance = 0;
    private long totalCalories = 0;
    /**
     * A long, so any fractional pace must be rounded or truncated before it is stored.
     */
    private long avgPace = 0;
    private long dailyAverage = 0;
    /**
     * The boundary dates are text with no format enforced.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * An int while the totals are long, so a limit above the int range cannot be held.
     */
    private int maxstepsLimit = 0;

    public int getMonthNo() {
        return monthNo;
    }

    public void setMonthNo(int monthNo) {
        this.monthNo = monthNo;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(long totalCalories) {
        this.totalCalories = totalCalories;
    }

    public long getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(long avgPace) {
        this.avgPace = avgPace;
    }

    public long getDailyAverage() {
        return dailyAverage;
    }

    public void setDailyAverage(long dailyAverage) {
        this.dailyAverage = dailyAverage;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getMaxstepsLimit() {
        return maxstepsLimit;
    }

    public void setMaxstepsLimit(int maxstepsLimit) {
        this.maxstepsLimit = maxstepsLimit;
    }

    /**
     * Quotes only the date strings, giving a one-line form for logs.
     */
    @Override
    public String toString() {
        return "MoveMonthVo{" +
                "monthNo=" + monthNo +
                ", totalSteps=" + totalSteps +
                ", totalDistance=" + totalDistance +
                ", totalCalories=" + totalCalories +
                ", avgPace=" + avgPace +
                ", dailyAverage=" + dailyAverage +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", maxstepsLimit=" + maxstepsLimit +
                '}';
    }
}
