/*
 * A mutable holder with a public no-argument constructor and plain accessors, so Gson can create
 * and fill it. date, day and sleepModel start non-null, so a new instance read straight back gives
 * "" and an empty SleepModel rather than null. yearNumber can be set but is not read back.
 */
package zenbeno.in.smartbuckle.model;

import zenbeno.in.smartbuckle.ble.pojo.SleepModel;

/**
 * One day of a graph: its date ("yyyy-MM-dd"), day name and day of month, its steps (or sleep as
 * an "h.mm" value), its walking time in seconds, and for sleep graphs its sleep record. Plain
 * fields, since the graph caches store it as JSON.
 */
public class GraphInfo {
    private String date = "";
    private float steps;
    /**
     * In seconds, so 5400 is an hour and a half of walking.
     */
    private int totalTime;
    private String day = "";
    /**
     * Day of the month, 1 to 31.
     */
    private int dayNumber;
    private int yearNumber;
    private float sleep;
    /**
     * Starts as an empty SleepModel, so getSleepModel returns null only after setSleepModel(null).
     */
    private SleepModel sleepModel = new SleepModel();

    public GraphInfo() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getSteps() {
        return steps;
    }

    public void setSteps(float steps) {
        this.steps = steps;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setYearNumber(int yearNumber) {
        this.yearNumber = yearNumber;
    }

    public float getSleep() {
        return sleep;
    }

    public void setSleep(float sleep) {
        this.sleep = sleep;
    }

    public SleepModel getSleepModel() {
        return sleepModel;
    }

    public void setSleepModel(SleepModel sleepModel) {
        this.sleepModel = sleepModel;
    }
}
