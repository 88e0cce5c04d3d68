/*
 * Shows the user's step history as one swipeable graph page per month, with month totals below the
 * pager. onCreate sets up the views, asks the device for live steps, and shows months cached in
 * shared preferences at once if there are any. It then starts AsyncMoveMonth, which reads per-day
 * steps and durations from the database off the UI thread (loadData, then filterMonthDays into
 * graphByMonthMap). If nothing was cached, onPostExecute turns those months into pages with
 * setNumberOnDate. Each page change calls displayMonthCalculations and then updateBottomUI, which
 * reads month totals from DbUtils. Between onResume and onPause, CURRENTSTEP events store live
 * steps and refresh the totals while the last page is shown.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalculationUtil;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.common.util.UsersManagement;
import zenbeno.in.smartbuckle.database.DataHelper;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.DataVo;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.ui.activity.adapter.GraphScrollMonthMoveAdapter;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMonth;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.MoveMonthViewModel;
import zenbeno.in.smartbuckle.webutil.UploadDataWithEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivityMoveMonthSingleBinding;

public class MoveMonthActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * The month that filterMonthDays created most recently. Days of a month key already in
     * graphByMonthMap are appended to this object rather than to the map's entry for that key.
     */
    GraphByMonth graphByMonth;
    /**
     * Days grouped by month, keyed by year and month digits joined by getMonth, e.g. "2020-03-15"
     * gives 202003.
     */
    Map<Integer, GraphByMonth> graphByMonthMap = new ArrayMap<>();
    int count = 0;
    ActivityMoveMonthSingleBinding mBinding;
    public MoveMonthViewModel mModel;
    private DataVo dataVo;
    /**
     * The pages backing the pager, filled either from the cached JSON (populateAdapter) or from
     * the database (setNumberOnDate). Index pagerPosition of this list selects the month whose
     * totals are shown.
     */
    ArrayList<GraphByMoveMonth> graphByMoveMonths;
    private ArrayList<GraphByMoveMonth> sharedPrefGraphByMoveMonths;
    ViewPager viewPager;
    private DataHelper dataHelper;
    private Typeface tf2;
    /**
     * Index of the page on screen. onEventSuccess writes live steps only when this is the last
     * index.
     */
    private int pagerPosition = 0;
    SharedPreferencesManager sharedPreferencesManager;
    private UserHelper userHelper;
    private UserVo userVo;
    double pace = 0;
    public String IMPERIAL = "Imperial";
    GestureDetector moveMonthDetector;/* Gesture detector*/

    /**
     * Set when cached months were shown in onCreate. onPostExecute then leaves the pager as it is
     * instead of rebuilding it from the database.
     */
    private boolean isInSp = false;
    /**
     * Written by loadData on the background thread when the database returned no dates, and read
     * afterwards in onPostExecute on the UI thread.
     */
    private boolean isMoveMonthNull = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_move_month_single);/*Set content*/
        // The model must exist before init(), which reads its distance label.
        mBinding.setModel(mModel =new MoveMonthViewModel(this));
        init();
        moveMonthDetector = new GestureDetector(this, this); /* Gesture detect*/
        // The reply arrives later as a CURRENTSTEP event in onEventSuccess, which is handled only
        // once onResume has registered with EventBus.
        BleSend.getInstance().sendCurrentSteps(this);/* Get live steps from device*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // An empty list here means no usable cache, and the progress bar stays until onPostExecute
        // hides it.
        sharedPrefGraphByMoveMonths = mModel.jsonToGraphByMoveMonth();/* Json to graphbymovemonth*/
        if (sharedPrefGraphByMoveMonths.size() > 0) {
            mBinding.moveMonthProgressBar.setVisibility(View.GONE);
            isInSp = true;
            populateAdapter(sharedPrefGraphByMoveMonths);
        }
        // Seeds the header with the current month when no device is connected. updateBottomUI
        // overwrites it once a page with dates is displayed.
        if (!BleContants.STATE_BLE_CONNECTED) {
            mBinding.monthYear.setText(mModel.currentMonthDate());
        }
        // Runs even when the cache was shown. In that case onPostExecute only toggles the
        // empty-state views, and the database-built months are not displayed.
        fetchData();
    }

    /**
     * Appends the given months to graphByMoveMonths, but the adapter is built on the argument list
     * itself. It is called only with a non-empty list, so size() - 1 is a valid page. For example,
     * 3 cached months open on index 2.
     */
    private void populateAdapter(ArrayList<GraphByMoveMonth> sharedPrefGraphByMoveMonths) {
        if (graphByMoveMonths == null) {
            graphByMoveMonths = new ArrayList<>();
        }
        if (sharedPrefGraphByMoveMonths != null) {
            graphByMoveMonths.addAll(sharedPrefGraphByMoveMonths);/* Add month to model*/
        }
        viewPager.setAdapter(new GraphScrollMonthMoveAdapter(MoveMonthActivity.this, sharedPrefGraphByMoveMonths));
        viewPager.setCurrentItem(sharedPrefGraphByMoveMonths.size() - 1);
        pagerPosition = sharedPrefGraphByMoveMonths.size() - 1;
        Log.d("pagerPosition", String.valueOf(pagerPosition));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pagerPosition = i;
                displayMonthCalculations(pagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // pagerPosition is 0 here only when a single month was cached, so index size() - 1 is
        // again 0 and that one month's totals are shown.
        if (pagerPosition == 0){/* Take month object position for calculation*/
            pagerPosition = graphByMoveMonths.size() - 1;
            displayMonthCalculations(graphByMoveMonths.size() - 1);
        } else {
            // The listener was set after the page, so it heard no onPageSelected for it.
            displayMonthCalculations(pagerPosition);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks rather than
     * queueing behind them on the default serial executor.
     */
    public void fetchData(){
        AsyncMoveMonth asyncMoveMonth = new AsyncMoveMonth();
        asyncMoveMonth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground fills graphByMonthMap and isMoveMonthNull. onPostExecute runs on the UI
     * thread only after that, so it reads both fields once they are complete.
     */
    class AsyncMoveMonth extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            loadData();
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // With no stored dates, the step labels and x-axis row are made visible so the screen
            // shows an empty graph frame.
            if (isMoveMonthNull){
                mBinding.displayWeekSteps.setVisibility(View.VISIBLE);
                mBinding.displayWeekStepsMin.setVisibility(View.VISIBLE);
                mBinding.xAxisLayoutMoveMonth.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(aVoid);
            if (!isInSp) {
                graphByMoveMonths = setNumberOnDate();
                mBinding.moveMonthProgressBar.setVisibility(View.GONE);
                // The freshly built months are cached only when the "isConnectedMonth" preference
                // holds "true".
                if (sharedPreferencesManager.getPreferenceValueString("isConnectedMonth").equals("true")){
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
                    }.getType();
                    String json = gson.toJson(graphByMoveMonths, type);
                    // A null list serializes to "null" and an empty one to "[]". Neither is
                    // stored, so an earlier cache survives an empty load.
                    if (!json.equalsIgnoreCase("null") && !json.equals("[]")) {
                        sharedPreferencesManager.setMoveMonthObject("moveMonthData", json);
                    }
                }

                // With an empty list, setCurrentItem and pagerPosition get -1, and
                // displayMonthCalculations then returns early because its size check fails.
                viewPager.setAdapter(new GraphScrollMonthMoveAdapter(MoveMonthActivity.this, graphByMoveMonths));
                viewPager.setCurrentItem(graphByMoveMonths.size() - 1);
                pagerPosition = graphByMoveMonths.size() - 1;
                Log.d("pagerPosition", String.valueOf(pagerPosition));
                // The listener is attached only after the page is selected, so the first page's
                // totals must be shown directly here.
                displayMonthCalculations(pagerPosition);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        pagerPosition = i;
                        displayMonthCalculations(pagerPosition);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                // Reached with pagerPosition 0 only when there is exactly one month, so this
                // repeats the display of that same page.
                if (pagerPosition == 0)
                    displayMonthCalculations(graphByMoveMonths.size() - 1);
            }
        }
    }
    /**
     * update text views
     */
    private void displayMonthCalculations(int pagerPosition) {
        // Only the first date of the page is passed on. All dates on a page belong to one month,
        // and updateBottomUI needs only the month and year.
        if (graphByMoveMonths.size() != 0) {
            GraphByMoveMonth graphByMoveMonth = graphByMoveMonths.get(pagerPosition);
            if (graphByMoveMonth.getDates().size() > 0) {
                updateBottomUI(graphByMoveMonth.getDates().get(0));
            }
        }
    }

    /**
     * Expects date as "yyyy-MM-dd". The month is passed to the database as the two-digit text
     * between the dashes, e.g. "03".
     */
    private void updateBottomUI(String date) {/* Update text views*/
        String[] dateSplit = date.split("-");
        // The full month name, shown with the year as "<Month>, <year>".
        String monthName = getMonthName(date);
        String month = dateSplit[1];
        String year = String.valueOf(getYearNumber(date));

        /* Get month data from db*/
        String disp = DbUtils.getMoveMonthData(this, year, month);
        // The database result is four dash-separated numbers: steps, duration, day count and pace.
        // Only steps, day count and pace reach the screen; the duration is only logged.
        String[] display = disp.split("-");
        long displayStepsMonth = Long.parseLong(display[0]);
        long displayDurationMonth = Long.parseLong(display[1]);
        int numDays = Integer.parseInt(display[2]);
        int pace = Integer.parseInt(display[3]);
        Log.wtf("MoveMonthData", "" + displayStepsMonth + "-" + displayDurationMonth + "-" + numDays);
        // A zero day count becomes 1 to avoid dividing by zero, so the pace and daily average then
        // equal the month totals.
        if (numDays == 0)
            numDays = 1;
        // Rounded to the nearest whole pace: a pace of 100 over 3 days gives 33, 101 gives 34.
        pace = Math.round((float) pace / numDays);
        // Calories and distance are both derived from the month's step total together with the
        // current user's weight and height read in init().
        double cals = Math.round(CalculationUtil.calculateCalories(displayStepsMonth, userVo.getWeightKg()));
        double distance = CalculationUtil.calculateDistance(displayStepsMonth, userVo.getHeightCm());
        // For imperial users the distance is converted to miles and the label changed. Otherwise
        // the label keeps the text set by init().
        if (userVo.getUnits().equals(IMPERIAL)) {
            distance = Math.round(CalculationUtil.calculateMiles(distance));
            mBinding.kmTxt.setText("miles");
        } else {
            distance = Math.round(CalculationUtil.calculateDistance(displayStepsMonth, userVo.getHeightCm()));
        }
        // Also rounded to the nearest step: 1000 steps over 3 days gives 333, 1001 gives 334.
        double average = Math.round((double) displayStepsMonth / numDays); /* Steps devide by num of days*/
        mBinding.monthYear.setText(monthName + ", " + year);
        mBinding.totalStepDisp.setText(displayStepsMonth + "");
        mBinding.totalDistanceDisp.setText((long) distance + "");
        mBinding.totalCaloryMonthDisp.setText((long) cals + "");
        mBinding.stepsMonthMinTxt.setText(pace + "");
        mBinding.weeklyAvgTxt.setText("" + (int) average);


    }

    /**
     * Runs on the AsyncTask background thread. Sums the steps and durations of each stored date
     * and passes each date to filterMonthDays. The step text is only checked for emptiness at
     * the end.
     */
    public void loadData() {

        /* Variables for steps filter */
        String stepText = "";
        // Holds one date's step sum. It is reset to 0 after each date is passed to
        // filterMonthDays.
        int tempStep = 0;
        String stepFilter;
        int time = 0;
        String timeFilter = "";
        /* Get step and time period*/
        List<String> stepPeriodArray = DbUtils.getStepPeriodDate(this);
        // Each stored date is treated as a "yyyy-MM-dd" string, since it is compared with today's
        // date in that format.
        for (String item : stepPeriodArray) {
            // The steps come back as comma-separated integers that are summed below, e.g.
            // "120,30,0" gives 150. Any non-numeric part throws NumberFormatException.
            stepFilter = DbUtils.getSteps(this, item);
            time = DbUtils.getPeriodDurations(this,item);

            /* Steps sum*/
            String[] split = stepFilter.split(",");
            for (int j = 0; j < split.length; j++) {
                tempStep = (tempStep + Integer.parseInt(split[j]));
            }
            /* Current day Time*/
            String cDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Past dates use the stored duration as is. Today adds the running total time from
            // DataHelper to the duration stored for today.
            if (!item.equals(cDate)) {
                timeFilter = timeFilter + item + "-" + time + "\n";
            } else {
                dataHelper = DataHelper.getInstance(this);
                dataVo = dataHelper.getData("" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis()));
                int curTime = DbUtils.getPeriodDurations(this,DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
                time = (int) dataVo.getTotalTime() + curTime;
                timeFilter = timeFilter + item + "-" + time + "\n";
            }

            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // For today the loop's sum is replaced by DataHelper's daily steps plus the steps
            // stored for today, so live progress not yet written per period is included.
            if (!item.equals(today)) {/* If other date*/
                stepText = stepText + item + ":[" + tempStep + "]" + "\n";
            } else {/* Current date steps add*/
                dataHelper = DataHelper.getInstance(this);
                dataVo = dataHelper.getData("" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis()));
                String modelSteps = DbUtils.getSteps(this,DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
                tempStep = (int) dataVo.getDailySteps() + Integer.parseInt(modelSteps);
                Log.d("StepSummm", String.valueOf(tempStep));
                stepText = stepText + item + ":[" + tempStep + "]" + "\n";

            }
            // Each date reaches filterMonthDays exactly once with its final step count and
            // duration.
            filterMonthDays(item, tempStep, time);
            tempStep = 0;
        }
        if (stepText.equals(""))
            isMoveMonthNull = true;
    }

    /**
     * Both branches build the same GraphInfo. They differ only in whether a new GraphByMonth is
     * started, which happens the first time a month key is met.
     */
    public void filterMonthDays(String day, int value, int totalTime) {

        GraphInfo graphInfo;
        int month = getMonth(day); /* Year and month as one number*/
        if (graphByMonthMap.containsKey(month)) {/* If exist*/
            graphInfo = new GraphInfo();
            graphInfo.setDate(day);
            graphInfo.setSteps(value);/* Set step*/
            // A zero duration is not set, so the GraphInfo keeps its default total time.
            if (totalTime != 0)
                graphInfo.setTotalTime(totalTime);
            // The day label is the full month name, e.g. "March" for "2020-03-15", not a weekday.
            graphInfo.setDay(getMonthName(day));
            graphInfo.setDayNumber(getDayNumber(day));
            graphInfo.setYearNumber(getYearNumber(day));
            graphByMonth.getGraphInfos().add(graphInfo);/* Set graph info*/
            graphByMonthMap.put(month, graphByMonth);
        } else {
            graphByMonth = new GraphByMonth();
            graphInfo = new GraphInfo();
            graphInfo.setDate(day);
            graphInfo.setSteps(value);/* Set step*/
            if (totalTime != 0)
                graphInfo.setTotalTime(totalTime);
            graphInfo.setDay(getMonthName(day));
            graphInfo.setDayNumber(getDayNumber(day));
            graphInfo.setYearNumber(getYearNumber(day));
            graphByMonth.getGraphInfos().add(graphInfo);
            graphByMonthMap.put(month, graphByMonth);
        }
    }

    /**
     * Get month name
     *
     * @param date
     */
    private String getMonthName(String date) {
        String monthName = "";
        try {
            Date dt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            monthName = new SimpleDateFormat("MMMM").format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthName;
    }

    /**
     * Get year number
     *
     * @param date
     * @return year number
     */
    private int getYearNumber(String date) {
        // Returns 0 when the string does not parse as "yyyy-MM-dd".
        int year = 0;
        Date d1;
        try {
            d1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            year = cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Get day number
     *
     * @param date
     * @return day number
     */
    public int getDayNumber(String date) {
        // Returns 0 when parsing fails. setNumberOnDate has no slot for day 0, so such a date is
        // dropped from its page.
        int day = 0;
        Date d1;
        try {
            d1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }


    /**
     * Joins the year and month text before parsing, e.g. "2020" + "03" gives 202003, so later
     * months have larger keys. A string without a dash throws ArrayIndexOutOfBoundsException.
     */
    private int getMonth(String day) {
        String[] dateMonth = day.split("-");
        return Integer.parseInt(dateMonth[0] + dateMonth[1]);
    }

    /**
     * Builds one page per month key, in the map's iteration order. Each day's steps and time go to
     * the slot matching its day of month, 1 to 31. The dates list follows the order the days were
     * added.
     */
    public ArrayList<GraphByMoveMonth> setNumberOnDate() {
        Set<Integer> integers = graphByMonthMap.keySet();
        ArrayList<GraphByMoveMonth> lists = new ArrayList<>();
        for (Integer key: integers){
            GraphByMonth graphByMonth = graphByMonthMap.get(key);
            GraphByMoveMonth graphByMoveMonth = new GraphByMoveMonth();
            ArrayList<String> dates = new ArrayList<>();
            for (GraphInfo graphInfo : graphByMonth.getGraphInfos()) {
                // If two entries share a day number, the later one overwrites that slot, but both
                // dates are still added to the list.
                switch (graphInfo.getDayNumber()) {/* Set step based on day number*/
                    case 1:
                        graphByMoveMonth.setDate1(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime1(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 2:
                        graphByMoveMonth.setDate2(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime2(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 3:
                        graphByMoveMonth.setDate3(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime3(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 4:
                        graphByMoveMonth.setDate4(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime4(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 5:
                        graphByMoveMonth.setDate5(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime5(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 6:
                        graphByMoveMonth.setDate6(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime6(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 7:
                        graphByMoveMonth.setDate7(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime7(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 8:
                        graphByMoveMonth.setDate8(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime8(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 9:
                        graphByMoveMonth.setDate9(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime9(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 10:
                        graphByMoveMonth.setDate10(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime10(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 11:
                        graphByMoveMonth.setDate11(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime11(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 12:
                        graphByMoveMonth.setDate12(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime12(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 13:
                        graphByMoveMonth.setDate13(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime13(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 14:
                        graphByMoveMonth.setDate14(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime14(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 15:
                        graphByMoveMonth.setDate15(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime15(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 16:
                        graphByMoveMonth.setDate16(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime16(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 17:
                        graphByMoveMonth.setDate17(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime17(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 18:
                        graphByMoveMonth.setDate18(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime18(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 19:
                        graphByMoveMonth.setDate19(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime19(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 20:
                        graphByMoveMonth.setDate20(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime20(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 21:
                        graphByMoveMonth.setDate21(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime21(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 22:
                        graphByMoveMonth.setDate22(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime22(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 23:
                        graphByMoveMonth.setDate23(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime23(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 24:
                        graphByMoveMonth.setDate24(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime24(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 25:
                        graphByMoveMonth.setDate25(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime25(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 26:
                        graphByMoveMonth.setDate26(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime26(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 27:
                        graphByMoveMonth.setDate27(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime27(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 28:
                        graphByMoveMonth.setDate28(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime28(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 29:
                        graphByMoveMonth.setDate29(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime29(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 30:
                        graphByMoveMonth.setDate30(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime30(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                    case 31:
                        graphByMoveMonth.setDate31(graphInfo.getSteps());
                        graphByMoveMonth.setDateTime31(graphInfo.getTotalTime());
                        dates.add(graphInfo.getDate());
                        break;
                }
            }
            /* Dates*/
            graphByMoveMonth.setDates(dates);
            lists.add(graphByMoveMonth);
        }
        return lists;
    }


    /****
     * Initialize views
     ****/
    private void init() {

        // The font file is loaded from the app's assets and applied to every text view below.
        tf2 = Typeface.createFromAsset(getAssets(), "tt0142m_.ttf");
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);/* Month graph pager*/
        userHelper = UserHelper.getInstance(this);
        // The current user supplies the weight, height and unit setting that updateBottomUI needs.
        userVo = UsersManagement.getCurrentUser(sharedPreferencesManager);/* Get current user*/
        mBinding.monthHeadTxt.setTypeface(tf2);
        mBinding.monthYear.setTypeface(tf2);
        mBinding.stepsinMonthTxt.setTypeface(tf2);
        mBinding.weeklyAvgTxt.setTypeface(tf2);
        mBinding.moveWeeklyTxt.setTypeface(tf2);
        mBinding.totalTxtMonth.setTypeface(tf2);
        mBinding.totalStepDisp.setTypeface(tf2);
        mBinding.totalmonthDistTxt2.setTypeface(tf2);
        mBinding.totalDistanceDisp.setTypeface(tf2);
        mBinding.kmTxt.setTypeface(tf2);
        mBinding.totalCaloryMonthTxt2.setTypeface(tf2);
        mBinding.totalCaloryMonthDisp.setTypeface(tf2);
        mBinding.averageMonthPaceTxt2.setTypeface(tf2);
        mBinding.totalPaceMonthDispbtm.setTypeface(tf2);
        mBinding.stepsMonthMinTxt.setTypeface(tf2);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels; /* Get device screen height value*/
        int width = metrics.widthPixels;   /* Get device screen width value*/
        // Screens narrower than 620 px and shorter than 900 px get smaller margins around the
        // graph and the steps block.
        if (width < 620 && height < 900) {
            /**** Prime layout initialize margins****/
            initPrimeLayout();
        }
        mBinding.kmTxt.setText(mModel.getDistanceText());
    }

    @Override
    public void onBackPressed() {
        // Starts MoveActivity explicitly with a slide-from-left animation and finishes, so this
        // screen does not stay in the back stack.
        super.onBackPressed();
        Intent intent = new Intent(this, MoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        finish();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Only a mostly vertical, downward drag of more than 50 px acts: e1.y = 100 and e2.y = 200
        // gives 100 > 50 and opens MoveWeekActivity. Horizontal and upward flings return false.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (e1.getX() - e2.getX() > 50) {

            } else if (e2.getX() - e1.getX() > 50) {

            }
        } else {
            if (e1.getY() - e2.getY() > 50) {


            } else if (e2.getY() - e1.getY() > 50) {

                Intent intent = new Intent(this, MoveWeekActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by child views, such as the pager, reach the detector through this
        // method.
        return moveMonthDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume. EventBus throws if an object is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventSuccess(final BleCodesVo bleCodesVo) {/* Event Triggred*/
        final BleCode bleCode = bleCodesVo.getBleCode();
        final String result = bleCodesVo.result;
        if (bleCode == BleCode.CURRENTSTEP) {
            // Clears both cached graphs so the next opening rebuilds them from the database, which
            // now holds the live value.
            sharedPreferencesManager.setPrefernceValueString("moveWeekData", "");
            sharedPreferencesManager.setPrefernceValueString("moveMonthData", "");
            if (graphByMoveMonths != null && !graphByMoveMonths.isEmpty()){/* If month object has steps*/
                // Live data belongs to the newest month, so it is applied only while the last page
                // is shown.
                if (graphByMoveMonths.size() - 1 == pagerPosition) {
                    // The result holds steps and duration joined by a dash, e.g. "5230-47" gives
                    // 5230 steps and 47 for the duration.
                    String[] resultStepsTime = result.split("-");
                    int liveSteps = Integer.parseInt(resultStepsTime[0]);
                    int liveDuration = Integer.parseInt(resultStepsTime[1]);
                    // Writes only when the values differ from what is stored, and only if the next
                    // time interval is a valid date.
                    if (!DbUtils.isSameDataInMove(this, String.valueOf(liveSteps), String.valueOf(liveDuration))) {
                        String date = CalendarUtil.getNextTimeInterval();
                        if (CalendarUtil.isValidDate(date)) {
                            DbUtils.replaceStep(this, String.valueOf(liveSteps), date,liveDuration);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes the totals for the current date's month, then starts an
                            // upload of the step and sleep data.
                            updateBottomUI(DateUtils.getCurrentDate());
                            prepareData();
                        }
                    });
                }
            }

        }
    }

    /**
     * Starts the upload through UploadDataWithEvent's writeDataStepsAndSleep.
     */
    private void prepareData() {
        UploadDataWithEvent uploadDataEvent = new UploadDataWithEvent(this);
        uploadDataEvent.writeDataStepsAndSleep();
    }



    /**** Prime initialize margins****/
    public void initPrimeLayout() {
        // Used only on small screens from init(). It sets the top and bottom margins of the graph
        // block and the top margin of the steps block.
        mModel.setMargins(mBinding.graphWeekDataLayout, 0, 10, 0, 20);/* Display graph*/
        mModel.setMargins(mBinding.monthStepsAvgLayout, 0, 20, 0, 0);/* Steps text view*/
    }

}
