/*
 * Stores step and sleep records in the tb_step and tb_sleep tables through the DbHelper singleton,
 * and reads them back as totals, per-hour strings, models and delimited summaries. Step rows carry
 * a time text of the form "yyyy-MM-dd HH:mm", a date equal to its first token, a step count and an
 * optional duration. Sleep rows carry active, light and deep amounts plus start, end and date
 * text. Daily readers such as getMoveModel and getConsolidatedSleepModel feed the weekly and
 * monthly aggregators, and every reader closes its cursor in a finally block. Time ranges are
 * filtered by comparing the zero-padded text, so every stored time must keep the same fixed-width
 * format.
 */
package zenbeno.in.smartbuckle.ble.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.pojo.MoveModel;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.util.GmtUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DbUtils {
    private static String TAG = DbUtils.class.getSimpleName();

    /**
     * Writes one step row through DbHelper.replace; null context or empty steps or time make it a
     * no-op, and a DbException is only printed, so callers get no failure signal.
     */
    public static void replaceStep(Context context, String steps, String time, int duration) {
        if (context == null || TextUtils.isEmpty(steps) || TextUtils.isEmpty(time)) return;

        ContentValues cv = new ContentValues();
        cv.put("step", steps);
        cv.put("time", time);
        //split time to date e.g 2018-01-08
        String[] date = time.split("\\s+");
        if (date[0].equals("2018-01-26")){
            Log.i("","");
        }
        cv.put("date", date[0]);

        cv.put("duration", duration);

        Log.d("DateTimeStep", date[0] + " " + steps + " " + time);
        try {
            Log.d("CV", cv.toString());
            DbHelper.getInstance(context).replace("tb_step", cv, "");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write as replaceStep but without a duration column, so the row's duration is whatever
     * DbHelper or the table supplies when it is absent.
     */
    public static void replaceStepNew(Context context, String steps, String time) {
        if (context == null || TextUtils.isEmpty(steps) || TextUtils.isEmpty(time)) return;

        ContentValues cv = new ContentValues();
        cv.put("step", steps);
        cv.put("time", time);
        cv.put("date", time.split("\\s+")[0]);

        try {
            DbHelper.getInstance(context).replace("tb_step", cv, "");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到某一天的所有步数
     */
    public static String getOneDaySteps(Context context, String day) {
        // Builds 24 comma-joined hourly totals, one per hour from 00 to 23, by calling
        // getPeriodSteps on the range "day HH:00" to "day HH:59"; an hour with no rows contributes
        // "0", e.g. "0,0,…,0,350,120,0,…".
        String steps = "";

        for (int i = 0; i < 24; i++) {
            String j = i + "";
            // Hours below 10 get a leading zero so "D 09:00" sorts and compares correctly against
            // stored times in the text range query.
            if (i < 10) {
                j = "0" + i;
            }
            String step = getPeriodSteps(context, day + " " + j + ":00", day + " " + j + ":59") + "";
            if (TextUtils.isEmpty(step)) {
                step = "0";
            }
            if (!TextUtils.isEmpty(steps)) {
                steps = steps + ",";
            }
            steps = steps + step;
        }
        return steps;
    }

    public static String getSteps(Context context, String day) {
        // Sums the step column of every row whose date equals day and returns the total as text;
        // no rows or a null cursor give "0", and any exception is printed and the partial sum is
        // returned.
        String selectQuery = "SELECT * FROM tb_step WHERE date = ?";
        Cursor cursor = DbHelper.getInstance(context).rawQuery(selectQuery, new String[]{String.valueOf(day)});
        int steps = 0;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int step = cursor.getInt(cursor.getColumnIndex("step"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    steps += step;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return steps + "";
    }

    public static String getTime(Context context, String day) {
        // Collects the HH:mm part of each row for day with more than 2 steps, each followed by
        // ";", in cursor order; e.g. rows at 09:00 with 5 steps and 09:01 with 1 step give
        // "09:00;", and no qualifying rows give "".
        String selectQuery = "SELECT * FROM tb_step WHERE date = ?";
        Cursor cursor = DbHelper.getInstance(context).rawQuery(selectQuery, new String[]{String.valueOf(day)});
        String times = "";
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    int step = cursor.getInt(cursor.getColumnIndex("step"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));

                    if (step > 2) {
                        // Index 1 is the part after the first whitespace run, so a stored time
                        // without a space throws, and the catch below ends the loop early with
                        // whatever was collected.
                        String[] timesString = time.split("\\s+");
                        times += timesString[1] + ";";
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return times;
    }

    public static int getPeriodDurations(Context context, String day) {
        // Adds up the duration column for all rows of the given date; rows written by
        // replaceStepNew contribute whatever value the table holds for their duration.
        int durations = 0;
        String selectQuery = "SELECT * FROM tb_step WHERE date = ?";
        Cursor cursor = DbHelper.getInstance(context).rawQuery(selectQuery, new String[]{String.valueOf(day)});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    durations += duration;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return durations;
    }

    /**
     * 得到某一天的所有time
     */
    public static String getOneDayTime(Context context, String day) {
        // Same hourly layout as getOneDaySteps but each slot holds getPeriodTime's ";"-terminated
        // list of HH:mm values, or "0" when that hour has no row above 2 steps, e.g.
        // "0,…,09:00;09:05;,0,…".
        String time = "";

        for (int i = 0; i < 24; i++) {
            String j = i + "";
            if (i < 10) {
                j = "0" + i;
            }
            String time1 = getPeriodTime(context, day + " " + j + ":00", day + " " + j + ":59") + "";
            if (TextUtils.isEmpty(time1)) {
                time1 = "0";
            }
            if (!TextUtils.isEmpty(time)) {
                time = time + ",";
            }
            time = time + time1;
        }
        return time;
    }


    /**
     * 得到一天的总步数
     */
    public static int getOneDayCountSteps(Context context, String day) {
        // Inclusive range "day 00:00" to "day 23:59" covers every minute of the day, because the
        // text comparison in getPeriodSteps includes both ends.
        return getPeriodSteps(context, day + " 00:00", day + " 23:59");
    }

    /**
     * 得到某一天的所有步数
     */
    public static String getOneDaySteps(Context context, Date date) {
        // Formats the Date with DateUtils.date2DayString so the resulting day text must match the
        // stored date prefix for the hourly queries to find rows.
        String day = DateUtils.date2DayString(date);
        return getOneDaySteps(context, day);
    }

    /**
     * 得到某时间段的总步数
     *
     * @param starttime yyyy-MM-dd HH:mm
     * @param endtime   yyyy-MM-dd HH:mm
     */
    private static int getPeriodSteps(Context context, String starttime, String endtime) {
        // Sums steps over rows whose time text lies between starttime and endtime inclusive;
        // lexical comparison works only because both sides use the same zero-padded layout, e.g.
        // "D 09:30" falls between "D 09:00" and "D 09:59".
        int steps = 0;
        String[] selectionArgs = {starttime, endtime};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step  where time >= ? and time <= ?", selectionArgs);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int step = cursor.getInt(cursor.getColumnIndex("step"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    steps += step;
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return steps;
    }

    /**
     * 得到某时间段的总time
     *
     * @param starttime yyyy-MM-dd HH:mm
     * @param endtime   yyyy-MM-dd HH:mm
     */
    private static String getPeriodTime(Context context, String starttime, String endtime) {
        // Returns the HH:mm of each row in the inclusive range whose step count exceeds 2, each
        // ending in ";"; no matching row yields "" which getOneDayTime then turns into "0".
        String time = "";

        String[] selectionArgs = {starttime, endtime};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step  where time >= ? and time <= ?", selectionArgs);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int step = cursor.getInt(cursor.getColumnIndex("step"));
                    String times = cursor.getString(cursor.getColumnIndex("time"));
                    if (step > 2) {
                        String[] timesString = times.split("\\s+");
                        time += timesString[1] + ";";
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * 删除某时间段的总步数
     */
    public static void delPeriodSteps(Context context, String starttime, String endtime) {
        // Both bounds are strict here, so rows exactly at starttime or endtime are kept, unlike
        // delDaySteps which uses inclusive bounds.
        try {
            DbHelper.getInstance(context).delete("tb_step",
                    "time > ? and time < ?", new String[]{starttime,
                            endtime});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除step所有数据
     */
    public static void delAllSteps(Context context) {
        // Runs a raw delete on tb_step; unlike the other deletes it has no DbException handler, so
        // any exception from execSql reaches the caller.
        DbHelper.getInstance(context).execSql("delete from tb_step");
    }

    /**
     * 删除某一天的步数
     */
    public static void delDaySteps(Context context, String day) {
        // Removes every row from "day 00:00" through "day 23:59" inclusive, which matches the rows
        // getOneDayCountSteps would count for that day.
        try {
            String starttime = day + " 00:00";
            String endtime = day + " 23:59";
            DbHelper.getInstance(context).delete("tb_step",
                    "time >= ? and time <= ?", new String[]{starttime,
                            endtime});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到步数记录的 日期段
     */
    public static List<String> getStepPeriodDate(Context context) {
        // Returns an empty list when tb_step has no rows; otherwise passes the earliest and latest
        // time to DateUtils.getDatePeriods and returns its list.
        List<String> periods = new ArrayList<>();

        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_step order by time desc", null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Descending order puts the newest time on the first row and the oldest on the
                // last, so moveToFirst gives max and moveToLast gives min.
                String max = cursor.getString(cursor.getColumnIndex("time"));
                cursor.moveToLast();
                String min = cursor.getString(cursor.getColumnIndex("time"));

                periods = DateUtils.getDatePeriods(min, max);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return periods;
    }

    //-----------------------------------------sleep新增功能------------------------------------------------------------------

    public static void replaceSleepSum(Context context, String active, String light, String deep, String start, String end, String date) {
        // Stores a sleep summary only when all seven inputs are present, the parsed date is not
        // later than the current moment, and isSleepAlreadyInDb finds no row with the same six
        // values, so repeated syncs of the same record add nothing.
        if (context == null || TextUtils.isEmpty(active) || TextUtils.isEmpty(deep) || TextUtils.isEmpty(light) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || TextUtils.isEmpty(date))
            return;
        Date parameterDate = DateUtils.string2Date(date, "yyyy-MM-dd");
        // A date parsed as "yyyy-MM-dd" is at the start of that day, so today's date passes this
        // check while any later date is dropped.
        if (!parameterDate.after(new Date())) {
            boolean isInDb = isSleepAlreadyInDb(active, light, deep, start, end, date, context);
            if (!isInDb) {
                ContentValues cv = new ContentValues();
                cv.put("active", active);
                cv.put("light", light);
                cv.put("deep", deep);
                cv.put("start", start);
                cv.put("end", end);
                cv.put("date", date);
                try {
                    DbHelper.getInstance(context).replace("tb_sleep", cv, "");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<String> getSleepPeriodDate(Context context) {
        // Mirrors getStepPeriodDate but reads the date column of tb_sleep, giving
        // DateUtils.getDatePeriods the oldest and newest sleep dates.
        List<String> periods = new ArrayList<>();

        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_sleep order by date desc", null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String max = cursor.getString(cursor.getColumnIndex("date"));
                cursor.moveToLast();
                String min = cursor.getString(cursor.getColumnIndex("date"));

                periods = DateUtils.getDatePeriods(min, max);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return periods;
    }

    public static List<String> getSleepDates(Context context) {
        // Lists each sleep row's date newest first; a date appears once per row, so several
        // records on one day repeat it.
        List<String> dates = new ArrayList<>();
        String modelDate = "";
        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_sleep order by date desc", null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    modelDate = cursor.getString(cursor.getColumnIndex("date"));
                    dates.add(modelDate);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dates;
    }

    public static String getSleepModels(Context context) {
        // Produces one line per sleep row, newest date first, joined by "\n"; each line is "start,
        // end, active, deep, light", with deep before light, and start and end converted by
        // GmtUtil.localToGmt0 then DateUtils.minuteString2Long.
        String sleepsGroup = "";
        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_sleep order by date desc", null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        String active = cursor.getString(cursor.getColumnIndex("active"));
                        String deep = cursor.getString(cursor.getColumnIndex("deep"));
                        String light = cursor.getString(cursor.getColumnIndex("light"));
                        String start = cursor.getString(cursor.getColumnIndex("start"));
                        String end = cursor.getString(cursor.getColumnIndex("end"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        long timestampStart = DateUtils.minuteString2Long(GmtUtil.localToGmt0(start));
                        long timestampEnd = DateUtils.minuteString2Long(GmtUtil.localToGmt0(end));

                        // The first line is written without a leading newline so the result never
                        // begins with a blank line; an empty table returns "".
                        if (sleepsGroup.equals("")) {
                            sleepsGroup = Long.toString(timestampStart) + ", " + Long.toString(timestampEnd)
                                    + ", " + active + ", " + deep + ", " + light;
                        } else {
                            sleepsGroup = sleepsGroup + "\n"
                                    + Long.toString(timestampStart) + ", " + Long.toString(timestampEnd)
                                    + ", " + active + ", " + deep + ", " + light;
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sleepsGroup;
    }


    public static SleepModel getSleepModel(Context context, String date) {
        // Fills the model from the first row that matches date; when nothing matches, the
        // SleepModel is returned exactly as its constructor left it.
        SleepModel model = new SleepModel();
        String[] selectionArgs = {date};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_sleep  where date == ? ", selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setSleepActive(cursor.getInt(cursor.getColumnIndex("active")));
                model.setSleepDeep(cursor.getInt(cursor.getColumnIndex("deep")));
                model.setSleepLight(cursor.getInt(cursor.getColumnIndex("light")));
                model.setSleepStartTime(cursor.getString(cursor.getColumnIndex("start")));
                model.setSleepEndTime(cursor.getString(cursor.getColumnIndex("end")));
                model.setSleepDateTime(cursor.getString(cursor.getColumnIndex("date")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }


    public static SleepModel getCurrentSleepModel(Context context, String date) {
        // Sorting by start ascending and reading the last row picks the record with the greatest
        // start text for that date, i.e. the latest sleep session of the day.
        SleepModel model = new SleepModel();
        String[] selectionArgs = {date};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_sleep  where date == ?  order by start asc", selectionArgs);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();

                model.setSleepActive(cursor.getInt(cursor.getColumnIndex("active")));
                model.setSleepDeep(cursor.getInt(cursor.getColumnIndex("deep")));
                model.setSleepLight(cursor.getInt(cursor.getColumnIndex("light")));
                model.setSleepStartTime(cursor.getString(cursor.getColumnIndex("start")));
                model.setSleepEndTime(cursor.getString(cursor.getColumnIndex("end")));
                model.setSleepDateTime(cursor.getString(cursor.getColumnIndex("date")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public static SleepModel getConsolidatedSleepModel(Context context, String date) {
        // Combines all sleep rows for date into one model: active, light and deep are summed, and
        // start and end times are the averages of each row's HH:mm.
        SleepModel model = new SleepModel();
        int active = 0;
        int light = 0;
        int deep = 0;
        String startTime = "";
        String endTime = "";
        String modelDate = "";
        List<String> startTimeList = new ArrayList<>();
        List<String> endTimeList = new ArrayList<>();
        String[] selectionArgs = {date};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_sleep  where date == ? ", selectionArgs);
        // No catch block here, so a start or end value without a space makes getSplitTime throw
        // and the exception reaches the caller, including getWeeklySleepData and getMonthData.
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    active += cursor.getInt(cursor.getColumnIndex("active"));
                    light += cursor.getInt(cursor.getColumnIndex("light"));
                    deep += cursor.getInt(cursor.getColumnIndex("deep"));
                    // These keep only the last row's values; only their date part is used below,
                    // joined to the averaged time.
                    startTime = cursor.getString(cursor.getColumnIndex("start"));
                    endTime = cursor.getString(cursor.getColumnIndex("end"));
                    startTimeList.add(getSplitTime(cursor.getString(cursor.getColumnIndex("start"))));
                    endTimeList.add(getSplitTime(cursor.getString(cursor.getColumnIndex("end"))));
                    modelDate = cursor.getString(cursor.getColumnIndex("date"));
                    cursor.moveToNext();
                }

                model.setSleepActive(active);
                model.setSleepLight(light);
                model.setSleepDeep(deep);
                // E.g. two rows starting at "D 22:30" and "D 23:10" give a start time of "D 22:50"
                // via calculateAvarageOfTime.
                model.setSleepStartTime(getSplitDate(startTime) + " " + calculateAvarageOfTime(startTimeList));
                model.setSleepEndTime(getSplitDate(endTime) + " " + calculateAvarageOfTime(endTimeList));
                model.setSleepDateTime(modelDate);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public static String getMoveModels(Context context) {
        // Emits one "timestamp, duration, steps" line per step row, newest time first, joined by
        // "\n", with the local time converted by GmtUtil.localToGmt0 before
        // DateUtils.minuteString2Long; an empty table returns "".
        String moveModelGroup = "";
        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_step order by time desc", null);
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    int mDuration = cursor.getInt(cursor.getColumnIndex("duration"));
                    int steps = cursor.getInt(cursor.getColumnIndex("step"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = GmtUtil.localToGmt0(cursor.getString(cursor.getColumnIndex("time")));
                    long timestamp = DateUtils.minuteString2Long(time);
                    if (moveModelGroup.equals("")) {
                        moveModelGroup = Long.toString(timestamp) + ", "
                                + Integer.toString(mDuration) + ", " + Integer.toString(steps);
                    } else {
                        moveModelGroup = moveModelGroup + "\n"
                                + Long.toString(timestamp) + ", "
                                + Integer.toString(mDuration) + ", " + Integer.toString(steps);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return moveModelGroup;
    }

    public static MoveModel getMoveModel(Context context, String date) {
        // Totals duration and steps over every row of date; the date, duration and steps are set
        // only when at least one row exists, otherwise the fresh MoveModel is returned unchanged.
        MoveModel moveModel = new MoveModel();
        int mDuration = 0;
        int steps = 0;
        String[] selectionArgs = {date};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step  where date == ? order by time", selectionArgs);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    mDuration += cursor.getInt(cursor.getColumnIndex("duration"));
                    steps += cursor.getInt(cursor.getColumnIndex("step"));
                    Log.d("historyStepsFromSql", cursor.getString(cursor.getColumnIndex("date")) + ", "
                            + cursor.getString(cursor.getColumnIndex("time")) + ", "
                            + cursor.getInt(cursor.getColumnIndex("step")) + ", "
                            + cursor.getInt(cursor.getColumnIndex("duration")));
                    cursor.moveToNext();
                }
                moveModel.setDate(date);
                moveModel.setDuration(mDuration);
                moveModel.setSteps(steps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return moveModel;
    }

    public static String getWeeklyMoveData(Context context, List<String> moveDataList) {
        // Returns "steps-duration-activeDays-pace" over the given dates, where a day counts as
        // active when its step total is non-zero; e.g. days with 1000, 0 and 500 steps give steps
        // 1500 and activeDays 2.
        long activeDays = 0;
        long steps = 0;
        long pace = 0;
        long duration = 0;
        MoveModel moveModel;
        for (String date : moveDataList) {
            moveModel = getMoveModel(context, date);

            if (moveModel.getSteps() != 0)
                activeDays++;

            steps = steps + moveModel.getSteps();
            duration = duration + moveModel.getDuration();
            // Pace comes from MoveModel.getPace on each daily model and is cast to long before it
            // is added, so the result is a sum of the per-day values, not an average.
            pace = pace + (long) moveModel.getPace();
        }
        return steps + "-" + duration + "-" + activeDays + "-" + pace;
    }

    public static String getWeeklySleepData(Context context, List<String> sleepDataList) {
        // Returns "active-light-deep-activeDays" over the given dates; a day counts when its
        // consolidated deep or light total is non-zero, so a day with only active time is not
        // counted.
        long activeDays = 0;
        long active = 0, light = 0, deep = 0;
        SleepModel model;
        for (String date : sleepDataList) {
            model = getConsolidatedSleepModel(context, date);

            if (model.getSleepDeep() != 0 || model.getSleepLight() != 0)
                activeDays++;

            active = active + model.getSleepActive();
            light = light + model.getSleepLight();
            deep = deep + model.getSleepDeep();
        }
        return active + "-" + light + "-" + deep + "-" + activeDays;
    }

    public static String getMoveMonthData(Context context, String year, String month) {
        long activeDays = 0;
        long steps = 0;
        long pace = 0;
        long duration = 0;
        MoveModel moveModel;

        // GregorianCalendar months are zero-based, hence month - 1; getActualMaximum then yields
        // the day count of that month, e.g. 30 for a 30-day month, and every day from 1 to that
        // count is queried.
        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        int dayOfMonth = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayOfMonth; i++) {
            String day = String.valueOf(i);
            if (i < 10)
                day = "0" + day;

            // month is used verbatim in the date text, so it must already be two digits such as
            // "03" to match stored dates, even though parseInt would also accept "3".
            String date = year + "-" + month + "-" + day;
            moveModel = getMoveModel(context, date);
            if (moveModel.getSteps() != 0)
                activeDays++;

            steps = steps + moveModel.getSteps();
            duration = duration + moveModel.getDuration();
            pace = pace + (long) moveModel.getPace();
        }

        return steps + "-" + duration + "-" + activeDays + "-" + pace;
    }

    public static ArrayList<SleepModel> getMonthData(Context context, String year, String month) {
        // Returns one consolidated SleepModel per day of the month that has sleep data, in day
        // order, skipping days whose end time is empty.
        SleepModel sleepModel;
        ArrayList<SleepModel> models = new ArrayList<>();
        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        int dayOfMonth = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayOfMonth; i++) {
            String day = String.valueOf(i);
            if (i < 10)
                day = "0" + day;

            String date = year + "-" + month + "-" + day;
            sleepModel = getConsolidatedSleepModel(context, date);
            if (!sleepModel.getSleepEndTime().equals("")) {
                Log.d("currentDate", "" + date);
                models.add(sleepModel);
            }
        }
        return models;
    }

    public static String getSplitTime(String time) {
        // Splits on single whitespace characters and returns the second token, e.g. "D 22:30"
        // gives "22:30"; text with no whitespace throws ArrayIndexOutOfBoundsException.
        String[] dateTime = time.split("\\s");
        return dateTime[1];
    }

    public static String getSplitDate(String dateTime) {
        // Returns the text before the first whitespace character, or the whole string when it
        // contains none.
        String[] time = dateTime.split("\\s");
        return time[0];
    }

    public static String calculateAvarageOfTime(List<String> list) {
        // Converts each "H:m" entry to seconds, averages them with integer division and rebuilds
        // "hour:minutes" without zero padding; e.g. ["01:05"] gives "1:5", and an empty list
        // divides by 1 and gives "0:0".
        long totalDurationInSeconds = 0l;
        long averageTime = 0l;
        long hour = 0l;
        long minutes = 0l;
        for (String time : list) {
            String timeSplit[] = time.split(":");
            totalDurationInSeconds += Integer.valueOf(timeSplit[0]) * 60 * 60;
            totalDurationInSeconds += Integer.valueOf(timeSplit[1]) * 60;
        }

        // Defaulting the divisor to 1 keeps an empty list from dividing by zero.
        int timeSize = 1;
        if (list.size() > 0) {
            timeSize = list.size();
        }
        averageTime = totalDurationInSeconds / timeSize;
        minutes = (averageTime / 60) % 60;
        hour = (averageTime / 60) / 60;
        return String.format(hour + ":" + minutes);
    }

    public static boolean isSleepAlreadyInDb(String active, String light, String deep, String start, String end, String date, Context context) {
        // Counts rows equal to all six given values compared as text, so the same record sent
        // again is detected but a row differing in any one field is treated as new.
        String selection = "active == ? AND light == ? AND deep == ? AND start == ? AND end == ? AND date == ?";
        String[] selectionArgs = {active, light, deep, start, end, date};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_sleep where " + selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        if (count != 0)
            return true;
        else
            return false;
    }

    public static boolean isStepsEmpty(Context context) {
        // True only when tb_step has no rows at all; the cursor is closed before returning.
        Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from tb_step", new String[]{});
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isTimeInSteps(Context context, String time) {
        // True when any step row has exactly this time text, regardless of its step count or
        // duration.
        String selection = "time == ?";
        String[] selectionArgs = {time};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step where " + selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMoveDateInDb(Context context, String step, String time) {
        // Derives the date from the time's first token so the three-column match uses the same
        // date value replaceStep would store.
        String selection = "step == ? AND time == ? AND date == ?";
        String[] date = time.split("\\s+");
        String[] selectionArgs = {step, time, date[0]};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step where " + selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSameDataInMove(Context context, String step, String duration) {
        // Matches step and duration across the whole table with no time or date condition, so
        // identical values recorded on different days also return true.
        String selection = "step == ? AND duration == ?";
        String[] selectionArgs = {step, duration};
        Cursor cursor = DbHelper.getInstance(context).rawQuery(
                "select * from tb_step where " + selection, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void delete(Context context) {
        // Empties tb_step first and then tb_sleep; if the first delete throws DbException the
        // second is skipped.
        try {
            DbHelper.getInstance(context).delete("tb_step", null, null);
            DbHelper.getInstance(context).delete("tb_sleep", null, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteMoveData(Context context) {
        // Clears only tb_step and leaves sleep data intact.
        try {
            DbHelper.getInstance(context).delete("tb_step", null, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
