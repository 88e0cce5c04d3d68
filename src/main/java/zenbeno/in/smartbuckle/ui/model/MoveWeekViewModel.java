/*
 * Builds the weekly step summary and week labels for a move screen. getUIData finds the week of a
 * given yyyy-MM-dd date and has getCompleteWeekData expand the week's first day into seven dates
 * that are totalled in the database. It then turns those totals into calories, distance, pace and
 * a daily average, using the current user's weight, height and units, and packs them into a
 * MoveWeekHelper. The user and the preferences are loaded once in the constructor and shared by
 * every method that reads units or cached JSON. Other methods convert per-week graph maps into
 * GraphByMoveWeek rows, read those rows back from preferences, and format "Nth - Mth Month" week
 * labels.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalculationUtil;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.common.util.UsersManagement;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByWeek;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MoveWeekViewModel extends BaseViewModel {

    private SharedPreferencesManager prefManager;
    /**
     * Read once at construction; getUIData and getDistanceText take units, weight and height from
     * it.
     */
    private UserVo userVo;
    /**
     * Compared with exact, case-sensitive equals against the user's units; any other value is
     * treated as metric.
     */
    public String IMPERIAL = "Imperial";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one in findDayName, so the order must start at Sunday.
     */
    String[] days = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};



    public MoveWeekViewModel(@NonNull Activity activity) {
        super(activity);
        init();
    }

    /**
     * Must run before any other method, because each method that depends on the user or on
     * preferences dereferences these fields.
     */
    private void init(){
        prefManager = SharedPreferencesManager.getInstance(getActivityContext());
        userVo = UsersManagement.getCurrentUser(prefManager);
    }


  public MoveWeekHelper getUIData(String dateToGetData){
      MoveWeekHelper helper = new MoveWeekHelper();
        List<GraphByMoveWeek> weeklyHolders = new ArrayList<>();
        List<GraphInfo> graphHolders = new ArrayList<>();
        int weekNumber = CalendarUtil.findWeekNumber(dateToGetData);
        int year = CalendarUtil.getYear(dateToGetData);
        // Week 1 can hold late-December days; when the date's month is not January, the week is
        // looked up in the following year so the start and end dates come from the right week.
        if(weekNumber == 1){
            int month = CalendarUtil.getMonth(dateToGetData);
            if(month != Calendar.JANUARY){
                year++;
            }
        }

        // The same week is rendered twice: with month names for the label, and as yyyy-MM-dd to
        // match database keys. Index 0 is the start date and index 1 the end date, as
        // getWeeklyDate reads them.
        List<String> weekStartEndDateFormate = CalendarUtil.getStartEndOFWeek(weekNumber,year,CalendarUtil.yyyy_MMMM_d);
        List<String> weekStartEndDateInDBFor = CalendarUtil.getStartEndOFWeek(weekNumber,year,CalendarUtil.yyyy_MM_dd);

        // Only the start date is passed, because the seven days are derived from it.
        String weekTotalData = getCompleteWeekData(weekStartEndDateInDBFor.get(0));

        String[]weekTotalDataSplit=weekTotalData.split("-");
        // fields are steps, total time, day count and pace total, joined by "-"
        long weeklyStepsCount=Long.parseLong(weekTotalDataSplit[0]);
        long weeklyTotalTime=Long.parseLong(weekTotalDataSplit[1]);
        int weeklyDaysCount=Integer.parseInt(weekTotalDataSplit[2]);
        int weeklyTotalPace=Integer.parseInt(weekTotalDataSplit[3]);
        // A week with no recorded days would divide by zero in the pace and the average, so one
        // day is assumed and the totals pass through unchanged.
        if (weeklyDaysCount==0){
            weeklyDaysCount=1;
        }
        // Both operands are int, so the division truncates before widening: a pace total of 250
        // over 3 days gives 83, not 83.33.
        double weeklyPace = weeklyTotalPace/weeklyDaysCount;
        double weeklyCalories = Math.round(CalculationUtil.calculateCalories(weeklyStepsCount,userVo.getWeightKg()));
        double weeklyDistance=CalculationUtil.calculateDistance(weeklyStepsCount,userVo.getHeightCm());
        // Imperial converts the kilometre distance to miles and relabels the unit. Otherwise the
        // distance is recomputed from steps and height and rounded, and the helper's unit text is
        // left as it was.
        if (userVo.getUnits().equals(IMPERIAL)) {
            weeklyDistance = Math.round(CalculationUtil.calculateMiles(weeklyDistance));
            helper.setWeekKmTxt("miles");
        }
        else
            weeklyDistance= Math.round(CalculationUtil.calculateDistance(weeklyStepsCount,userVo.getHeightCm()));

        // Rounded to the nearest step: 7000 steps over 3 days gives 2333, 7001 gives 2334.
        double dailyAverage = Math.round((double) weeklyStepsCount / weeklyDaysCount);

        helper.setWeeklyDate(getWeeklyDate(weekStartEndDateFormate));
        helper.setWeeklySteps(weeklyStepsCount+"");
        // Casting to long drops the ".0" that concatenating a double would print.
        helper.setWeeklyCalories((long)weeklyCalories+"");
        helper.setWeeklyDistance((long) weeklyDistance+"");
        helper.setWeeklyPace((int)weeklyPace+"");
        helper.setDailyAverage((int)dailyAverage+"");

        return helper;
    }

    /**
     * Reads the seven days starting at the given Sunday from the database and returns the steps and pace data.
     * @return the weekly move data string
     */
