/*
 * Shows walked steps and active time as a pager of weekly graphs, one page per year-week, with
 * totals for the selected week in the bottom texts. onCreate first draws weeks cached as JSON in
 * shared preferences. AsyncMoveWeek then rebuilds the weeks from the database on a pool thread:
 * each day's steps and duration pass through filterWeekDays into graphByWeekMap, which
 * onPostExecute turns into graphByMoveWeeks and a new adapter. displayCalculations and
 * updateBottomUI refill the bottom texts when the selected page changes. While resumed, EventBus
 * delivers BLE results: a completed history sync writes graphByMoveWeeks back to the cache, and a
 * live step reading updates the database and the bottom texts, then uploads.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.database.DataHelper;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.DataVo;
import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.ui.activity.adapter.GraphScrollWeekMoveAdapter;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByWeek;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.MoveWeekHelper;
import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;
import zenbeno.in.smartbuckle.webutil.UploadDataWithEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekSingleBinding;

public class MoveWeekActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {
    private ActivityMoveWeekSingleBinding mBinding;
    private MoveWeekViewModel mModel;
    /**
     * Weeks behind the pager, with list index equal to page index; this is also the list
     * serialized into the cache when a history sync completes.
     */
    ArrayList<GraphByMoveWeek> graphByMoveWeeks;
    GestureDetector moveWeekDetector ;
    ViewPager viewPager ;
    ArrayList<GraphByMoveWeek> sharedPrefGraphByMoveWeeks ;
    /**
     * Index of the page on screen; live step readings are applied only while it is the last page.
     */
    private int pagerPosition = 0;
    private SharedPreferencesManager sharedM ;
    int count =0 ;
    /**
     * Set when cached weeks were drawn in onCreate, so onPostExecute keeps them if the database
     * yields no week.
     */
    private boolean isInSp = false ;
    /**
     * Week that filterWeekDays is currently filling; it keeps receiving days while their year-week
     * key is already in the map.
     */
    GraphByWeek graphByWeek;
    /**
     * Set on the background thread when no date was processed; onPostExecute reads it to reveal
     * the empty-state views.
     */
    private boolean ismoveWeekNull = false ;

    /**
     * Year-week key (yyyyww) mapped to that week's days, filled in doInBackground and read in
     * onPostExecute after it returns. ArrayMap orders entries by key hash, which for Integer keys
     * is ascending numeric order.
     */
    Map<Integer, GraphByWeek> graphByWeekMap = new ArrayMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_move_week_single);
        // The model is created before init runs, because init reads the model's distance text and
        // margin helper.
        mBinding.setModel(mModel = new MoveWeekViewModel(this));
        init();
        moveWeekDetector = new GestureDetector(this,this);
        BleSend.getInstance().sendCurrentSteps(this); // getting current steps

        // The cached weeks are drawn at once so the pager is not empty while the database loads.
        // isInSp then stops onPostExecute from replacing this adapter with no weeks.
        sharedPrefGraphByMoveWeeks = mModel.jsonToGraphByMoveWeek();
        if(sharedPrefGraphByMoveWeeks.size() > 0) {
            mBinding.moveWeekProgressBar.setVisibility(View.GONE);
            isInSp = true ;
           populateAdapter(sharedPrefGraphByMoveWeeks);
        }

        // This runs after populateAdapter, so without a BLE connection it replaces the header text
        // set for the cached page, until onPostExecute or a page change sets it again.
        if(BleContants.STATE_BLE_CONNECTED == false){
            mBinding.weeklyDate.setText(mModel.currentWeekDate());
        }

        // The database load runs while the cached pages are already on screen; onPostExecute may
        // then replace them.
        fetchData();
    }

    /**
     * Appends the given weeks to graphByMoveWeeks, shows them with the last page selected and
     * fills the bottom texts for that page. The list is appended to and not replaced, so it
     * matches the adapter only if it starts empty, as it does when onCreate calls this.
     */
    private void populateAdapter(ArrayList<GraphByMoveWeek> sharedPrefGraphByMoveWeeks) {

        if (graphByMoveWeeks == null) {
            graphByMoveWeeks = new ArrayList<>();
        }
        if(sharedPrefGraphByMoveWeeks != null)
        graphByMoveWeeks.addAll(sharedPrefGraphByMoveWeeks);
        viewPager.setAdapter(new GraphScrollWeekMoveAdapter(this, sharedPrefGraphByMoveWeeks));
        // The last page is selected first; for example, 5 cached weeks select index 4.
        viewPager.setCurrentItem(sharedPrefGraphByMoveWeeks.size() - 1);
        pagerPosition  =sharedPrefGraphByMoveWeeks.size() -1;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps pagerPosition in step with the visible page, so onEventSuccess can tell
                // whether the last week is shown.
                pagerPosition = position;
                count = 0;
                displayCalculations(pagerPosition);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // pagerPosition is 0 here only when exactly one week was cached (size 1 gives index 0), so
        // both branches show that same page.
        if (pagerPosition == 0) {
            count = 0;
            pagerPosition = graphByMoveWeeks.size() - 1;
            displayCalculations(graphByMoveWeeks.size() - 1);

        } else {
            // The listener was set after the page, so it heard no onPageSelected for it.
            displayCalculations(pagerPosition);
        }


    }
    /**
     * THREAD_POOL_EXECUTOR is used instead of AsyncTask's serial executor, so this load does not
     * queue behind other AsyncTasks.
     */
    public void fetchData(){
        AsyncMoveWeek asyncMoveWeek = new AsyncMoveWeek();
        asyncMoveWeek.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    class AsyncMoveWeek extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            int stepsSum = 0;
            String stepText = "";
            String stepTime = "";

            List<String> stepsDates = DbUtils.getStepPeriodDate(MoveWeekActivity.this);
            // When at least one date exists, DateUtils.getDatePeriods rebuilds the list from its
            // first entry to the current date; an empty list skips the loop and leaves stepText
            // empty.
            if(stepsDates.size() > 0) {
                stepsDates = DateUtils.getDatePeriods(stepsDates.get(0), DateUtils.getCurrentDate());
            }

            for(String date : stepsDates) {
                String steps = DbUtils.getSteps(MoveWeekActivity.this ,  date );

                int time = DbUtils.getPeriodDurations(MoveWeekActivity.this , date);
                // Each date's stored steps are a comma-separated list that is summed; for example
                // "100,250,30" gives 380.
                String[] splitSteps = steps.split(",");
                for (int j = 0; j < splitSteps.length; j++) {
                    stepsSum += Integer.parseInt(splitSteps[j]);
                }
                // Today's date, formatted the same way as the database dates, decides whether live
                // data has to be added.
                String todaysDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if(!date.equals(todaysDate)){
                    stepTime =stepTime + date +"-"+time+"\n";
                }else {
                    // today's duration also includes the live data not yet in history
                    DataHelper dataHelper = DataHelper.getInstance(MoveWeekActivity.this);
                    DataVo dataVo = dataHelper.getData("" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis()));

                    int timeNew = DbUtils.getPeriodDurations(MoveWeekActivity.this, DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
                    // For example, a live total time of 40 plus a stored duration of 25 gives 65
                    // for today.
                    time = (int) dataVo.getTotalTime() + timeNew;
                    stepTime =stepTime + date +"-"+time+"\n";
                }



                String todaysDate1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (!date.equals(todaysDate1)) {
                // stepText collects one line per day; below, the code only checks whether it is
                // empty.
                stepText = stepText + date + ":[" + stepsSum + "]\n";
                }else {
                    DataHelper dataHelper = DataHelper.getInstance(MoveWeekActivity.this);
                    DataVo dataVo = dataHelper.getData("" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis()));
                    String historySteps= DbUtils.getSteps(MoveWeekActivity.this,DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
                    // For today, the sum from the loop above is replaced by the live daily steps
                    // plus the stored steps read as a single integer, e.g. 1500 live plus 300
                    // stored gives 1800.
                    stepsSum = (int) dataVo.getDailySteps() +Integer.parseInt(historySteps);
                    stepText = stepText + date + ":[" + stepsSum + "]\n";
                }
                // Each day is filed under its week in graphByWeekMap; stepsSum is reset afterwards
                // so days do not add up.
                filterWeekDays(date,stepsSum,time);
                stepsSum = 0;

            }
            // stepText is empty only when the loop processed no date.
            if(stepText.equals("")){
                MoveWeekActivity.this.ismoveWeekNull = true ;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Shows the steps, minutes and x-axis views when the database returned no dates.
            if(ismoveWeekNull == true){
                mBinding.displaySteps.setVisibility(View.VISIBLE);
                mBinding.displayStepsMin.setVisibility(View.VISIBLE);
                mBinding.xAxisLayout.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(aVoid);
            // Cached weeks stay shown only when the database holds none; otherwise the rebuilt
            // weeks replace them, so a completed sync caches what the database holds.
            if(isInSp == false || !graphByWeekMap.isEmpty()){

                // cloneData turns the year-week map into the list the new adapter shows.
                graphByMoveWeeks = mModel.cloneData(graphByWeekMap);
             mBinding.moveWeekProgressBar.setVisibility(View.GONE);
            viewPager.setAdapter(new GraphScrollWeekMoveAdapter(MoveWeekActivity.this, graphByMoveWeeks));
            // For example, 3 weeks select page 2, and pagerPosition follows so that live readings
            // apply to that page.
            viewPager.setCurrentItem(graphByMoveWeeks.size() - 1);
            pagerPosition = graphByMoveWeeks.size() - 1;
            Log.d("pagerPosition_W", String.valueOf(pagerPosition));
                displayCalculations(pagerPosition);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    pagerPosition = position;
                    Log.d("pagerPosition_W", String.valueOf(pagerPosition));
                    count = 0;
                    displayCalculations(pagerPosition);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
                // With a single week, pagerPosition is 0 and the bottom texts are filled a second
                // time for index 0, the same page.
                if (pagerPosition == 0) {
                    count = 0;
                    displayCalculations(graphByMoveWeeks.size() - 1);


                }




            }
        }
    }

    /*  get the day  data from week data based on position  */
    private void displayCalculations(int position) {

            // The model's lookup gets the same list and index; the date used below is taken
            // separately as the first date of the selected week.
            mModel.getDateToGetData(graphByMoveWeeks,position);

                // An empty list, or a week with no dates (which leaves dateToGetData empty),
                // leaves the bottom texts unchanged.
                if (graphByMoveWeeks.isEmpty()) {

                } else {
                    GraphByMoveWeek graphByMoveWeek = graphByMoveWeeks.get(position);
                    String dateToGetData = "";
                   if( graphByMoveWeek.getAllDates().size() > 0){
                       dateToGetData = graphByMoveWeek.getAllDates().get(0);
                   }
                    if (!dateToGetData.isEmpty()) {
                            updateBottomUI(dateToGetData);

                    }

                }


    }

    private void updateBottomUI(String dateToGetData) {
            // All seven bottom texts come from the one MoveWeekHelper that the model builds for
            // this date.
            MoveWeekHelper helper = mModel.getUIData(dateToGetData);
            mBinding.weeklyDate.setText(helper.getWeeklyDate());
            mBinding.weekKmTxt.setText(helper.getWeekKmTxt());
            mBinding.sleepTotalDisp.setText(helper.getWeeklySteps());
            mBinding.caloryDisp.setText(helper.getWeeklyCalories());
            mBinding.dispDistance.setText(helper.getWeeklyDistance());
            mBinding.stepsMonthMinTxt.setText(helper.getWeeklyPace());
            mBinding.dailyAvgTxt.setText(helper.getDailyAverage());
        }
    /**
     * Files one day's steps and duration under its year-week key and creates a new GraphByWeek
     * when the key is not yet in the map.
     */
    public void filterWeekDays(String date ,int steps, int totalTime) {
        String[] splitDate =  date.split("-");
        // CalendarUtil supplies the week number, and a late-December day can get week 1, which is
        // why the year is corrected below.
        int weekNumber =  CalendarUtil.findWeekNumber(date);
        int year = Integer.parseInt(splitDate[0]);
        // week 1 outside January belongs to the following year
        if(weekNumber == 1){
            int nMonth = CalendarUtil.getMonth(date ) ;
            // Any month but January here means a late-December day.
            if(nMonth != Calendar.JANUARY){
                year +=1 ;
            }

        }
        // key in the form yyyyww
        int yearWeek = 0 ;
        // One-digit weeks are padded so that every key has six digits: week 7 gives the year
        // followed by 07, and week 23 gives the year followed by 23.
        if(weekNumber < 10){
            yearWeek =Integer.parseInt(year+"0"+weekNumber);
        }else {
            yearWeek = Integer.parseInt(""+year+weekNumber) ;
        }

        // The day is appended to graphByWeek, the week created last, not to the map's entry for
        // yearWeek; the two are the same object only while all dates of a week arrive together,
        // and put stores that object under the key again.
        if(graphByWeekMap.containsKey(yearWeek)){
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            graphInfo.setSteps(steps);
            // With a zero duration, setTotalTime is not called, so the GraphInfo keeps its own
            // default.
            if(totalTime != 0){
                graphInfo.setTotalTime(totalTime);
            }
            graphInfo.setDay( mModel.findDayName(date));
            graphByWeek.getGraphInfos().add(graphInfo);
            graphByWeekMap.put(yearWeek,graphByWeek);
        }
        else {
            graphByWeek = new GraphByWeek() ;
            GraphInfo graphInfo = new GraphInfo();
            graphInfo.setDate(date);
            graphInfo.setSteps(steps);
            if(totalTime != 0){
                graphInfo.setTotalTime(totalTime);
            }
            graphInfo.setDay( mModel.findDayName(date));

            graphByWeek.getGraphInfos().add(graphInfo);
            graphByWeekMap.put(yearWeek,graphByWeek);
        }
    }



    private void init(){
        sharedM = SharedPreferencesManager.getInstance(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Screens smaller than 620 by 900 pixels get reduced graph margins.
        if (width < 620 && height < 900) {
       initPrimeSettings();
        }
        mBinding.weekKmTxt.setText(mModel.getDistanceText());

    }
    @Override
    public void onBackPressed() {
        // After the default back handling, MoveActivity is started with a slide from the left, and
        // this screen finishes.
        super.onBackPressed();
        Intent intent = new Intent(this, MoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        this.finish();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // Horizontal flings do nothing here and return false; only vertical flings of more than 50
        // pixels switch screens.
        if(Math.abs(velocityX) > Math.abs(velocityY)){
            if(e1.getX() - e2.getX() > 50){
            }else if(e2.getX() - e1.getX() > 50){
            }
        }
        else {
            // An upward fling opens the month screen; for example, moving from y 600 to y 500
            // gives 100, which exceeds 50.
            if(e1.getY() - e2.getY() > 50){
                Intent in = new Intent(this,MoveMonthActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                result = true;
            }
            else if(e2.getY() - e1.getY() > 50){
                // A downward fling of more than 50 pixels opens MoveActivity.
                Intent in = new Intent(this,MoveActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
                result = true;
            }
        }


        return result;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that no view consumes arrive here and are passed to the fling detector.
        return moveWeekDetector.onTouchEvent(event);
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
    protected void onResume() {

        super.onResume();

        // EventBus delivers BLE results only between onResume and onPause; each register is paired
        // with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode this runs on the thread that posts the event, which is why the
     * UI work below goes through runOnUiThread.
     */
    @Subscribe
    public void onEventSuccess(BleCodesVo bleCodesVo) {

        BleCode bleCode = bleCodesVo.getBleCode();
        String result = bleCodesVo.result;

        if (bleCode == BleCode.HISTORYSTEPS) {

            // Only a completed history sync caches the weeks; other results are ignored.
            if (TextUtils.equals(result, "Completed")) {

                Gson gson = new Gson();

                Type type = new TypeToken<ArrayList<GraphByMoveWeek>>() {
                }.getType();

                // Gson writes a null list as "null" and an empty one as "[]"; in either case the
                // stored value is not overwritten.
                String json = gson.toJson(graphByMoveWeeks, type);

                if ((!json.equalsIgnoreCase("null")) && (!json.equals("[]"))) {

                    sharedM.setMoveWeekObject("moveWeekData", json);
                    sharedM.setPrefernceValueString("isConnectedMonth","true");
                }

            }

        } else if (bleCode == BleCode.CURRENTSTEP) {
            // Every live reading clears the "moveWeekData" and "moveMonthData" preference strings
            // before any of the checks below.
            sharedM.setPrefernceValueString("moveWeekData","");
            sharedM.setPrefernceValueString("moveMonthData","");

            if(graphByMoveWeeks == null || graphByMoveWeeks.isEmpty()){

            } else {

                // Live readings are applied only while the last page is shown.
                if (graphByMoveWeeks.size() - 1 == pagerPosition) {

                    // The result holds steps and duration joined by a dash: "1200-35" gives 1200
                    // steps and a duration of 35.
                    String[] resultStepsTime = result.split("-");
                    int liveSteps = Integer.parseInt(resultStepsTime[0]);
                    int liveDuration = Integer.parseInt(resultStepsTime[1]);

                    // check for same data
                    if (!DbUtils.isSameDataInMove(this, String.valueOf(liveSteps), String.valueOf(liveDuration))) {
                        // The reading is stored under the date returned by
                        // CalendarUtil.getNextTimeInterval, and only when isValidDate accepts that
                        // date.
                        String date = CalendarUtil.getNextTimeInterval();
                        if (CalendarUtil.isValidDate(date)) {
                            DbUtils.replaceStep(this, String.valueOf(liveSteps), date, liveDuration); // update new steps with date
                        }
                    }

                    // update the bottom texts and upload
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bottom texts are recomputed for the current date after the
                            // database write above, and then the data is uploaded.
                            updateBottomUI(DateUtils.getCurrentDate());
                            prepareData();

                        }
                    });
                }
            }
        }
    }
    private void prepareData() {
        UploadDataWithEvent uploadDataEvent = new UploadDataWithEvent(this);
        // Hands step and sleep data to an UploadDataWithEvent built for this activity.
        uploadDataEvent.writeDataStepsAndSleep();
    }

    private void initPrimeSettings(){
        // Applied only on small screens, through the model's setMargins helper.
        mModel.setMargins(mBinding.graphdataLayout ,0,10,0,20) ;
        mModel.setMargins(mBinding.stepsAndAvgLayout,0,25,0,0);
    }


}
