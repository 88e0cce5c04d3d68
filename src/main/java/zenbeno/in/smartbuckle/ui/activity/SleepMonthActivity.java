/*
 * Shows a month-by-month sleep summary in a ViewPager, one page per month, with the figures for
 * the selected month filled in below the graph. Cached JSON from shared preferences fills the
 * pager at once in onCreate, then AsyncSleepMonth reads every day from the database on a pool
 * thread, groups the days by month in graphByMonthMap, and rebuilds the pager on the UI thread.
 * When the device is connected, the rebuilt list is saved back to preferences for the next launch.
 * Both page listeners and the initial display call displayMonthData, which queries the database
 * again for the chosen month's averages. A downward fling opens the week view.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.ui.activity.adapter.GraphScrollMonthSleepAdapter;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMonth;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.SleepMonthViewModel;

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

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivitySleepMonthSingleBinding;

public class SleepMonthActivity extends AppCompatActivity implements GestureDetector.OnGestureListener{
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (e1.getX() - e2.getX() > 50) {
                // Swipe left (next)
            }
            if (e2.getX() - e1.getX() > 50) {
                // Swipe right (previous)
            }
        } else {

            if (e1.getY() - e2.getY() > 100) {
                // Fling up
            } else if (e2.getY() - e1.getY() > 50) {
                // Fling down opens the week view
                Intent openNextActivity = new Intent(this, SleepWeekActivity.class);
                startActivity(openNextActivity);
                overridePendingTransition(R.anim.slide_from_top,R.anim.slide_to_bottom);
                return true;
            } else {
                // no up/down slide
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the detector created in init, which calls back into
        // onFling and the other listener methods below.
        return sleepMonthDetector.onTouchEvent(event);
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

    GestureDetector sleepMonthDetector;

    /**
     * Maps a month key from getMonth to that month's group of day entries, filled by
     * filterMonthDays on the background thread.
     */
    Map<Integer, GraphByMonth> graphByMonthMap = new ArrayMap<>();
    /**
     * The group most recently created by filterMonthDays; later days of the same month are
     * appended to it.
     */
    GraphByMonth graphByMonth;

    /**
     * Backs the pager and is what displayMonthData indexes; pager positions and list indexes must
     * stay aligned.
     */
    ArrayList<GraphByMoveMonth> graphSleepMonth;

    /**
     * Stays 0 until the user changes page. The pager setup code shows the last month only while it
     * is still 0.
     */
    private int pagerPosition=0;

    private ArrayList<GraphByMoveMonth> sharedPrefGraphBySleepMonths;
    private boolean isInSp = false;
    private SharedPreferencesManager sharedPreferencesManager;

    /**
     * Set by loadData when no dates were found, so onPostExecute shows the empty-state views.
     */
    private boolean isSleepMonthNull = false;

    private ActivitySleepMonthSingleBinding mBinding;
    private SleepMonthViewModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_sleep_month_single);
        mModel = new SleepMonthViewModel(this);
        mBinding.setModel(mModel);

        // init must run before the preference read below, since it creates
        // sharedPreferencesManager and viewPager.
        init();

        String sleepMonthDataJson = sharedPreferencesManager.getSleepMonthObject("sleepMonthData");

        // A non-empty cache lets the pager show the last saved months before the database load
        // finishes.
        if(!sleepMonthDataJson.equals("")){
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<GraphByMoveMonth>>(){}.getType();
            sharedPrefGraphBySleepMonths = gson.fromJson(sleepMonthDataJson,type);
            isInSp = true;
            populateAdapter(sharedPrefGraphBySleepMonths);
        }

        // Without a device connection, the month label shows the current month until
        // displayMonthData overwrites it.
        if(!BleContants.STATE_BLE_CONNECTED){
            currentMonthDate();
        }

        fetchData();
    }

    private void initPrimeSettings() {
        mModel.setMargins(mBinding.sleepWeekGraphDataLayout,0,10,0,15);
        mModel.setMargins(mBinding.sleepMonthStepAvgLayout,0,20,0,0);
    }

    private void currentMonthDate() {
        // The pattern gives the year, the full month name and the day joined by dashes, so index 1
        // is the month name and index 0 is the year, shown as "MonthName, year".
        String[] monthString = DateFormat.format("yyyy-MMMM-dd", System.currentTimeMillis()).toString().split("-");

        mBinding.sleepMonth.setText(monthString[1] + ", " + monthString[0]);
    }

    /**
     * Hides the spinner, appends the cached months to graphSleepMonth and shows them starting on
     * the last, newest page.
     */
    private void populateAdapter(ArrayList<GraphByMoveMonth> sharedPrefGraphBySleepMonths) {
        mBinding.sleepMonthProgressBar.setVisibility(View.GONE);
        if(graphSleepMonth == null){
            graphSleepMonth = new ArrayList<>();
        }
        graphSleepMonth.addAll(sharedPrefGraphBySleepMonths);
        viewPager.setAdapter(new GraphScrollMonthSleepAdapter(SleepMonthActivity.this, sharedPrefGraphBySleepMonths));
        // The listener is attached after this call, so selecting the last page here does not
        // trigger onPageSelected; the explicit call below fills in the figures instead.
        viewPager.setCurrentItem(sharedPrefGraphBySleepMonths.size()-1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerPosition = position;
                displayMonthData(pagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //SET CURRENT DATA
        if(pagerPosition == 0){
            // With an empty list this passes -1, which displayMonthData ignores through its
            // isEmpty check.
            displayMonthData(graphSleepMonth.size()-1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void fetchData(){

        AsyncSleepMonth asyncSleepMonth = new AsyncSleepMonth();
        // Runs on the thread pool instead of AsyncTask's default serial executor, so other queued
        // tasks cannot hold up this load.
        asyncSleepMonth.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

     /**
      * Shows the month label, the average light and deep sleep, and the average sleep and wake
      * times for the month at position. The database rows come from the year and month of the
      * first date in that entry. If the entry has no dates, there are no rows, and every figure
      * shows zero or the placeholder time.
      */
     private void displayMonthData(int position) {
        if(!graphSleepMonth.isEmpty()) {

            ArrayList<SleepModel> sleepModels = new ArrayList<>();
            int totalActive=0,totalLight = 0,totalDeep = 0;

            List<String> totalStartList = new ArrayList<>();
            List<String> totalEndList = new ArrayList<>();

            GraphByMoveMonth graphMoveMonth = graphSleepMonth.get(position);

            if(graphMoveMonth.getDates().size() != 0){
                String monthName = getMonthName(graphMoveMonth.getDates().get(0));

                String[] dateParts = graphMoveMonth.getDates().get(0).split("-");

                mBinding.sleepMonth.setText(monthName+ ", " + dateParts[0]);
            }
            if(graphMoveMonth.getDates().size() != 0){
                String sampleDate = graphMoveMonth.getDates().get(0);
                String[] sampleDateSplit  = sampleDate.split("-");

                sleepModels = DbUtils.getMonthData(SleepMonthActivity.this,
                        sampleDateSplit[0],sampleDateSplit[1]);
            }

            int modelSize = sleepModels.size();

            // The divisor is at least 1, so a month with no records divides by 1 instead of
            // throwing ArithmeticException.
            if(modelSize == 0)modelSize = 1;

            for (int i = 0; i < sleepModels.size(); i++) {
                totalActive += sleepModels.get(i).getSleepActive();
                totalLight += sleepModels.get(i).getSleepLight();
                totalDeep += sleepModels.get(i).getSleepDeep();
                totalStartList.add(DbUtils.getSplitTime(sleepModels.get(i).getSleepStartTime()));
                totalEndList.add(DbUtils.getSplitTime(sleepModels.get(i).getSleepEndTime()));

            }

            // Integer division truncates: for example, light minutes summing to 250 over 3 records
            // give an average of 83.
            totalLight = totalLight / modelSize;
            totalDeep = totalDeep / modelSize;

            // The placeholder has three colon-separated parts like a converted time, so the split
            // and indexes 0 to 2 below work even when no records exist.
            String sleepStartAvgTime="--:--:am";
            if(totalStartList.size() > 0) {
                sleepStartAvgTime = DateUtils.timeConverterWithConvention(DbUtils.calculateAvarageOfTime(totalStartList));
            }
            String sleepEndAvgTime="--:--:am";
            if(totalEndList.size() > 0) {
                sleepEndAvgTime = DateUtils.timeConverterWithConvention(DbUtils.calculateAvarageOfTime(totalEndList));
            }

            String[] sleepStartSplit = sleepStartAvgTime.split(":");
            String[] sleepEndSplit = sleepEndAvgTime.split(":");

            // Minutes are split into hours and remainder. An average of 125 minutes shows 2 hours
            // and 5 minutes.
            mBinding.sleepLightMinDisp.setText("" + (totalLight % 60));
            mBinding.sleepLightHourDisp.setText("" +(totalLight / 60));

            mBinding.TxtviewSleepdeepMonthAvgDisp.setText(""+(totalDeep % 60));
            mBinding.TxtviewSleepDeepMonthHour.setText(""+(totalDeep / 60));

            mBinding.TxtviewSleepatMonthHrdisp.setText(""+sleepStartSplit[0]);
            // Pads single-digit minutes so that 7:5 displays as 7:05.
            if(sleepStartSplit[1].length() == 1){
                sleepStartSplit[1] = "0" + sleepStartSplit[1];
            }
            mBinding.TxtviewSleepatMonthMindisp.setText(""+sleepStartSplit[1]);
            mBinding.sleepAtMonthAmpm.setText(""+sleepStartSplit[2].toLowerCase());

            mBinding.TxtviewTotalSleepMonthHour.setText(""+sleepEndSplit[0]);
            if(sleepEndSplit[1].length() == 1){
                sleepEndSplit[1] = "0"+ sleepEndSplit[1];
            }
            mBinding.TxtviewTotalSleepMonthMinute.setText(""+sleepEndSplit[1]);
            mBinding.totalPaceMonthAmpm.setText(""+sleepEndSplit[2].toLowerCase());

            // Adds the average light and deep minutes: 125 + 70 = 195 gives "3 h 15 m".
            mBinding.sleepMonthAvgDisp.setText(""+((totalLight+totalDeep)/60)+" h "+((totalLight+totalDeep) % 60)+" m");
        }
    }

    /**
     * Runs on the background thread from AsyncSleepMonth. It walks every date from the earliest
     * stored sleep date up to today and hands each day's consolidated totals to filterMonthDays. A
     * missing day still produces a date, so months stay continuous.
     */
    public void loadData() {
        String sleepTxt = "";
        String sleepSum = "";

        List<String> sleepPeriods = DbUtils.getSleepPeriodDate(SleepMonthActivity.this);

        if(sleepPeriods.size()>0){
            // The full range starting at the earliest stored date replaces the stored dates; an
            // empty result is left empty and the loop below does nothing.
            sleepPeriods = DateUtils.getDatePeriods(sleepPeriods.get(0),DateUtils.getCurrentDate());
        }

        for (String date:sleepPeriods) {
            SleepModel model = DbUtils.getConsolidatedSleepModel(SleepMonthActivity.this,date);
            sleepTxt += date + ":[" + model.getSleepActive() + "," + model.getSleepLight() + "," + model.getSleepDeep() + "," + model.getSleepStartTime() + "," + model.getSleepEndTime() + "]\n";
            // Total minutes asleep include active, light and deep sleep. This differs from the
            // page average, which uses light and deep only.
            int total = model.getSleepLight() + model.getSleepDeep()+model.getSleepActive();
            int totalSleep = total / 60;
            int totalSleepMin = total % 60;
            String minuteText = "" + totalSleepMin;
            if (minuteText.length() < 2) {
                minuteText = "0" + totalSleepMin;
            }

            // Encodes hours and minutes as a decimal-looking float. For example, 425 minutes gives
            // 7 and 5, padded to "7.05", so the value is 7.05 and not 7.5.
            String sleepString = totalSleep + "." + minuteText;
            float actualSleep = Float.parseFloat(sleepString);
            sleepSum += date + "[" + actualSleep + "]\n";
            filterMonthDays(date,actualSleep,model);
        }
        // sleepSum is empty only when the loop ran for no date.
        if(sleepSum.equals("")){
            isSleepMonthNull = true;
        }
    }

    /**
     * Groups one day into its month. When the key already exists, the day is appended to the
     * graphByMonth field, which is the group last created, not the one looked up. The grouping
     * therefore matches the map only while each month's dates arrive one after another, as they do
     * from the ordered range in loadData.
     */
    public void filterMonthDays(String date,float sleep,SleepModel sleepModel){
        int monthNumber = getMonth(date);

        if (graphByMonthMap.containsKey(monthNumber)) {
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            // The sleep value in hours.minutes form is stored through setSteps.
            graphInfo.setSteps(sleep);
            graphInfo.setSleepModel(sleepModel);
            graphInfo.setDay(getMonthName(date));
            graphInfo.setDayNumber(getDayNumber(date));
            graphByMonth.getGraphInfos().add(graphInfo);
            graphByMonthMap.put(monthNumber, graphByMonth);
        } else {
            graphByMonth = new GraphByMonth();
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            graphInfo.setSteps(sleep);
            graphInfo.setDay(getMonthName(date));
            graphInfo.setSleepModel(sleepModel);
            graphInfo.setDayNumber(getDayNumber(date));
            graphByMonth.getGraphInfos().add(graphInfo);
            graphByMonthMap.put(monthNumber, graphByMonth);
        }


    }

    /**
     * A "yyyy-MM-dd" string gives the year digits followed by the two month digits, so the same
     * month in different years gets different keys. Non-numeric parts throw NumberFormatException.
     */
    private int getMonth(String date) {
        String[] monthDate = date.split("-");

        return Integer.parseInt(monthDate[0] + monthDate[1]);
    }

    /**
     * Parses with an English locale but formats the full month name in the default locale. A
     * string that cannot be parsed yields an empty name.
     */
    private String getMonthName(String date) {
        String monthName = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            monthName = new SimpleDateFormat("MMMM").format(cal.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return monthName;
    }

    /**
     * Returns the day of the month, or 0 when the date cannot be parsed.
     */
    public int getDayNumber(String date) {
        int day = 0;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    ViewPager viewPager;
    /**
     * Sets up the gesture detector, the pager and the preferences manager, then applies tighter
     * margins through initPrimeSettings only on screens narrower than 620 and shorter than 900
     * pixels.
     */
    private void init() {
        sleepMonthDetector = new GestureDetector(this, this);
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width < 620 && height < 900 ) {
            initPrimeSettings();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity starts the move screen with a left-slide
        // animation and finishes itself, so back always returns there.
        super.onBackPressed();
        Intent intent = new Intent(SleepMonthActivity.this, MoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_none_right);
        finish();
    }

    /**
     * Loads and groups all days off the UI thread in doInBackground. onPostExecute then runs on
     * the UI thread and replaces the pager contents with the fresh grouping.
     */
    class AsyncSleepMonth extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            loadData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(isSleepMonthNull){
                mBinding.sleepMonthDisplay.setVisibility(View.VISIBLE);
                mBinding.sleepMonthDisplayMin.setVisibility(View.VISIBLE);
                mBinding.xAxisLayoutSleepMonth.setVisibility(View.VISIBLE);
                currentMonthDate();
            }

            // The view model turns the month map into the list that the pager and displayMonthData
            // use, replacing any cached list loaded in onCreate.
            graphSleepMonth = mModel.setNumberOnDate(graphByMonthMap);

            mBinding.sleepMonthProgressBar.setVisibility(View.GONE);

            // Only when the stored "isConnected" value is "true" is the result written to the
            // cache, and the JSON check skips null or empty results so a cache already saved is
            // kept.
            if(sharedPreferencesManager.getPreferenceValueString("isConnected").equals("true")){
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<GraphByMoveMonth>>(){}.getType();
                String json = gson.toJson(graphSleepMonth,type);

                if(!json.equalsIgnoreCase("null") && !json.equals("[]")){
                    sharedPreferencesManager.setSleepMonthObject("sleepMonthData",json);
                }

            }

            // A new adapter replaces the cached one, and the pager moves to the last page, the
            // same way populateAdapter does.
            viewPager.setAdapter(new GraphScrollMonthSleepAdapter(SleepMonthActivity.this, graphSleepMonth));
            viewPager.setCurrentItem(graphSleepMonth.size()-1);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pagerPosition = position;
                    displayMonthData(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // If the user has already moved to another page, the figures are not refreshed here
            // and update on the next page change.
            if (pagerPosition == 0) {
                displayMonthData(graphSleepMonth.size()-1);
            }
        }
    }
}