public String getCompleteWeekData(String sunDate) {
    List<String> dayDates = new ArrayList<>();

    String[] startDate = sunDate.split("-");
    Calendar calender = Calendar.getInstance();
    // Expects yyyy-MM-dd; the month is reduced by one because Calendar months start at zero.
    calender.set(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1])-1, Integer.parseInt(startDate[2]));

    // Calendar.add rolls over month and year ends, so the seven dates cross into the next month or
    // year when the week does.
    for (int i = 0; i < 7; i++) {
        dayDates.add(CalendarUtil.yyyy_MM_dd.format(calender.getTime()));
        calender.add(Calendar.DATE, 1);
    }

    // getUIData splits this result on "-" and parses four numeric fields from it.
    return DbUtils.getWeeklyMoveData(getActivityContext(), dayDates);
}

    /**
     * Builds the label from two yyyy-MMMM-d strings: index 2 of each split is the day and index 1
     * the month name. A string with fewer than three parts leaves both empty. Days 5 and 11 of one
     * month give "5th - 11th" followed by the month. Days 29 and 4 in different months give "29th"
     * with the first month, then "4th" with the second.
     */
    private String getWeeklyDate(List<String> weekStartEndDateFormate)
    {

        String[] sundayArray = weekStartEndDateFormate.get(0).split("-");
        String[] saturdayArray = weekStartEndDateFormate.get(1).split("-");

        String dateOne = "";
        String monthOne="";
        String dateTwo="";
        String monthTwo="";

        if(sundayArray.length>= 3){
            dateOne = sundayArray[2];
            monthOne = sundayArray[1];
        }
        if(saturdayArray.length >= 3){
            dateTwo = saturdayArray[2];
            monthTwo = saturdayArray[1];
        }

        if (monthOne.equals(monthTwo))
        {
            return appendSuffix(dateOne)+" - "+appendSuffix(dateTwo)+" "+monthOne;
        }
        else {
            //month part is different in sunday and saturday date.
            return appendSuffix(dateOne)+" "+monthOne+" - "+appendSuffix(dateTwo)+" "+monthTwo;

        }

    }


    public void setMargins (View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left untouched. requestLayout makes the
        // new margins apply on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public ArrayList<GraphByMoveWeek> jsonToGraphByMoveWeek(){
        ArrayList<GraphByMoveWeek> data = new ArrayList<>();
        String moveWeekDataJson = prefManager.getMoveWeekObject("moveWeekData");
        // An empty stored string yields an empty list. The TypeToken keeps the element type, so
        // Gson builds GraphByMoveWeek objects rather than generic maps.
        if(!moveWeekDataJson.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
            }.getType();
            data = gson.fromJson(moveWeekDataJson, type);
        }
        return data;
    }

    public String appendSuffix(String date){
        // Only the exact strings "11", "12" and "13" are excluded, so "11" becomes "11th", while
        // "21" becomes "21st" and "22" becomes "22nd".
        if (date.endsWith("1") && !date.equals("11"))
            date = date + "st";
        else if (date.endsWith("2") && !date.equals("12"))
            date = date + "nd";
        else if (date.endsWith("3") && !date.equals("13"))
            date = date + "rd";
        else
            date = date + "th";

        return date;
    }

    /**
     * Parses yyyy-MM-dd and maps DAY_OF_WEEK (1 for Sunday to 7 for Saturday) onto the days array.
     * An unparsable date is logged and null is returned.
     */
    public String findDayName(String date)
    {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = new GregorianCalendar();
        String dayName =null;

        try
        {
            long time = sdf.parse(date).getTime();

            calendar.setTimeInMillis(time);

            dayName = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return dayName;
    }

    /**
     * The Sunday of the argument's own week, so a late-December day in week 1 keeps its year.
     */
    public String getSunDate(String date)
    {
        SimpleDateFormat displayDateTime = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(DateUtils.string2Date(date, "yyyy-MM-dd"));

        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // With a Sunday-first week, setting DAY_OF_WEEK moves back to that week's Sunday: a
        // Wednesday becomes the date three days earlier, and a Sunday stays itself.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        return displayDateTime.format(cal.getTime());
    }

    public String getSatDate(String date)
    {
        SimpleDateFormat displayDateTime = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(DateUtils.string2Date(date, "yyyy-MM-dd"));

        // The US locale's weeks start on Sunday, so this lands on the Saturday ending the same
        // Sunday-start week, up to six days later; a Saturday is returned unchanged.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        return displayDateTime.format(cal.getTime());
    }

    /**
     * Flattens each week's GraphInfo list into one GraphByMoveWeek by the case-insensitive day
     * name. allDates gains dates in the order the infos arrive, and only Sunday, Monday and
     * Saturday also fill their own date field. Infos with any other day name are skipped. A
     * repeated day overwrites the earlier values and adds its date again.
     */
    public ArrayList<GraphByMoveWeek> cloneData(Map<Integer, GraphByWeek> graphByWeek){
        ArrayList<GraphByWeek> weekArray = createArrayForGraph(graphByWeek);

        ArrayList<GraphByMoveWeek> moveWeek = new ArrayList<>();
        for (GraphByWeek byWeek : weekArray) {
            GraphByMoveWeek graphByMoveWeek = new GraphByMoveWeek();
            for (GraphInfo graphInfo : byWeek.getGraphInfos()) {
                if (graphInfo.getDay().equalsIgnoreCase("SUNDAY")) {
                    graphByMoveWeek.setSunday(graphInfo.getSteps());
                    graphByMoveWeek.setSunTime(graphInfo.getTotalTime());
                    graphByMoveWeek.setSundayDate(graphInfo.getDate());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                } else if (graphInfo.getDay().equalsIgnoreCase("MONDAY")) {
                    graphByMoveWeek.setMonday(graphInfo.getSteps());
                    graphByMoveWeek.setMonTime(graphInfo.getTotalTime());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                    graphByMoveWeek.setMondayDate(graphInfo.getDate());

                } else if (graphInfo.getDay().equalsIgnoreCase("TUESDAY")) {
                    graphByMoveWeek.setTuesday(graphInfo.getSteps());
                    graphByMoveWeek.setTuesTime(graphInfo.getTotalTime());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                } else if (graphInfo.getDay().equalsIgnoreCase("WEDNESDAY")) {
                    graphByMoveWeek.setWednesday(graphInfo.getSteps());
                    graphByMoveWeek.setWedTime(graphInfo.getTotalTime());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                } else if (graphInfo.getDay().equalsIgnoreCase("THURSDAY")) {
                    graphByMoveWeek.setThursday(graphInfo.getSteps());
                    graphByMoveWeek.setThurTime(graphInfo.getTotalTime());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                } else if (graphInfo.getDay().equalsIgnoreCase("FRIDAY")) {
                    graphByMoveWeek.setFriday(graphInfo.getSteps());
                    graphByMoveWeek.setFriTime(graphInfo.getTotalTime());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                } else if (graphInfo.getDay().equalsIgnoreCase("SATURDAY")) {
                    graphByMoveWeek.setSaturday(graphInfo.getSteps());
                    graphByMoveWeek.setSatTime(graphInfo.getTotalTime());
                    graphByMoveWeek.setSaturdayDate(graphInfo.getDate());
                    graphByMoveWeek.getAllDates().add(graphInfo.getDate());
                }

            }

            moveWeek.add(graphByMoveWeek);
        }
        return moveWeek;
    }

    /**
     * Output order follows the map's key-set iteration, so week order depends on the Map
     * implementation passed in.
     */
    public ArrayList<GraphByWeek> createArrayForGraph(Map<Integer, GraphByWeek> graphByWeek) {

        Set<Integer> weeks = graphByWeek.keySet();
        ArrayList<GraphByWeek> weekArray = new ArrayList<>();
        for (Integer week : weeks) {
            weekArray.add(graphByWeek.get(week));
        }
        return weekArray;
    }

    /**
     * Labels the current week from the device clock, in the same form as getWeeklyDate. A parse
     * failure is logged and leaves that side's day and month empty.
     */
    public String currentWeekDate(){
        String dateOne = "";
        String monthOne="";
        String dateTwo="";
        String monthTwo="";
        String updatedSaturday = "";
        String updatedSunday = "";

        // This is for setting the curent week saturday
        String saturdayDate = getSatDate((String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        // Reformatted to yyyy-MMMM-d so that the split below yields an unpadded day and a full
        // month name.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MMMM-d");
        try {
            updatedSaturday = output.format(input.parse(saturdayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String sunDate = getSunDate((String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        SimpleDateFormat inputSun = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputSun = new SimpleDateFormat("yyyy-MMMM-d");
        try {
            updatedSunday = outputSun.format(inputSun.parse(sunDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String[] sundayArray = updatedSunday.split("-");
        String[] saturdayArray = updatedSaturday.split("-");

        if(sundayArray.length>= 3){
            dateOne = sundayArray[2];
            monthOne = sundayArray[1];
        }
        if(saturdayArray.length >= 3){
            dateTwo = saturdayArray[2];
            monthTwo = saturdayArray[1];
        }

        String resultString;
        if(monthOne.equals(monthTwo)){
            resultString=appendSuffix(dateOne)+" - "+appendSuffix(dateTwo)+" "+monthOne;
        }
        else
            resultString=appendSuffix(dateOne)+" "+monthOne+" - "+appendSuffix(dateTwo)+" "+monthTwo;

        return resultString;
    }

    public String getDateToGetData(ArrayList<GraphByMoveWeek> moveWeekHolders,int position){

        // Returns the first date recorded for the week at position, or an empty string for an
        // empty list or a week with no dates. Otherwise position must be a valid index.
        if(moveWeekHolders.isEmpty()){
            return  "";
        }
        else{
            GraphByMoveWeek weekHolder = moveWeekHolders.get(position);
            if(weekHolder.getAllDates().size() > 0)
                return weekHolder.getAllDates().get(0);
            else
                return "";
        }
    }

    /**
     * Labels distance values, using the same exact match on the units string as getUIData.
     */
    public String getDistanceText(){
        String distance = "";
        if(userVo.getUnits().equals(IMPERIAL)){
            distance = "miles";
        }
        else
            distance = "kms";
        return distance;
    }
}
