/*
 * Holds one day's activity and sleep figures as a mutable bean: steps, pace, calories, time and
 * distance, light, deep and total sleep, sleep and wake times, and a separate hour and minute
 * value for each sleep kind. No method derives one field from another, so the hour and minute
 * fields are not kept in step with lightSleep, deepSleep or totalSleep; whoever fills the object
 * must set each one. Every field starts at zero or an empty string, so an unset field reads as a
 * value rather than null unless a setter is given null.
 */
package zenbeno.in.smartbuckle.model;

public class DataVo {

    /**
     * Held as text; this class applies no date format and does no parsing.
     */
    private String date = "";
    private long dailySteps = 0;
    /**
     * The only double field, so pace keeps its fraction while the other numeric fields are whole
     * numbers.
     */
    private double dailyPace = 0;
    private long calories = 0;
    private long totalTime = 0;
    /**
     * Distance is text, not a number, so whatever formatting the caller chose is stored as is.
     */
    private String distance = "";
    private long lightSleep = 0;
    private long deepSleep = 0;
    /**
     * Sleep and wake times are free text and are not checked against the sleep durations.
     */
    private String sleepAt = "";
    private String wakeUp = "";
    private long totalSleep = 0;
    /**
     * These hour and minute pairs are stored independently of lightSleep, deepSleep and
     * totalSleep; changing a total does not update its pair.
     */
    private long lightSleephr = 0;
    private long lightSleepMin = 0;
    private long deepSleephr = 0;
    private long deepSleepMin = 0;
    private long totalSleepHr = 0;
    private long totalSleepMin = 0;

    public long getLightSleephr() {
        return lightSleephr;
    }

    public void setLightSleephr(long lightSleephr) {
        this.lightSleephr = lightSleephr;
    }

    public long getLightSleepMin() {
        return lightSleepMin;
    }

    public void setLightSleepMin(long lightSleepMin) {
        this.lightSleepMin = lightSleepMin;
    }

    public long getDeepSleephr() {
        return deepSleephr;
    }

    public void setDeepSleephr(long deepSleephr) {
        this.deepSleephr = deepSleephr;
    }

    public long getDeepSleepMin() {
        return deepSleepMin;
    }

    public void setDeepSleepMin(long deepSleepMin) {
        this.deepSleepMin = deepSleepMin;
    }

    public long getTotalSleepHr() {
        return totalSleepHr;
    }

    public void setTotalSleepHr(long totalSleepHr) {
        this.totalSleepHr = totalSleepHr;
    }

    public long getTotalSleepMin() {
        return totalSleepMin;
    }

    public void setTotalSleepMin(long totalSleepMin) {
        this.totalSleepMin = totalSleepMin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDailySteps() {
        return dailySteps;
    }

    public void setDailySteps(long dailySteps) {
        this.dailySteps = dailySteps;
    }

    public double getDailyPace() {
        return dailyPace;
    }

    public void setDailyPace(double dailyPace) {
        this.dailyPace = dailyPace;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(long lightSleep) {
        this.lightSleep = lightSleep;
    }

    public long getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(long deepSleep) {
        this.deepSleep = deepSleep;
    }

    public String getSleepAt() {
        return sleepAt;
    }

    public void setSleepAt(String sleepAt) {
        this.sleepAt = sleepAt;
    }

    public String getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(String wakeUp) {
        this.wakeUp = wakeUp;
    }

    public long getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(long totalSleep) {
        this.totalSleep = totalSleep;
    }

    /**
     * Builds a one-line dump for logging. Some values are wrapped in quotes and others are not, so
     * the text is meant for reading, not for parsing back.
     */
    @Override
    public String toString() {
        return "DataVo{" +
                "date=" + date +
                ", dailySteps='" + dailySteps + '\'' +
                ", dailyPace='" + dailyPace + '\'' +
                ", calories='" + calories + '\'' +
                ", totalTime=" + totalTime +
                ", distance=" + distance +
                ", lightSleep=" + lightSleep +
                ", deepSleep='" + deepSleep + '\'' +
                ", sleepAt=" + sleepAt +
                ", wakeUp='" + wakeUp + '\'' +
                ", totalSleep=" + totalSleep +
                ", lightSleephr=" + lightSleephr +
                ", lightSleepMin='" + lightSleepMin + '\'' +
                ", deepSleephr='" + deepSleephr + '\'' +
                ", deepSleepMin='" + deepSleepMin + '\'' +
                ", deepSleephr='" + deepSleephr + '\'' +
                ", totalSleepHr='" + totalSleepHr + '\'' +
                ", totalSleepMin='" + totalSleepMin + '\'' +
                '}';
    }
}
