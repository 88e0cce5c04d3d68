/*
 * Builds the daily move dashboard. It loads today's step record from the local database, along
 * with the most recent earlier day that has steps, then compares the two metric by metric. Each
 * tile getter (steps, pace, calories, total time, distance) returns a MoveViewHelper holding
 * today's value, an up, down or dash icon, a colour and the difference text. The getters read only
 * the two cached models, so updateData must run first. The class also reads the battery level and
 * the first-sync flag from shared preferences, and asks the BLE sender for sleep or step sync.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;

import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.MoveModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalculationUtil;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.common.util.UsersManagement;
import zenbeno.in.smartbuckle.model.UserVo;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import store.gooseberry.smartbuckle.R;

public class MoveViewModel extends BaseViewModel {

    private List<String> dates;
    public String METRIC = "Metric";
    public String IMPERIAL = "Imperial";
    private SharedPreferencesManager prefManager;
    private UserVo userVo;
    /**
     * Captured once, when the view model is created, so a model kept past midnight still treats
     * the earlier day as today.
     */
    private String todayDate = DateUtils.getCurrentDate();
    /**
     * Until updateData runs, the tile getters compare these two freshly constructed models.
     */
    private MoveModel currentDayModel = new MoveModel();
    private MoveModel previousDayModel = new MoveModel();

    public MoveViewModel(@NonNull Activity activity) {
        super(activity);
        prefManager = SharedPreferencesManager.getInstance(activity);
        userVo = UsersManagement.getCurrentUser(prefManager);
    }

    public List<String> getAllDatesFromDb() {
        return DbUtils.getStepPeriodDate(getActivityContext());
    }

    /**
     * Reloads both cached days. Call it before reading any tile getter, because the getters never
     * touch the database themselves.
     */
    public void updateData() {
        currentDayModel = getCurrentDayData();
        previousDayModel = getPreviousDayData();
    }

    /**
     * Returns a fresh, empty MoveModel when no row is stored for today.
     */
    public MoveModel getCurrentDayData() {
        MoveModel moveModel = new MoveModel();
        List<String> dates = getAllDatesFromDb();
        if (dates.size() != 0) {
            if (dates.contains(todayDate)) {
                moveModel = DbUtils.getMoveModel(getActivityContext(), todayDate);
            }
        }
        return moveModel;
    }

    /**
     * Finds the latest earlier day that has steps. Today is removed first, then the date that
     * Collections.max picks by string comparison is loaded. If that day has zero steps, entries
     * are taken from the end of the remaining list, one at a time.
     */
    public MoveModel getPreviousDayData() {
        MoveModel moveModel = new MoveModel();
        List<String> dates = getAllDatesFromDb();
        if (dates.contains(todayDate)) {
            dates.remove(todayDate);
        }
        if (dates.size() != 0) {
            String maxDate = Collections.max(dates);
            if (!maxDate.isEmpty()) {
                dates.remove(maxDate);
                moveModel = DbUtils.getMoveModel(getActivityContext(), maxDate);
                if (moveModel.getSteps() == 0) {
                    // step back through earlier dates until one with steps is found
                    while (dates.size() != 0) {
                        // The check runs at the top of each pass, so the loop stops on the first
                        // model that has steps. If every date has zero steps, the last one loaded
                        // is returned.
                        if (moveModel.getSteps() != 0) {
                            break;
                        }
                        // Takes the last entry by list position, not by date value, so the
                        // fallback follows the order in which DbUtils returned the dates.
                        String maxDate1 = dates.get(dates.size() - 1);
                        dates.remove(maxDate1);
                        moveModel = DbUtils.getMoveModel(getActivityContext(), maxDate1);
                    }
                }
            }
        }
        return moveModel;
    }

    /**
     * Maps the stored battery percentage to an icon in bands: 0–10 empty, 11–25 one bar, 26–50 two
     * bars, 51–75 three bars, 76–100 full, so 30 gives two bars. A value outside 0 to 100 returns
     * 0, which is not a resource id.
     */
    public int getBatteryIcon() {
        int batteryIcon = 0;
        int batteryStatus = SharedPreferencesManager.getInstance(getActivityContext()).getPreferenceValueInt("battery");

        if (batteryStatus >= 0 && batteryStatus <= 10)
            batteryIcon = R.mipmap.zero_battery;
        else if (batteryStatus > 10 && batteryStatus <= 25)
            batteryIcon = R.mipmap.battery_1bar;
        else if (batteryStatus > 25 && batteryStatus <= 50)
            batteryIcon = R.mipmap.battery_2bar;
        else if (batteryStatus > 50 && batteryStatus <= 75)
            batteryIcon = R.mipmap.battery_3bar;
        else if (batteryStatus > 75 && batteryStatus <= 100)
            batteryIcon = R.mipmap.battery_full;
        return batteryIcon;
    }

    /**
     * Differences longer than three digits show as whole thousands plus "K": 1,500 gives "1K",
     * 12,345 gives "12K".
     */
    public MoveViewHelper getStepsData() {

        MoveViewHelper result = new MoveViewHelper();
        // The displayed value is today's raw step count; only the difference text is abbreviated.
        result.setDisplayValue(currentDayModel.getSteps());
        long difference = 0;
        if (currentDayModel.getSteps() > previousDayModel.getSteps()) {
            result.setArrowIcon(R.mipmap.up_arrow);
            result.setTextColour(R.color.difference_color);
            difference = currentDayModel.getSteps() - previousDayModel.getSteps();
            result.setDifference(String.valueOf(difference));
        } else if (currentDayModel.getSteps() < previousDayModel.getSteps()) {
            result.setArrowIcon(R.mipmap.down_arrow);
            result.setTextColour(R.color.diff_down_color);
            difference = previousDayModel.getSteps() - currentDayModel.getSteps();
            // This text is replaced below, because difference is positive in this branch.
            result.setDifference(currentDayModel.getSteps() + "");
        } else {
            result.setArrowIcon(R.mipmap.dash);
            result.setDifference("");
        }
        // Both unequal branches end here, so the down case also shows the gap: 800 steps today
        // against 1,000 gives "200" with a down arrow.
        if (difference > 0) {
            if (String.valueOf(difference).length() > 3) {
                result.setDifference(difference / 1000 + "K");
            } else {
                result.setDifference(difference + "");
            }
        }
        return result;

    }

    public MoveViewHelper getPaceData() {
        MoveViewHelper result = new MoveViewHelper();
        // Casting to int drops the fraction, so paces that differ only after the decimal point
        // compare equal and show the dash.
        int currentDayPace = (int) CalculationUtil.calculatePace(currentDayModel.getSteps(), currentDayModel.getDuration());
        int previosDayPace = (int) CalculationUtil.calculatePace(previousDayModel.getSteps(), previousDayModel.getDuration());
        result.setDisplayValue(currentDayPace);
        if (currentDayPace > previosDayPace) {
            result.setArrowIcon(R.mipmap.up_arrow);
            result.setTextColour(R.color.difference_color);
            result.setDifference(currentDayPace - previosDayPace + "");
        } else if (currentDayPace < previosDayPace) {
            result.setArrowIcon(R.mipmap.down_arrow);
            result.setTextColour(R.color.diff_down_color);
            result.setDifference(previosDayPace - currentDayPace + "");
        } else {
            result.setArrowIcon(R.mipmap.dash);
            result.setDifference("");
        }
        return result;

    }

    public MoveViewHelper getCalories() {
        MoveViewHelper result = new MoveViewHelper();

        // Both days use the current user's weight, so a weight change also alters the previous
        // day's figure.
        double currentDayCalories = CalculationUtil.calculateCalories(currentDayModel.getSteps(), userVo.getWeightKg());
        double previousDayCalories = CalculationUtil.calculateCalories(previousDayModel.getSteps(), userVo.getWeightKg());
        // Rounds up to two decimals, then to a whole number: 12.341 becomes 12.35 and then 12,
        // while 12.491 becomes 12.5 and then 13.
        currentDayCalories = Math.ceil(currentDayCalories * 100) / 100;
        previousDayCalories = Math.ceil(previousDayCalories * 100) / 100;
        int currentCalories = (int) Math.round(currentDayCalories);
        int previousCalories = (int) Math.round(previousDayCalories);
        result.setDisplayValue(currentCalories);
        if (currentCalories > previousCalories) {
            result.setArrowIcon(R.mipmap.up_arrow);
            result.setTextColour(R.color.difference_color);
            result.setDifference(currentCalories - previousCalories + "");
        } else if (currentCalories < previousCalories) {
            result.setArrowIcon(R.mipmap.down_arrow);
            result.setTextColour(R.color.diff_down_color);
            result.setDifference(previousCalories - currentCalories + "");
        } else {
            result.setArrowIcon(R.mipmap.dash);
            result.setDifference("");
        }
        return result;
    }

    public MoveViewHelper getTotalTime() {
        MoveViewHelper result = new MoveViewHelper();
        // The duration is split as seconds: 7,500 gives 2 hours and 5 minutes. This tile sets
        // hours and minutes instead of displayValue.
        long currentDayHrs = currentDayModel.getDuration() / 3600;
        long currentDayMin = (currentDayModel.getDuration() % 3600) / 60;
        long currentDayTotalMin = currentDayModel.getDuration() / 60;
        // Minutes are truncated, so a gap of under a minute shows as the dash.
        long previousDayMin = previousDayModel.getDuration() / 60;
        result.setDisplayHr(currentDayHrs);
        result.setDisplayMin(currentDayMin);
        // The whole durations are compared in minutes: 2 h 05 against 1 h 50 is up 15.
        if (currentDayTotalMin > previousDayMin) {
            result.setArrowIcon(R.mipmap.up_arrow);
            result.setTextColour(R.color.difference_color);
            result.setDifference(currentDayTotalMin - previousDayMin + "");
        } else if (currentDayTotalMin < previousDayMin) {
            result.setArrowIcon(R.mipmap.down_arrow);
            result.setTextColour(R.color.diff_down_color);
            result.setDifference(previousDayMin - currentDayTotalMin + "");
        } else {
            result.setArrowIcon(R.mipmap.dash);
            result.setDifference("");
        }
        return result;
    }


    public MoveViewHelper getDistance() {
        MoveViewHelper result = new MoveViewHelper();
        // Each day's distance is rounded to two decimals before any unit change, and both days use
        // the current height.
        double currentDayDistance = Math.round(CalculationUtil.calculateDistance(currentDayModel.getSteps(), userVo.getHeightCm()) * 100.0) / 100.0;
        double previousDayDistance = Math.round(CalculationUtil.calculateDistance(previousDayModel.getSteps(), userVo.getHeightCm()) * 100.0) / 100.0;
        // Imperial users get both values converted and the "miles" label; any other unit keeps the
        // default "kms".
        if (userVo.getUnits().equals(IMPERIAL)) {
            currentDayDistance = CalculationUtil.calculateMiles(currentDayDistance);
            previousDayDistance = CalculationUtil.calculateMiles(previousDayDistance);
            result.setUnitType("miles");
        }
        String distance = String.valueOf(currentDayDistance);
        // Strips a leading zero, turning "0.75" into ".75". Double.parseDouble reads that back as
        // 0.75, so roundOff receives the same number.
        if (distance.startsWith("0")) {
            distance = distance.substring(1, distance.length());
        }
        result.setDistance(CalculationUtil.roundOff(Double.parseDouble(distance)) + "");
        // The comparison and the difference use the two-decimal values, not the roundOff text that
        // is shown.
        if (currentDayDistance > previousDayDistance) {
            result.setArrowIcon(R.mipmap.up_arrow);
            result.setTextColour(R.color.difference_color);
            // Rounded again because subtracting doubles can leave tails such as
            // 0.30000000000000004.
            double difference = Math.round((currentDayDistance - previousDayDistance) * 100.0) / 100.0;
            result.setDifference(difference + "");
        } else if (currentDayDistance < previousDayDistance) {
            result.setArrowIcon(R.mipmap.down_arrow);
            result.setTextColour(R.color.diff_down_color);
            double difference = Math.round((previousDayDistance - currentDayDistance) * 100.0) / 100.0;
            result.setDifference(difference + "");
        } else {
            result.setArrowIcon(R.mipmap.dash);
            result.setDifference("");
        }
        return result;
    }

    /**
     * Asks the BLE sender singleton for the sleep summary, passing the current activity context.
     */
    public void syncSleep() {
        BleSend.getInstance().synchSleepSum(getActivityContext());
    }

    public void firstSyncTest() {
        // Step sync is requested only once the "firstSyncSteps" flag is true, as completeFirstSync
        // sets it; until then this does nothing. The request carries the stored
        // completedStepsIndex.
        boolean isFirstSyncCompleted = prefManager.getPreferenceBoolean("firstSyncSteps");
        if (isFirstSyncCompleted) {
            BleSend.getInstance().synchStep(getActivityContext(), prefManager.getPreferenceValueInt("completedStepsIndex"));
        }
    }

    public void completeFirstSync() {
        // Sets the flag that firstSyncTest checks before it requests step sync.
        prefManager.setPreferenceBoolean("firstSyncSteps", true);
    }

    private void demoMethod() {
        List<String> dateList = DbUtils.getStepPeriodDate(getActivityContext());
        int weekNumberOfLastDate = CalendarUtil.findWeekNumber(dateList.get(0));
        int yearOfLastDate = CalendarUtil.getYear(dateList.get(0));
        Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        Calendar.getInstance().get(Calendar.YEAR);

        CalendarUtil.getStartEndOFWeek(weekNumberOfLastDate, yearOfLastDate, CalendarUtil.yyyy_MM_dd);
        String startDate = DateUtils.getCurrentDate();
        String endDate = DateUtils.getCurrentDate();
        if (dateList.size() > 1) {
            startDate = dateList.get(0);
            endDate = dateList.get(dateList.size() - 1);
        }

        CalendarUtil.getWeekDifference(startDate, endDate);
    }
}
