/*
 * Holds the values shown on the weekly sleep view: day-by-day lists of light sleep, deep sleep and
 * daily average strings, the sleep and wake times, and a label for the week. The getters return
 * the stored lists themselves, and the setters store the given list reference. Changes made by a
 * caller therefore act on the helper's own data. The time placeholders use "--:-- am" with a
 * space, unlike SleepViewHelper's "--:--:am".
 */
package zenbeno.in.smartbuckle.ui.model;

import java.util.ArrayList;
import java.util.List;

public class SleepWeekHelper {
    /**
     * The fields are package-private, so classes in this package can read or replace them without
     * the accessors.
     */
    List<String> lightSleep = new ArrayList<>();
    List<String> deepSleep = new ArrayList<>();
    List<String> dailyAvg = new ArrayList<>();
    String wakeUpAt = "--:-- am";
    String sleepAt = "--:-- am";
    String weeklyDate = "";

    public String getWeeklyDate() {
        return weeklyDate;
    }

    public void setWeeklyDate(String weeklyDate) {
        this.weeklyDate = weeklyDate;
    }

    public List<String> getDailyAvg() {
        return dailyAvg;
    }

    public void setDailyAvg(List<String> dailyAvg) {
        this.dailyAvg = dailyAvg;
    }

    public List<String> getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(List<String> lightSleep) {
        this.lightSleep = lightSleep;
    }

    public List<String> getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(List<String> deepSleep) {
        this.deepSleep = deepSleep;
    }

    public String getWakeUpAt() {
        return wakeUpAt;
    }

    public void setWakeUpAt(String wakeUpAt) {
        this.wakeUpAt = wakeUpAt;
    }

    public String getSleepAt() {
        return sleepAt;
    }

    public void setSleepAt(String sleepAt) {
        this.sleepAt = sleepAt;
    }
}
