/*
 * Holds one week's sleep summary with the same fields as the monthly sleep object, keyed by week
 * number: total light and deep sleep, average sleep and wake times as text, a daily average, a
 * sleep limit, and start and end dates. Every numeric field is int and defaults to zero, and every
 * string starts empty. The class only stores values, so the totals, averages and dates agree only
 * if the caller fills them from the same week's data.
 */
package zenbeno.in.smartbuckle.model;

public class SleepWeekVo {

    /**
     * The week numbering scheme is left to the caller.
     */
    private int weekNumber = 0;
    /**
     * Int, so a fractional duration has to be rounded before it is stored.
     */
    private int totalLightSleep = 0;
    private int totalDeepSleep = 0;
    /**
     * Already formatted text, so it cannot be averaged further without parsing.
     */
    private String avgSleepAt = "";
    private String avgWakeupAt = "";
    private int avgDaily = 0;
    /**
     * An int limit held alongside the totals; nothing here compares the two.
     */
    private int maxSleepLimit = 0;
    private String startDate = "";
    private String endDate = "";

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public int getTotalLightSleep() {
        return totalLightSleep;
    }

    public void setTotalLightSleep(int totalLightSleep) {
        this.totalLightSleep = totalLightSleep;
    }

    public int getTotalDeepSleep() {
        return totalDeepSleep;
    }

    public void setTotalDeepSleep(int totalDeepSleep) {
        this.totalDeepSleep = totalDeepSleep;
    }

    public int getAvgDaily() {
        return avgDaily;
    }

    public void setAvgDaily(int avgDaily) {
        this.avgDaily = avgDaily;
    }

    public int getMaxSleepLimit() {
        return maxSleepLimit;
    }

    public void setMaxSleepLimit(int maxSleepLimit) {
        this.maxSleepLimit = maxSleepLimit;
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

    public String getAvgSleepAt() {
        return avgSleepAt;
    }

    public void setAvgSleepAt(String avgSleepAt) {
        this.avgSleepAt = avgSleepAt;
    }

    public String getAvgWakeupAt() {
        return avgWakeupAt;
    }

    public void setAvgWakeupAt(String avgWakeupAt) {
        this.avgWakeupAt = avgWakeupAt;
    }

    /**
     * The dates are quoted and the time strings are not, for reading in logs.
     */
    @Override
    public String toString() {
        return "SleepWeekVo{" +
                "weekNumber=" + weekNumber +
                ", totalLightSleep=" + totalLightSleep +
                ", totalDeepSleep=" + totalDeepSleep +
                ", avgSleepAt=" + avgSleepAt +
                ", avgWakeupAt=" + avgWakeupAt +
                ", avgDaily=" + avgDaily +
                ", maxSleepLimit=" + maxSleepLimit +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
