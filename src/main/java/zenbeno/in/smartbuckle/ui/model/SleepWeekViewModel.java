/*
 * Builds the weekly sleep summary and chart data for a screen. getUiData turns a date into its
 * week, reads stored sleep totals for the seven days of that week, and returns daily averages as
 * hour/minute pairs. It also returns the average sleep and wake-up times and a label for the
 * week's date range. cloneData flattens weekly graph holders into per-weekday fields. The
 * remaining methods are helpers for week bounds, weekday names, 12-hour times and ordinal day
 * labels. Database reads go through DbUtils with the activity context kept by the base class.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SleepWeekViewModel extends BaseViewModel {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one in findDayName, so SUNDAY (1) maps to index 0 and
     * SATURDAY (7) to index 6.
     */
    String[] days =  { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };

    public SleepWeekViewModel(@NonNull Activity activity) {
        super(activity);
    }



    /**
     * Does nothing when the view's layout params cannot hold margins. Otherwise it sets all four
     * margins and requests a layout pass so the change is drawn.
     */
    public void setMargins(View view, int left, int top, int right, int bottom)
    {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * Expects "H:m" with at least one colon. Hour 0 becomes 12 AM, 12 stays 12 PM, and 13–23 lose
     * 12 and become PM. Minutes are not zero-padded and no space precedes the suffix: "18:05"
     * gives "6:5PM" and "00:30" gives "12:30AM". Input with no colon throws
     * ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
     */
    public String calculateSleepAt(String subStrSleepAt) {
        String finalString = "";
        String[] subString = subStrSleepAt.split(":");
        int hr = Integer.parseInt(subString[0]);
        int min = Integer.parseInt(subString[1]);

        if (hr==0){
            finalString ="12:" + min + "AM";

        }else if (hr>12){
            finalString = hr -12 + ":" + min + "PM";
        }else if(hr==12){
            finalString = 12+ ":" + min + "PM";

        }else {
            finalString = hr + ":" + min + "AM";
        }
        return finalString;
    }

    /**
     * Resolves the week containing the date, totals its sleep data, and fills a SleepWeekHelper
     * with averages, average sleep/wake times and the week label.
     */
    public SleepWeekHelper getUiData(String dateToGetData) {

        SleepWeekHelper helper = new SleepWeekHelper();
        List<String> datesOfEachDay = new ArrayList<>();
        List<String> weeklyDate = new ArrayList<>();


        int weekNumber = CalendarUtil.findWeekNumber(dateToGetData);
        int year = CalendarUtil.getYear(dateToGetData);

        // A week-1 date whose month is not January is taken as week 1 of the next year, so a
        // late-month date that already counts as week 1 looks up the following year's week.
        if (weekNumber == 1){
            int currentMonth = CalendarUtil.getMonth(dateToGetData);
            if (currentMonth != Calendar.JANUARY) {
                year += 1;
            }
        }

        // The same week is fetched twice. The month-name form feeds the display label, and the
        // all-digit form is used for database dates. In both lists, index 0 is the week's start
        // and index 1 its end.
        List<String> startEndDates = CalendarUtil.getStartEndOFWeek(weekNumber,year,CalendarUtil.yyyy_MMMM_d);
        List<String> startEndDatesInDigit = CalendarUtil.getStartEndOFWeek(weekNumber,year,CalendarUtil.yyyy_MM_dd);

        // The returned text is four dash-separated integers: active, light and deep totals, then
        // the number of days counted. The parses below rely on that order.
        String weeklyData = getCompleteWeekData(startEndDatesInDigit.get(0));
        String[]  weeklyDataSplit = weeklyData.split("-");
        long totalActive = Long.parseLong(weeklyDataSplit[0]);
        long totalLight  = Long.parseLong(weeklyDataSplit[1]);
        long totalDeep   = Long.parseLong(weeklyDataSplit[2]);
        // The total sleep figure includes the active total as well as light and deep.
        long totalSleep = totalActive + totalLight + totalDeep;

        int dayCount = Integer.parseInt(weeklyDataSplit[3]);

        long averageOfActive    = 0l;
        long averageOfLight     = 0l;
        long averageOfDeep      = 0l;
        long averageOfSleep     = 0l;

        // When no days are counted, the averages stay 0 rather than dividing by zero. Division is
        // integer, so a light total of 1000 over 3 days averages 333.
        if (dayCount != 0){
             averageOfActive    = totalActive / dayCount;
             averageOfLight     = totalLight / dayCount;
             averageOfDeep      = totalDeep / dayCount;
             averageOfSleep     = totalSleep / dayCount;
        }


        List<String >lightSleep  = new ArrayList<>();

        // The average is split by 60 into a quotient and a remainder. For example, 333 gives "5"
        // and "33".
        lightSleep.add(""+(int)(averageOfLight / 60l));
        lightSleep.add(""+(int)(averageOfLight % 60l));

        helper.setLightSleep(lightSleep);

        List<String >deepSleep  = new ArrayList<>();
        deepSleep.add(""+(int)(averageOfDeep / 60));
        deepSleep.add(""+(int)(averageOfDeep % 60));

        helper.setDeepSleep(deepSleep);

        List<String >dailyAvg  = new ArrayList<>();
        dailyAvg.add(""+(int)(averageOfSleep / 60));
        dailyAvg.add(""+(int)(averageOfSleep % 60));

        helper.setDailyAvg(dailyAvg);

        // The list holds the sleep time at index 0 and the wake-up time at index 1.
        List<String> avg = getAvgOfSleepWakeup(startEndDatesInDigit);
        helper.setSleepAt(avg.get(0));
        helper.setWakeUpAt(avg.get(1));
        helper.setWeeklyDate(getWeeklyDate(startEndDates));

        return helper;
    }

    /**
     * Splits each "year-month-day" string on dashes and builds "3rd - 9th <month>" when both ends
     * share a month. Otherwise it builds "<d1> <month1> - <d2> <month2>", for example "31st
     * <month1> - 6th <month2>".
     */
    private String getWeeklyDate(List<String> startEndDates) {

        String finalWeekDates="";
        String[] sundayArray = startEndDates.get(0).split("-");
        String[] saturdayArray = startEndDates.get(1).split("-");
        String day1 = "";
        String month1 = "";
        String day2 = "";
        String month2 = "";
        // A string with fewer than three parts leaves its day and month empty. Two empty months
        // compare equal and take the same-month branch.
        if (sundayArray.length >= 3) {
            day1 = sundayArray[2];
            month1 = sundayArray[1];
        }
        if (saturdayArray.length >= 3) {
            day2 = saturdayArray[2];
            month2 = saturdayArray[1];
        }
        if (month1.equals(month2)) {
            String dayOne = appendSuffix(day1);
            String dayTwo = appendSuffix(day2);
            finalWeekDates = dayOne + " - " + dayTwo + " " + month1;
        } else {
            String dayOne = appendSuffix(day1);
            String dayTwo = appendSuffix(day2);
            finalWeekDates = dayOne + " " + month1 + " - " + dayTwo + " " + month2;
        }

        return finalWeekDates;

    }

    /**
     * Expands the start/end pair into every date between them and averages each day's sleep start
     * and end times. If fewer than two bounds are given, the list is returned empty.
     */
    private List<String> getAvgOfSleepWakeup(List<String> startEndDatesInDigit) {
        List<String> result = new ArrayList<>();
        if (startEndDatesInDigit.size() >= 2){
            List<String> dates = DateUtils.getDatePeriods(startEndDatesInDigit.get(0),startEndDatesInDigit.get(1));
            String avgWakeUp = getAvgWakeUpAt(dates);
            String avgSleepAt = getAvgSleepAt(dates);
            result.add(avgSleepAt);
            result.add(avgWakeUp);
        }

        return result;
    }

    /**
     * For each date, loads the consolidated sleep record and keeps the text after the first space
     * of its end time. Days with an empty end time are skipped. When no day has a time, the
     * "--:--:am" placeholder is returned; otherwise the times are averaged by DbUtils and
     * formatted with the convention marker.
     */
    private String getAvgWakeUpAt(List<String> dates) {
        String result = "--:--:am";
        List<String> resultDates  = new ArrayList<>();
        for (String date : dates) {
            SleepModel model = DbUtils.getConsolidatedSleepModel(getActivityContext(),date);
            if (!model.getSleepEndTime().isEmpty()){
                resultDates.add(model.getSleepEndTime().split(" ")[1]);
            }

        }
        if (resultDates.size() > 0)
            result = DateUtils.timeConverterWithConvention(DbUtils.calculateAvarageOfTime(resultDates));
        return result;
    }
    /**
     * Mirrors getAvgWakeUpAt but collects sleep start times. Only days that have a recorded start
     * contribute to the average.
     */
    private String getAvgSleepAt(List<String> dates) {
        String result = "--:--:am";
        List<String> resultDates  = new ArrayList<>();
        for (String date : dates) {
            SleepModel model = DbUtils.getConsolidatedSleepModel(getActivityContext(),date);
            if (!model.getSleepStartTime().isEmpty()){
                resultDates.add(model.getSleepStartTime().split(" ")[1]);
            }

        }
        if (resultDates.size() > 0)
            result = DateUtils.timeConverterWithConvention(DbUtils.calculateAvarageOfTime(resultDates));
        return result;
    }




    /**
     * Builds seven consecutive yyyy-MM-dd strings beginning at the given date and asks the
     * database for their combined totals.
     */
    private String getCompleteWeekData(String sundayDate) {
        
        //get the all seven week Dates
        List<String> weekDays = new ArrayList<>();
        String[] startDay = sundayDate.split("-");

        Calendar calender = java.util.Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month number is reduced by one.
        calender.set(Integer.parseInt(startDay[0]),Integer.parseInt(startDay[1])-1,Integer.parseInt(startDay[2]));

        for (int i = 0; i < 7; i++) {
            weekDays.add(CalendarUtil.yyyy_MM_dd.format(calender.getTime()));
            // Adding to DAY_OF_WEEK moves forward one calendar day and carries into the next month
            // or year, so a week crossing a month end still yields seven real dates.
            calender.add(Calendar.DAY_OF_WEEK, 1);
        }

        return  DbUtils.getWeeklySleepData(getActivityContext(), weekDays);
    }

    /**
     * Converts each weekly holder into a per-weekday holder by matching each GraphInfo day name
     * case-insensitively. Only SUNDAY, MONDAY and SATURDAY also set a per-day date field. Every
     * matched day appends its date to getAllDates in the order the infos are listed. Unknown day
     * names are ignored, and a repeated day name overwrites the earlier values but adds its date
     * again.
     */
    public ArrayList<GraphByMoveWeek> cloneData(Map<Integer, GraphByWeek> graphByWeekMap) {
        ArrayList<GraphByWeek> graphByWeeks = createArrayForGraph(graphByWeekMap);
        ArrayList<GraphByMoveWeek> graphByMoveWeeks = new ArrayList<>();
        for (GraphByWeek byWeek : graphByWeeks) {
            GraphByMoveWeek graphByMoveWeek = new GraphByMoveWeek();
            for (GraphInfo graphInfo : byWeek.getGraphInfos()) {
                if (graphInfo.getDay().equalsIgnoreCase("SUNDAY")) {
                    graphByMoveWeek.setSunday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepSun(graphInfo.getSleepModel());
                    graphByMoveWeek.setSundayDate(graphInfo.getDate());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }else if (graphInfo.getDay().equalsIgnoreCase("MONDAY")) {
                    graphByMoveWeek.setMonday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepMon(graphInfo.getSleepModel());
                    graphByMoveWeek.setMondayDate(graphInfo.getDate());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }
                else if (graphInfo.getDay().equalsIgnoreCase("TUESDAY")) {
                    graphByMoveWeek.setTuesday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepTue(graphInfo.getSleepModel());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }
                else if (graphInfo.getDay().equalsIgnoreCase("WEDNESDAY")) {
                    graphByMoveWeek.setWednesday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepWed(graphInfo.getSleepModel());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }
                else if (graphInfo.getDay().equalsIgnoreCase("THURSDAY")) {
                    graphByMoveWeek.setThursday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepThu(graphInfo.getSleepModel());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }
                else if (graphInfo.getDay().equalsIgnoreCase("FRIDAY")) {
                    graphByMoveWeek.setFriday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepFri(graphInfo.getSleepModel());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }
                else if (graphInfo.getDay().equalsIgnoreCase("SATURDAY")) {
                    graphByMoveWeek.setSaturday(graphInfo.getSleep());
                    graphByMoveWeek.setSleepSat(graphInfo.getSleepModel());
                    graphByMoveWeek.setSaturdayDate(graphInfo.getDate());

                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }

            }
            // One output holder is produced per input week, in the order createArrayForGraph
            // returns them.
            graphByMoveWeeks.add(graphByMoveWeek);
        }

        return graphByMoveWeeks;
    }

    /**
     * Copies the map's values in the iteration order of its key set, so the list order depends on
     * the map implementation passed in. Null values are copied as they are.
     */
    public ArrayList<GraphByWeek> createArrayForGraph(Map<Integer, GraphByWeek> graphByWeekMap) {

        Set<Integer> set = graphByWeekMap.keySet();

        ArrayList<GraphByWeek> graphByWeeks = new ArrayList<>();

        for (Integer integer :set){
            graphByWeeks.add(graphByWeekMap.get(integer));
        }
        return graphByWeeks;

    }

    public String getSunDate(String date) {

        // The result uses the same yyyy-MM-dd form as the input, so it can be passed straight back
        // into these helpers.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.US);
        // The weekday is set within the date argument's own week, so a late-December day in week
        // 1 keeps its year. Locale.US makes Sunday the first day of the week.
        cal.setTime(DateUtils.string2Date(date, "yyyy-MM-dd"));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        return sdf.format(cal.getTime());
    }

    /**
     * Like getSunDate but sets Saturday, the last day of the same week, which may fall in the next
     * month or year.
     */
    public String getSatDate(String date) {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(DateUtils.string2Date(date, "yyyy-MM-dd"));
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        return sdf.format(cal.getTime());
    }

    /**
     * Chooses the ordinal suffix from the last digit, with 11, 12 and 13 taking "th". For example,
     * "21" becomes "21st", "12" becomes "12th" and "23" becomes "23rd". A zero-padded "01" becomes
     * "01st".
     */
    public String appendSuffix(String day) {
        if (day.endsWith("1") && !day.equals("11"))
            return day + "st";
        else if (day.endsWith("2") && !day.equals("12"))
            return day + "nd";
        else if (day.endsWith("3") && !day.equals("13"))
            return day + "rd";
        else
            return day + "th";
    }

    /**
     * Returns the uppercase weekday name from days, or null when the date cannot be parsed.
     */
    public String findDayName(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar calendar = new GregorianCalendar();
        long timeInMilliseconds;
        String dayName = null;
        try {
            timeInMilliseconds = sdf.parse(date).getTime();
            calendar.setTimeInMillis(timeInMilliseconds);
            dayName = days[calendar.get(Calendar.DAY_OF_WEEK)-1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayName;
    }

    /**
     * Produces the same range label as getWeeklyDate, but for the week containing the current
     * system time. The Sunday and Saturday bounds are reformatted into year-month name-day form
     * before splitting.
     */
    public String currentWeekDate(){
        String updatedSunday = "";
        String updateSaturday = "";
        String saturDate = getSatDate((String) android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        SimpleDateFormat satDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMMM-d");
        try {
            // If parsing fails, the exception is printed and the string stays empty. The empty
            // month then compares against the other end's month.
            updateSaturday = simpleDateFormat.format(satDate.parse(saturDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String sunday = getSunDate((String) android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        SimpleDateFormat sunDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatSun = new SimpleDateFormat("yyyy-MMMM-d");
        try {
            updatedSunday = simpleDateFormatSun.format(sunDate.parse(sunday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String[] parts = updatedSunday.split("-") ;
        String[] parts1 = updateSaturday.split("-");
        String day1 = ""; String month1 = ""; String day2 = ""; String month2 = "";
        if (parts.length >= 3){
            day1  = parts[2];
            month1 = parts[1];}
        if (parts1.length >= 3){
            day2  = parts1[2];
            month2 = parts1[1];}
        String result ="";
        // Shared months print the month once, for example "3rd - 9th <month>". Otherwise each day
        // is followed by its own month.
        if (month1.equals(month2)){
            String dayOne = appendSuffix(day1);
            String dayTwo = appendSuffix(day2);
            result = dayOne + " - " +  dayTwo + " " + month1;
        }else {
            String dayOne = appendSuffix(day1);
            String dayTwo = appendSuffix(day2);
            result = dayOne + " " +  month1 + " - " + dayTwo + " " + month2;
        }
        return result;

    }
}
