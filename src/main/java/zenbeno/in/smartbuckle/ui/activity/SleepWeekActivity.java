/*
 * Shows sleep one week per page: a swipeable pager of weekly graphs, plus a summary panel for the
 * selected week. On start it draws the week list cached in shared preferences. An AsyncTask then
 * reads every day from the first stored sleep date to today, groups the days into year-week
 * buckets in graphByWeekMap, and replaces both the pager and the cache with the result. Selecting
 * a page passes that week's first date to the view model to fill the panel. While resumed, it
 * listens on the EventBus for the end of the sleep-history sync, then saves the list and starts an
 * upload; vertical flings switch to the day or month sleep screens.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.ui.activity.adapter.GraphScrollAdapter;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByWeek;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.SleepWeekHelper;
import zenbeno.in.smartbuckle.ui.model.SleepWeekViewModel;
import zenbeno.in.smartbuckle.webutil.UploadDataWithEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivitySleepWeekSingleBinding;

/**
 * The activity is also its own gesture listener; of the listener methods, only onFling does
 * anything.
 */
public class SleepWeekActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    private ActivitySleepWeekSingleBinding mBinding;
    ViewPager viewPager;
    private SleepWeekViewModel mModel;
    private SharedPreferencesManager sharedM;
    /**
     * Index of the last page the user selected. It stays 0 until onPageSelected fires, which is
     * how populateAdapter and onPostExecute tell that no page has been chosen yet.
     */
    int pagerPostion;
    GestureDetector sleepWeekDetector;
    /**
     * Week list the summary panel reads by pager position; onPostExecute replaces it whole and
     * populateAdapter appends to it.
     */
    ArrayList<GraphByMoveWeek> graphByMoveWeeks;
    private ArrayList<GraphByMoveWeek> sharedPrefGraphBySleepWeeks;
    private boolean isInSp = false;
    private boolean isSleepWeekNull = false;
    private List<String> sleepStart = new ArrayList<>();
    private List<String> sleepEnd = new ArrayList<>();
    /**
     * Week most recently created by filterWeekDays. Later dates whose key already exists are
     * appended to this object, not to the one looked up in the map.
     */
    GraphByWeek graphByWeek;
    /**
     * Buckets of day entries keyed by year and week, e.g. 201705 for week 5 of 2017. Filled on the
     * background thread and read in onPostExecute.
     */
    Map<Integer, GraphByWeek> graphByWeekMap = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up Joda-Time's Android time-zone data before any date work on this screen.
        JodaTimeAndroid.init(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sleep_week_single);
        // The model is bound before init, which uses it for margins and the week date.
        mBinding.setModel(mModel = new SleepWeekViewModel(this));
        init();

    }

    private void currentWeekDate() {
        mBinding.sleepWeeklyDate.setText(mModel.currentWeekDate());
    }

    private void fetchData() {
        AsyncSleepWeek asyncSleepWeek = new AsyncSleepWeek();
        // Runs on the shared thread pool rather than the default serial executor, so it is not
        // queued behind other AsyncTasks.
        asyncSleepWeek.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Used for the cached list at start-up. The adapter gets the passed list, while its entries
     * are also appended to the field the summary panel reads.
     */
    private void populateAdapter(ArrayList<GraphByMoveWeek> graphByMoveWeeks) {
        mBinding.sleepWeekProgressBar.setVisibility(View.GONE);
        if (this.graphByMoveWeeks == null) {
            this.graphByMoveWeeks = new ArrayList<>();
        }
        this.graphByMoveWeeks.addAll(graphByMoveWeeks);
        viewPager.setAdapter(new GraphScrollAdapter(SleepWeekActivity.this, graphByMoveWeeks));
        // Opens on the last page.
        viewPager.setCurrentItem(graphByMoveWeeks.size() - 1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerPostion = position;
                displayWeekSleep(pagerPostion);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // No page has been picked yet, so the summary is filled for the last week directly,
        // without relying on setCurrentItem above to call onPageSelected.
        if (pagerPostion == 0)
            displayWeekSleep(this.graphByMoveWeeks.size() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a screen shown again hears the sync again.
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the summary panel from the first date of the week at position. An empty week list, or
     * a week with no dates, leaves the panel as it is; position must be a valid index once the
     * list is non-empty.
     */
    private void displayWeekSleep(int position) {
        String dateToGetData = "";
        if (!graphByMoveWeeks.isEmpty()) {
            GraphByMoveWeek graphbyMoveWeeks = graphByMoveWeeks.get(position);
            if (graphbyMoveWeeks.getAllDates().size() > 0)
                dateToGetData = graphbyMoveWeeks.getAllDates().get(0);
            if (!dateToGetData.isEmpty()) {
                updateBottomUI(dateToGetData);

            }
        }
    }

    private void updateBottomUI(String dateToGetData) {
        // The helper returns display strings; light, deep and daily average come as two-entry
        // lists, hours first and then minutes.
        SleepWeekHelper helper = mModel.getUiData(dateToGetData);
        mBinding.sleepWeeklyDate.setText(helper.getWeeklyDate());
        mBinding.TxtviewLightsleepHrDisp.setText(helper.getLightSleep().get(0));
        mBinding.TextviewLightSleepDisp.setText(helper.getLightSleep().get(1));
        mBinding.TxtviewSleepDeepHrDisp.setText(helper.getDeepSleep().get(0));
        mBinding.TxtviewSleepDeepMinDisp.setText(helper.getDeepSleep().get(1));
        // Sleep time must have three colon-separated parts (hour, minute, AM/PM): "10:5:PM" shows
        // as 10, 05 and pm.
        String[] sleepSlpit = helper.getSleepAt().split(":");
        mBinding.TxtviewSleepatHrDisp.setText(sleepSlpit[0]);
        if (sleepSlpit[1].length() == 1)
            sleepSlpit[1] = "0" + sleepSlpit[1];
        mBinding.TxtviewSleepatMinDisp.setText(sleepSlpit[1]);
        mBinding.TxtviewSleepatPmam.setText(sleepSlpit[2].toLowerCase());
        // Wake-up time is split the same way, and its minutes go into sleepStepsMonthMinTxt.
        String[] wakeSplit = helper.getWakeUpAt().split(":");
        mBinding.TxtviewPaceHrDisp.setText(wakeSplit[0]);
        if (wakeSplit[1].length() == 1)
            wakeSplit[1] = "0" + wakeSplit[1];
        mBinding.sleepStepsMonthMinTxt.setText(wakeSplit[1]);
        mBinding.TxtviewPaceAmpm.setText(wakeSplit[2].toLowerCase());
        mBinding.sleepDailyAvgTxt.setText(helper.getDailyAvg().get(0) + " h " + helper.getDailyAvg().get(1) + " m ");
    }

    /**
     * Adds one day's entry to its week bucket in graphByWeekMap; the date is split on '-' with the
     * year first. When the key already exists the entry goes into graphByWeek, so a week's dates
     * must arrive one after another to land in the right bucket.
     */
    public void filterWeekDays(String date, float sleep, SleepModel model) {
        int yearWeek;
        String[] splitDate = date.split("-");
        int weekNumber = CalendarUtil.findWeekNumber(date);
        int currentYear = Integer.parseInt(splitDate[0]);
        // Week 1 on a date whose month is not January is counted in the following year, so 2016
        // with week 1 becomes key 201701.
        if (weekNumber == 1) {
            int currentMonth = CalendarUtil.getMonth(date);
            if (currentMonth != Calendar.JANUARY) {
                currentYear += 1;
            }
        }
        // The week is padded to two digits so keys order by year, then week: 2017 with week 5
        // gives 201705, and week 12 gives 201712.
        if (weekNumber < 10)
            yearWeek = Integer.parseInt(currentYear + "0" + weekNumber);
        else
            yearWeek = Integer.parseInt(currentYear + "" + weekNumber);

        if (graphByWeekMap.containsKey(yearWeek)) {
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            graphInfo.setSleep(sleep);
            graphInfo.setSleepModel(model);
            graphInfo.setDay(mModel.findDayName(date));
            graphByWeek.getGraphInfos().add(graphInfo);
            // Putting the same object back keeps the map entry pointing at it.
            graphByWeekMap.put(yearWeek, graphByWeek);
        } else {
            graphByWeek = new GraphByWeek();
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            graphInfo.setSleep(sleep);
            graphInfo.setSleepModel(model);
            graphInfo.setDay(mModel.findDayName(date));
            graphByWeek.getGraphInfos().add(graphInfo);
            graphByWeekMap.put(yearWeek, graphByWeek);
        }
    }

    private void init() {
        sleepWeekDetector = new GestureDetector(this, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        sharedM = SharedPreferencesManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Screens under 620 by 900 pixels get tighter graph and average margins.
        if (width < 620 && height < 900)
            initPrimeSettings();
        // Cached weeks are shown at once while fresh data loads; an empty string skips the cache.
        String sleepWeekDataJson = sharedM.getSleepWeekObject("sleepWeekData");
        if (!sleepWeekDataJson.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
            }.getType();
            sharedPrefGraphBySleepWeeks = gson.fromJson(sleepWeekDataJson, type);
            isInSp = true;
            populateAdapter(sharedPrefGraphBySleepWeeks);
        }
        // The current week's date range is shown up front only while no BLE device is connected.
        if (!BleContants.STATE_BLE_CONNECTED)
            currentWeekDate();
        // Reloads from the database every time, even after showing the cache.
        fetchData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens MoveActivity explicitly, slides in from the left and closes this screen.
        Intent intent = new Intent(this, MoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        finish();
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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // Only vertical flings act; horizontal ones return false. A fling must travel over 50
        // pixels along its main axis to count.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (e1.getX() - e2.getX() > 50) {
            } else if (e2.getX() - e1.getX() > 50) {
            }
        } else {
            if (e1.getY() - e2.getY() > 50) {
                // On swipe from bottom to top, start next activity, set flag to true.
                Intent intent = new Intent(this, SleepMonthActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                result = true;
            } else if (e2.getY() - e1.getY() > 50) {
                // On swipe from top to bottom, start next activity, set flag to true.
                Intent intent = new Intent(this, SleepActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes through the detector, so onFling can see
        // swipes.
        return sleepWeekDetector.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters so a paused screen no longer reacts to sync events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each BleCodesVo posted while resumed; only a completed sleep-history
     * sync is acted on. It runs on the poster's thread, hence runOnUiThread below.
     */
    @Subscribe
    public void onEventSuccess(BleCodesVo bleCodesVo) {
        final BleCode bleCode = bleCodesVo.getBleCode();
        final String result = bleCodesVo.getResult();
        if (bleCode == BleCode.HISTORYSLEEP) {
            if (TextUtils.equals(result, "Completed")) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
                }.getType();
                // Gson writes "null" for a null list and "[]" for an empty one; in either case the
                // cache and isConnected are left unchanged.
                String json = gson.toJson(graphByMoveWeeks, type);
                if (!json.equalsIgnoreCase("null") && !json.equals("[]")) {
                    sharedM.setSleepWeekObject("sleepWeekData", json);
                    sharedM.setPrefernceValueString("isConnected", "true");
                }
                // The upload of steps and sleep data is started on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareData();
                    }
                });
            }
        }
    }

    private void prepareData() {
        UploadDataWithEvent uploadDataEvent = new UploadDataWithEvent(this);
        uploadDataEvent.writeDataStepsAndSleep();
    }

    private void initPrimeSettings() {

        mModel.setMargins(mBinding.sleepWeekGraphDataLayout, 0, 5, 0, 20);
        mModel.setMargins(mBinding.sleepStepAvgLayout, 0, 20, 0, 0);
    }

    /**
     * Loads and groups sleep data off the main thread, then rebuilds the pager on it.
     * graphByWeekMap and isSleepWeekNull are written in the background and read in onPostExecute.
     */
    class AsyncSleepWeek extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String sleepTxt = "";
            String sleepSum = "";
            List<String> datePeriods = new ArrayList<>();
            SleepModel sleepModel = new SleepModel();
            List<String> datesPeriod = DbUtils.getSleepPeriodDate(SleepWeekActivity.this);
            // With no stored sleep dates, datePeriods stays empty and the loop below is skipped.
            if (datesPeriod.size() > 0)
                datePeriods = DateUtils.getDatePeriods(datesPeriod.get(0), DateUtils.getCurrentDate());
            String minuteText, sleepString;
            for (String date : datePeriods) {
                sleepModel = DbUtils.getConsolidatedSleepModel(SleepWeekActivity.this, date);
                sleepTxt += (date + ":[" + sleepModel.getSleepActive() + "," + sleepModel.getSleepLight() + "," +
                        sleepModel.getSleepDeep() + "," + sleepModel.getSleepStartTime() + "," + sleepModel.getSleepEndTime() + "]\n");
                // Total minutes become an hours.minutes float with two-digit minutes. For example,
                // 125 minutes give "2.05", so the value 2.05 means 2 h 5 min, not a decimal
                // fraction of hours.
                int total = sleepModel.getSleepLight() + sleepModel.getSleepDeep() + sleepModel.getSleepActive();
                int totalSleep = total / 60;
                int totalSleepMin = total % 60;
                minuteText = "" + totalSleepMin;
                if (minuteText.length() < 2) {
                    minuteText = "0" + totalSleepMin;
                }
                sleepString = totalSleep + "." + minuteText;
                float actualSleep = Float.parseFloat(sleepString);
                sleepSum += date + "[" + actualSleep + "]\n";
                filterWeekDays(date, actualSleep, sleepModel);
            }
            // sleepSum stays empty only when there were no dates to loop over.
            if (sleepSum.equals("")) {
                isSleepWeekNull = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no data, the placeholder views and the current week's date range are shown.
            if (isSleepWeekNull) {
                mBinding.sleepWeekDisplay.setVisibility(View.VISIBLE);
                mBinding.sleepWeekDisplayMin.setVisibility(View.VISIBLE);
                mBinding.xAxisLayout.setVisibility(View.VISIBLE);
                currentWeekDate();
            }
            // The view model turns the map's week buckets into the list the pager and the summary
            // use.
            graphByMoveWeeks = mModel.cloneData(graphByWeekMap);
            mBinding.sleepWeekProgressBar.setVisibility(View.GONE);

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
            }.getType();
            String json = gson.toJson(graphByMoveWeeks, type);
            // Unlike onEventSuccess, this write has no check, so an empty result also overwrites
            // the cache.
            sharedM.setSleepWeekObject("sleepWeekData", json);
            viewPager.setAdapter(new GraphScrollAdapter(SleepWeekActivity.this, graphByMoveWeeks));
            viewPager.setCurrentItem(graphByMoveWeeks.size() - 1);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pagerPostion = position;
                    displayWeekSleep(pagerPostion);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // As in populateAdapter, the last week is shown if no page was chosen yet; with an
            // empty list, displayWeekSleep returns before indexing -1.
            if (pagerPostion == 0)
                displayWeekSleep(graphByMoveWeeks.size() - 1);
        }
    }
}
