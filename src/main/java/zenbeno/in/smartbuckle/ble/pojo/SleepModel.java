/*
 * Holds one sleep record in getters and setters, with no checks and no derived values. Callers
 * fill the minute counts and time strings and must keep them consistent.
 */
package zenbeno.in.smartbuckle.ble.pojo;

/**
 * One sleep record: active, light and deep minutes, local start and end times
 * ("yyyy-MM-dd HH:mm") and the day it belongs to ("yyyy-MM-dd"). Strings start as "" so an empty
 * model reads as "no data". Plain fields, since the week and month caches store it as JSON.
 */
public class SleepModel {
    private int sleepActive;
    private int sleepLight;
    private int sleepDeep;
    /**
     * Because of these defaults, JSON without a time field reads back as "" rather than null,
     * since the no-arg constructor runs first.
     */
    private String sleepStartTime = "";
    private String sleepEndTime = "";
    private String sleepDateTime = "";

    /**
     * The no-arg constructor lets JSON parsing create an empty record before it fills the fields.
     */
    public SleepModel() {
    }

    public int getSleepActive() {
        return sleepActive;
    }

    public void setSleepActive(int sleepActive) {
        this.sleepActive = sleepActive;
    }

    public int getSleepLight() {
        return sleepLight;
    }

    public void setSleepLight(int sleepLight) {
        this.sleepLight = sleepLight;
    }

    public int getSleepDeep() {
        return sleepDeep;
    }

    public void setSleepDeep(int sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public String getSleepDateTime() {
        return sleepDateTime;
    }

    public void setSleepDateTime(String sleepDateTime) {
        this.sleepDateTime = sleepDateTime;
    }
}
