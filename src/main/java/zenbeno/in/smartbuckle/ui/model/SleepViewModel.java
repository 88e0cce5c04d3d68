/*
 * Loads the last recorded night of sleep and the closest earlier recorded night from the local
 * database. It then turns their comparison into SleepViewHelper values for the sleep screen. The
 * constructor starts a one-time BLE sleep sync until completeFirstSync saves the flag. updateData
 * must run before the getters, because every getter reads the two cached SleepModel fields and
 * compares current against previous to choose an arrow, a colour and a difference. updateDb parses
 * the comma-separated summary that prepareResult produces, in the same field order, and stores it.
 * Dialog and handler helpers run callbacks on the UI thread.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;

import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalculationUtil;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.common.util.UsersManagement;
import zenbeno.in.smartbuckle.model.UserVo;

import java.util.List;

import store.gooseberry.smartbuckle.R;

public class SleepViewModel extends BaseViewModel {
    private SharedPreferencesManager prefManager;
    private UserVo userVo;
    /**
     * Taken once when the view model is built, so it does not move forward if the screen stays
     * open past midnight.
     */
    private String todayDate = DateUtils.getCurrentDate();
    /**
     * Every getter reads these two models. Until updateData runs they are plain new SleepModel
     * instances, so the getters compare two empty models.
     */
    private SleepModel currentDayModel = new SleepModel();
    private SleepModel previousDayModel = new SleepModel();


    /**
     * Building the view model may start a BLE sleep sync right away, through firstSyncTest.
     */
    public SleepViewModel(@NonNull final Activity context) {

        super(context);
        this.prefManager = SharedPreferencesManager.getInstance(context);
        this.userVo = UsersManagement.getCurrentUser(this.prefManager);
        firstSyncTest();
    }

    private List<String> getDates() {
        return DbUtils.getSleepPeriodDate(getActivityContext());
    }

    /**
     * The order matters: getPreviousDayModel steps back from the date of currentDayModel, so the
     * current day must be loaded first.
     */
    public void updateData() {
        this.currentDayModel = getCurrentDayModel();
        this.previousDayModel = getPreviousDayModel();
    }

    /**
     * Tries today and then yesterday. If neither has a record, it returns an empty model stamped
     * with yesterday's date. That way the screen and getPreviousDayModel always have a day to
     * start from. The isEmpty calls rely on DbUtils returning a model whose sleep date is not
     * null.
     */
    private SleepModel getCurrentDayModel() {
        SleepModel sleepModel = DbUtils.getCurrentSleepModel(getActivityContext(), DateUtils.getCurrentDate());
        if (sleepModel.getSleepDateTime().isEmpty()) {
            sleepModel = DbUtils.getCurrentSleepModel(getActivityContext(), CalendarUtil.getYesterday(DateUtils.getCurrentDate()));
            if (sleepModel.getSleepDateTime().isEmpty()) {
                sleepModel.setSleepDateTime(CalendarUtil.getYesterday(DateUtils.getCurrentDate()));
            }
        }
        this.currentDayModel = sleepModel;
        return sleepModel;
    }

    /**
     * Walks backwards one day at a time from the day before the current day, asking for a
     * consolidated model. It stops at the first day that has data. It also stops once the next
     * earlier day is not in the stored list of sleep dates. For example, with current day D, if
     * D-1 has no data and D-2 is not listed, the result is an empty model dated D-1. The first
     * step back is always queried, even if it is not listed.
     */
    private SleepModel getPreviousDayModel() {
        SleepModel sleepModel = new SleepModel();
        String currentDisplayDay = this.currentDayModel.getSleepDateTime();
        String previousDay = CalendarUtil.getYesterday(currentDisplayDay);
        List<String> sleepDates = getDates();

        while (true) {
            sleepModel = DbUtils.getConsolidatedSleepModel(getActivityContext(), previousDay);
            if (!sleepModel.getSleepDateTime().isEmpty()) {
                break;
            }
            // Stamps the empty model with the day just checked, so a loop that ends without data
            // still returns a dated model. The loop ends because the stored date list is finite.
            sleepModel.setSleepDateTime(previousDay);
            previousDay = CalendarUtil.getYesterday(previousDay);
            if (!sleepDates.contains(previousDay)) {
                break;
            }
        }

        this.previousDayModel = sleepModel;
        return sleepModel;
    }


    /**
     * Light sleep has no "0" to "00" padding for minutes here, unlike the deep and total getters.
     */
    public SleepViewHelper getLightSleep() {
        SleepViewHelper sleepViewHelper = new SleepViewHelper();
        long lightSleep = currentDayModel.getSleepLight();
        long previousLightSleep = previousDayModel.getSleepLight();
        long lightSleepHr = CalculationUtil.calculateHr(lightSleep);
        long lightSleepMin = CalculationUtil.calculateMin(lightSleep);
        sleepViewHelper.setHr(String.valueOf(lightSleepHr));
        sleepViewHelper.setMin(String.valueOf(lightSleepMin));

        if (lightSleep > previousLightSleep) {
            sleepViewHelper.setArrowIcon(R.mipmap.up_arrow);
            sleepViewHelper.setTextColour(R.color.difference_color);
            // The difference is the raw difference of the stored values, followed by an
            // apostrophe, not split into hours and minutes. For example, 150 now against 120
            // before gives "30'".
            sleepViewHelper.setDifference((lightSleep-previousLightSleep) + "'");
        } else if (previousLightSleep > lightSleep) {
            sleepViewHelper.setArrowIcon(R.mipmap.down_arrow);
            sleepViewHelper.setTextColour(R.color.diff_down_color);
            sleepViewHelper.setDifference((previousLightSleep-lightSleep) + "'");
        } else {
            sleepViewHelper.setArrowIcon(R.mipmap.dash);
            sleepViewHelper.setDifference("");
        }
        return sleepViewHelper;
    }

    public SleepViewHelper getDeepSleep() {
        SleepViewHelper sleepViewHelper = new SleepViewHelper();
        long deep = currentDayModel.getSleepDeep();
        //here we will compare it with the previous day's data
        long previousDeep =previousDayModel.getSleepDeep();
        long deepHr = CalculationUtil.calculateHr(deep);
        long deepMin = CalculationUtil.calculateMin(deep);
        sleepViewHelper.setHr(String.valueOf(deepHr));
        sleepViewHelper.setMin(String.valueOf(deepMin));
        if (deep > previousDeep) {
            sleepViewHelper.setArrowIcon(R.mipmap.up_arrow);
            sleepViewHelper.setTextColour(R.color.difference_color);
            sleepViewHelper.setDifference((deep-previousDeep) + "'");
        } else if (previousDeep > deep) {
            sleepViewHelper.setArrowIcon(R.mipmap.down_arrow);
            sleepViewHelper.setTextColour(R.color.diff_down_color);
            sleepViewHelper.setDifference((previousDeep-deep) + "'");
        } else {
            sleepViewHelper.setArrowIcon(R.mipmap.dash);
            sleepViewHelper.setDifference("");
        }
        // Only a minute string of exactly "0" is padded. A value such as "5" stays a single digit.
        if (sleepViewHelper.getMin().equals("0")) {
            sleepViewHelper.setMin("00");
        }
        return sleepViewHelper;
    }

    public SleepViewHelper getTotalSleep() {
        SleepViewHelper sleepViewHelper = new SleepViewHelper();

        // Total sleep adds the active, light and deep values for each day. For example, 60 + 120 +
        // 90 = 270 against a previous 250 shows an up arrow and "20'".
        long total = currentDayModel.getSleepActive() + currentDayModel.getSleepLight() + currentDayModel.getSleepDeep();

        long previousTotal = previousDayModel.getSleepActive() + previousDayModel.getSleepLight() + previousDayModel.getSleepDeep();

        long totalHr = CalculationUtil.calculateHr(total);
        long totalMin = CalculationUtil.calculateMin(total);

        sleepViewHelper.setHr(String.valueOf(totalHr));
        sleepViewHelper.setMin(String.valueOf(totalMin));
        if (total > previousTotal) {
            sleepViewHelper.setArrowIcon(R.mipmap.up_arrow);
            sleepViewHelper.setTextColour(R.color.difference_color);
            sleepViewHelper.setDifference((total-previousTotal) + "'");
        } else if (previousTotal > total) {
            sleepViewHelper.setArrowIcon(R.mipmap.down_arrow);
            sleepViewHelper.setTextColour(R.color.diff_down_color);
            sleepViewHelper.setDifference((previousTotal-total) + "'");
        } else {
            sleepViewHelper.setArrowIcon(R.mipmap.dash);
            sleepViewHelper.setDifference("");
        }
        if(sleepViewHelper.getMin().equals("0"))
        {
            sleepViewHelper.setMin("00");
        }
        return sleepViewHelper;
    }

    public SleepViewHelper getSleepAt() {
        return compareTimes(currentDayModel.getSleepStartTime(), previousDayModel.getSleepStartTime());
    }

    public SleepViewHelper getWakeUpAt() {
        return compareTimes(currentDayModel.getSleepEndTime(), previousDayModel.getSleepEndTime());
    }

    /**
     * Both times are expected as a date and a time separated by whitespace, and only the second
     * token is used. An empty time counts as minute 0, so a missing previous time against any
     * current time other than 0 shows an up arrow. A missing current time shows the placeholder
     * label.
     */
    private SleepViewHelper compareTimes(String current, String previous) {
        SleepViewHelper sleepViewHelper = new SleepViewHelper();
        String sleepAtConvention = "--:--:am";
        int currentMin = 0;
        if (!current.isEmpty()) {
            String splitSleepAt[] = current.split("\\s+");
            // The label uses the formatted time from DateUtils, while the comparison uses a minute
            // count from the same token formatted without the convention.
            sleepAtConvention = DateUtils.timeConverterWithConvention(splitSleepAt[1]);
            currentMin = DateUtils.getMinutes(DateUtils.timeConverterWithoutConvention(splitSleepAt[1]));
        }
        //lets get the current and previous minutes...
        sleepViewHelper.setSleepAtOrWakeUpAt(sleepAtConvention);
        int previousMin = 0;
        if (!previous.isEmpty()) {
            String splitPreSleepAt[] = previous.split("\\s+");
            String sleepAtPre = DateUtils.timeConverterWithoutConvention(splitPreSleepAt[1]);
            previousMin = DateUtils.getMinutes(sleepAtPre);
        }

        //lets compare the minutes
        int difference = 0;
        if (currentMin > previousMin) {
            difference = currentMin - previousMin;
            sleepViewHelper.setArrowIcon(R.mipmap.up_arrow);
            sleepViewHelper.setTextColour(R.color.difference_color);
        } else if (previousMin > currentMin) {
            difference = previousMin - currentMin;
            sleepViewHelper.setArrowIcon(R.mipmap.down_arrow);
            sleepViewHelper.setTextColour(R.color.diff_down_color);
        } else {
            sleepViewHelper.setArrowIcon(R.mipmap.dash);
        }
        String diff = String.valueOf(difference);
        if (diff.length() > 4) {
            diff = diff.substring(0, 3);
        }
        // Equal times give a difference of 0, which becomes an empty label rather than "0'".
        if (!diff.equals("0")) {
            sleepViewHelper.setDifference(diff + "'");
        } else {
            sleepViewHelper.setDifference("");
        }
        return sleepViewHelper;
    }

    /**
     * Expects at least five comma-separated fields in the order that prepareResult writes them:
     * active, light, deep, sleep start and wake time. Fewer fields throw
     * ArrayIndexOutOfBoundsException. A comma inside any field would shift every field after it.
     */
    public void updateDb(String result) {
        String splitStr[] = result.split(",");
        String active = splitStr[0];
        String light = splitStr[1];
        String deep = splitStr[2];
        String sleepAt = splitStr[3];
        String wakeUpAt = splitStr[4];
        String splitSleepAt[] = sleepAt.split("\\s+");
        // The record is keyed by the date part of the sleep start time, that is, the token before
        // the first whitespace.
        String date = splitSleepAt[0];
        DbUtils.replaceSleepSum(getActivityContext(), active, light, deep, sleepAt, wakeUpAt, date);
    }

    private void syncSleep() {
        BleSend.getInstance().synchSleepSum(getActivityContext());
    }

    /**
     * The flag stays false until completeFirstSync is called, so every new view model starts
     * another sync until then.
     */
    private void firstSyncTest() {
        boolean isFirstSyncCompleted = this.prefManager.getPreferenceBoolean("firstSleepSyncComplete");
        if(!isFirstSyncCompleted)
            syncSleep();
    }


    public void completeFirstSync()
    {
        this.prefManager.setPreferenceBoolean("firstSleepSyncComplete",true);
    }


    public String getCurrentDate() {


        // The string concatenation turns the CharSequence returned by DateFormat.format into a
        // String.
        return "" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis());

    }

    /**
     * Posts the runnable to the main looper after the given delay, so it runs on the UI thread
     * even when it is posted from another thread. No handle is returned, so callers cannot cancel
     * the post.
     */
    public void initHandler(final long millis, final Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                runnable.run();
            }
        }, millis);
    }

    public String prepareResult(SleepModel sleepModel) {
        return sleepModel.getSleepActive() + "," + sleepModel.getSleepLight() + "," + sleepModel.getSleepDeep() + "," + sleepModel.getSleepStartTime() + "," + sleepModel.getSleepEndTime();
    }


    /**
     * The dialog cannot be cancelled by the back key or by touching outside it. Only the positive
     * button runs onPositive, while the negative button just dismisses. Any exception while
     * building or showing the dialog is printed and swallowed, so the caller gets no dialog and no
     * error.
     */
    public void initDialogOnToggle(String message, String Title, final Runnable onPositive) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivityContext());
            alertDialogBuilder.setTitle(Title);
            alertDialogBuilder
                    .setMessage(message)
                    .setCancelable(false);
            alertDialogBuilder.setPositiveButton(getActivityContext().getResources().getText(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onPositive.run();
                }
            });
            alertDialogBuilder.setNegativeButton(getActivityContext().getResources().getText(R.string.maybe_later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int id) {
                    d.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            // The buttons exist only once the dialog is shown, so their all-caps styling is
            // changed in the show listener rather than right after create.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dia) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
