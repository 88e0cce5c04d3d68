/*
 * Holds one week of per-weekday graph values in three parallel groups: a float, an int time and a
 * SleepModel for each day from Sunday to Saturday. It also holds Monday, Saturday and Sunday date
 * strings, a week number, a list of date strings, a list of GraphByWeek entries and a layout id.
 * Callers fill it through setters and read it through getters, and no method computes or
 * cross-checks anything.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter.holder;

import zenbeno.in.smartbuckle.ble.pojo.SleepModel;

import java.util.ArrayList;

public class GraphByMoveWeek {

    private int giveLayoutId;
    /**
     * Per-weekday float values, each explicitly 0, so an unset day reads 0.0f.
     */
    private float sunday=0, monday=0, tuesday=0, wednesday=0, thursday=0, friday=0, saturday=0;

    /**
     * These date strings stay null until their setters run; the three are independent, so nothing
     * checks that they describe the same week.
     */
    private String mondayDate;
    private String saturdayDate;
    private String sundayDate;

    /**
     * Explicitly 0 before setWeekNumber is called.
     */
    private int weekNumber = 0;
    /**
     * Per-weekday int values; SunTime has no initializer but still starts at 0 like the others by
     * Java default, and the capitalized names are why the setters assign without this.
     */
    private int SunTime, SatTime=0, MonTime=0, ThurTime=0, TuesTime=0,WedTime=0,FriTime=0;
    /**
     * Starts empty, so getGraphByWeeks returns a list rather than null before any set; the getter
     * hands out this same list.
     */
    private ArrayList<GraphByWeek> graphByWeeks = new ArrayList<>();

    /**
     * Starts empty; setAllDates swaps in the caller's list object rather than copying it.
     */
    private ArrayList<String> allDates = new ArrayList<>();

    /**
     * Each weekday starts with its own new SleepModel, so these getters return non-null until a
     * setter stores null; the month holder's sleep slots start null instead.
     */
    private SleepModel sleepSun = new SleepModel();
    private SleepModel sleepMon = new SleepModel();
    private SleepModel sleepTue = new SleepModel();
    private SleepModel sleepWed = new SleepModel();
    private SleepModel sleepThu = new SleepModel();
    private SleepModel sleepFri = new SleepModel();
    private SleepModel sleepSat = new SleepModel();


    public String getMondayDate() {
        return mondayDate;
    }

    public void setMondayDate(String mondayDate) {
        this.mondayDate = mondayDate;
    }

    /**
     * Returns the live list, so changes made through the result affect this holder.
     */
    public ArrayList<String> getAllDates() {
        return allDates;
    }

    public void setAllDates(ArrayList<String> allDates) {
        this.allDates = allDates;
    }

    public SleepModel getSleepSun() {
        return sleepSun;
    }

    public void setSleepSun(SleepModel sleepSun) {
        this.sleepSun = sleepSun;
    }

    public SleepModel getSleepMon() {
        return sleepMon;
    }

    public void setSleepMon(SleepModel sleepMon) {
        this.sleepMon = sleepMon;
    }

    public SleepModel getSleepTue() {
        return sleepTue;
    }

    public void setSleepTue(SleepModel sleepTue) {
        this.sleepTue = sleepTue;
    }

    public SleepModel getSleepWed() {
        return sleepWed;
    }

    public void setSleepWed(SleepModel sleepWed) {
        this.sleepWed = sleepWed;
    }

    public SleepModel getSleepThu() {
        return sleepThu;
    }

    public void setSleepThu(SleepModel sleepThu) {
        this.sleepThu = sleepThu;
    }

    public SleepModel getSleepFri() {
        return sleepFri;
    }

    public void setSleepFri(SleepModel sleepFri) {
        this.sleepFri = sleepFri;
    }

    public SleepModel getSleepSat() {
        return sleepSat;
    }

    public void setSleepSat(SleepModel sleepSat) {
        this.sleepSat = sleepSat;
    }

    public String getSundayDate() {
        return sundayDate;
    }

    public void setSundayDate(String sundayDate) {
        this.sundayDate = sundayDate;
    }

    public String getSaturdayDate() {
        return saturdayDate;
    }

    public void setSaturdayDate(String saturdayDate) {
        this.saturdayDate = saturdayDate;
    }

    public int getSunTime() {
        return SunTime;
    }

    /**
     * The parameter name differs from the field only in case, which is why the assignment needs no
     * this.
     */
    public void setSunTime(int sunTime) {
        SunTime = sunTime;
    }

    public int getMonTime() {
        return MonTime;
    }

    public void setMonTime(int monTime) {
        MonTime = monTime;
    }

    public int getTuesTime() {
        return TuesTime;
    }

    public void setTuesTime(int tuesTime) {
        TuesTime = tuesTime;
    }

    public int getWedTime() {
        return WedTime;
    }

    public void setWedTime(int wedTime) {
        WedTime = wedTime;
    }

    public int getThurTime() {
        return ThurTime;
    }

    public void setThurTime(int thurTime) {
        ThurTime = thurTime;
    }

    public int getFriTime() {
        return FriTime;
    }

    public void setFriTime(int friTime) {
        FriTime = friTime;
    }

    public int getSatTime() {
        return SatTime;
    }

    public void setSatTime(int satTime) {
        SatTime = satTime;
    }

    /**
     * Returns the stored list itself; adding entries through it changes what this holder keeps.
     */
    public ArrayList<GraphByWeek> getGraphByWeeks() {
        return graphByWeeks;
    }

    public void setGraphByWeeks(ArrayList<GraphByWeek> graphByWeeks) {
        this.graphByWeeks = graphByWeeks;
    }

    /**
     * Returns 0 until setWeekNumber is called.
     */
    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    /**
     * Returns 0 until setGiveLayoutId, placed at the end of the class, is called.
     */
    public int getGiveLayoutId() {
        return giveLayoutId;
    }

    public float getSunday() {
        return sunday;
    }

    public void setSunday(float sunday) {
        this.sunday = sunday;
    }

    public float getMonday() {
        return monday;
    }

    public void setMonday(float monday) {
        this.monday = monday;
    }

    public float getTuesday() {
        return tuesday;
    }

    public void setTuesday(float tuesday) {
        this.tuesday = tuesday;
    }

    public float getWednesday() {
        return wednesday;
    }

    public void setWednesday(float wednesday) {
        this.wednesday = wednesday;
    }

    public float getThursday() {
        return thursday;
    }

    public void setThursday(float thursday) {
        this.thursday = thursday;
    }

    public float getFriday() {
        return friday;
    }

    public void setFriday(float friday) {
        this.friday = friday;
    }

    public float getSaturday() {
        return saturday;
    }

    public void setSaturday(float saturday) {
        this.saturday = saturday;
    }

    public void setGiveLayoutId(int giveLayoutId) {
        this.giveLayoutId = giveLayoutId;
    }
}
