/*
 * Builds one pager page per weekly record, each showing a seven-bar chart from Sunday to Saturday
 * with a marker that shows a tapped bar's value as hours and minutes. instantiateItem drives each
 * page: initSleepWeekValues fills weekSleepValues, getMaxValue and getCountOfMax feed
 * getResultMaxValue to get the axis top, and the entry and label builders fill the shared lists
 * before the data set is made. The chart, lists and text views are instance fields that are
 * overwritten on every page creation, so they refer to the most recently built page. A vertical
 * fling on a chart opens SleepMonthActivity when upward and SleepActivity when downward.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.activity.SleepActivity;
import zenbeno.in.smartbuckle.ui.activity.SleepMonthActivity;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

import store.gooseberry.smartbuckle.R;

public class GraphScrollAdapter extends PagerAdapter {

    private Context mContext;
    private final ArrayList<GraphByMoveWeek> graphByMoveWeekArrayList;
    private List<Float> weekSleepValues;
    private float x1, x2, y1, y2;
    static final int MIN_XDISTANCE = 100;
    static final int MIN_YDISTANCE = 80;
    /**
     * Chart-building state shared by all pages; instantiateItem reassigns each of these before
     * use, so none of it keeps data from an earlier page.
     */
    ArrayList<BarEntry> sleepWeekBarEntry;
    BarChart sleepWeekBarChart;
    ArrayList<String> sleepWeekBarEntryLabels;
    BarDataSet sleepWeekBardataset;
    BarData sleepWeekBarData;
    /**
     * Assigned by SleepWeekMarkerView.refreshContent rather than by the adapter itself.
     */
    private RelativeLayout relLayoutMarkerView;
    private TextView dispSleepWeekmin, sleepWeekDisp;

    public GraphScrollAdapter(Context context, ArrayList<GraphByMoveWeek> graphByMoveWeek) {

        mContext = context;
        graphByMoveWeekArrayList = graphByMoveWeek;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        GraphByMoveWeek graphByMoveWeeks = graphByMoveWeekArrayList.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false because the layout is added to the container by hand
        // just before it is returned.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.activity_sleep_week_graph, collection, false);

        sleepWeekDisp = (TextView) layout.findViewById(R.id.sleepWeekDisp);
        sleepWeekBarChart = (BarChart) layout.findViewById(R.id.sleepWeekBarChart);
        dispSleepWeekmin = (TextView) layout.findViewById(R.id.dispSleepWeekmin);


        // Fresh lists are needed because the Add... methods append, and reused lists would carry
        // bars and labels over from the previous page.
        sleepWeekBarEntry = new ArrayList<BarEntry>();
        sleepWeekBarEntryLabels = new ArrayList<String>();

        initSleepWeekValues(graphByMoveWeeks);

        // weekSleepValues always holds seven values at this point, so getMaxValue has a first
        // element to start from.
        float maxWeekValue = getMaxValue(weekSleepValues);

        // The maximum is truncated to int before rounding up, e.g. 7.5 becomes 7, one digit, top
        // 10; 23.4 becomes 23, two digits, first digit 2, top 30; 0.4 becomes 0, zero digits, top
        // 1.
        int resultMaxRange = getResultMaxValue((int) maxWeekValue, getCountOfMax((int) maxWeekValue));

        dispSleepWeekmin.setVisibility(View.VISIBLE);
        sleepWeekDisp.setVisibility(View.VISIBLE);
        sleepWeekDisp.setText(resultMaxRange + "hr");

        AddValuesToSleepWeekBarEntry(graphByMoveWeeks);
        AddValuesToSleepWeekBarEntryLabels();

        // Bars take x indices 0 to 6 and labels are matched by position, so both lists must stay
        // seven long and in the same order.
        sleepWeekBardataset = new BarDataSet(sleepWeekBarEntry, "");
        sleepWeekBardataset.setBarSpacePercent(90);
        sleepWeekBarData = new BarData(sleepWeekBarEntryLabels, sleepWeekBardataset);
        sleepWeekBardataset.setColor(Color.rgb(91, 52, 40));
        sleepWeekBardataset.setDrawValues(false);

        XAxis xaxis = sleepWeekBarChart.getXAxis();
        YAxis yAxisRight = sleepWeekBarChart.getAxisRight();
        YAxis yAxisLeft = sleepWeekBarChart.getAxisLeft();

        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setAxisLineColor(mContext.getResources().getColor(R.color.colorAccent));
        xaxis.setAxisLineWidth(0.5f);

        sleepWeekBarChart.setData(sleepWeekBarData); // set the data and list of lables into chart

        sleepWeekBarChart.setDescription(""); // set the description

        sleepWeekBarChart.setTouchEnabled(true); // enable touch gestures
        sleepWeekBarChart.setPinchZoom(false);
        sleepWeekBarChart.setScaleEnabled(false);

        // Of the gesture callbacks, only onChartFling starts anything.
        sleepWeekBarChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // get the move distance on x-axis
                float deltaX = me1.getX() - me2.getX();
                float deltaX2 = me2.getX() - me1.getX();

                // A fling counts as vertical when its vertical speed is at least its horizontal
                // speed, and only the vertical branch starts an activity.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // right to left swipe
                    if (deltaX > 50) {
                    }
                    // left to right swipe
                    if (deltaX2 > 50) {
                    }
                } else {
                    // Screen Y grows downward, so a positive first-minus-last Y of more than 50 px
                    // is an upward fling.
                    if (me1.getY() - me2.getY() > 50) {
                        // The transition call below casts mContext to Activity, so this adapter
                        // needs an Activity context or the cast throws.
                        Intent intent = new Intent(mContext, SleepMonthActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);

                    } else if (me2.getY() - me1.getY() > 50) {
                        // A downward fling of more than 50 px returns to SleepActivity with the
                        // opposite slide animation.
                        Intent intent = new Intent(mContext, SleepActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
                    }
                }
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

        // Fixing the left axis from 0 to the rounded maximum keeps bar heights in scale with the
        // "hr" text shown above the chart.
        sleepWeekBarChart.getAxisLeft().setAxisMinValue(0);
        sleepWeekBarChart.getAxisLeft().setAxisMaxValue(resultMaxRange);

        // Both Y axes are hidden, so only the X axis with its day letters is drawn.
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setEnabled(false);

        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setEnabled(false);
        xaxis.setDrawGridLines(false);
        sleepWeekBarChart.getXAxis().setDrawLabels(true);

        sleepWeekBarChart.getLegend().setEnabled(false); // Hide the legend

        xaxis.setEnabled(true);

        SleepWeekMarkerView swv = new SleepWeekMarkerView(mContext, R.layout.tvcontent_view);
        sleepWeekBarChart.setMarkerView(swv);

        // The returned layout is also the page key that isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }

    /**
     * Counts decimal digits by repeated division, e.g. 123 goes to 12, 1, 0 for a count of 3. Zero
     * or a negative value gives 0.
     */
    private int getCountOfMax(int max) {
        int count = 0;
        while (max > 0) {
            max = max / 10;
            count++;
        }
        return count;
    }

    /**
     * Linear scan for the largest value; the list must hold at least one element because index 0
     * is read first.
     */
    private float getMaxValue(List<Float> weekSleepValues) {
        float tempMax = weekSleepValues.get(0);

        for (int i = 1; i < weekSleepValues.size(); i++) {
            if (weekSleepValues.get(i) > tempMax) {
                tempMax = weekSleepValues.get(i);
            }
        }
        return tempMax;
    }

    /**
     * Rounds up to one step above the leading digit, e.g. 345 with count 3 gives 3*100+100 = 400.
     * A count of 1 always gives 10 whatever the digit, and a count of 0 or five or more gives 1.
     */
    private int getResultMaxValue(int maxWeekValue, int countOfMax) {
        String temp = Integer.toString(maxWeekValue);
        int firstDigit, resultMaxValue = 0;
        String substring = temp.substring(0, 1);
        firstDigit = Integer.parseInt(substring);
        switch (countOfMax) {
            case 1:
                resultMaxValue = 10;
                break;
            case 2:
                resultMaxValue = (firstDigit * 10) + 10;
                break;
            case 3:
                resultMaxValue = (firstDigit * 100) + 100;
                break;
            case 4:
                resultMaxValue = (firstDigit * 1000) + 1000;
                break;
            default:
                resultMaxValue = 1;
        }
        return resultMaxValue;
    }

    /**
     * Replaces the list on every call, in Sunday-first order to match the bar indices and labels.
     */
    private void initSleepWeekValues(GraphByMoveWeek graphByWeeks) {
        if (weekSleepValues == null)
            weekSleepValues = new ArrayList<>();
        weekSleepValues = new ArrayList<>();
        weekSleepValues.add(graphByWeeks.getSunday());
        weekSleepValues.add(graphByWeeks.getMonday());
        weekSleepValues.add(graphByWeeks.getTuesday());
        weekSleepValues.add(graphByWeeks.getWednesday());
        weekSleepValues.add(graphByWeeks.getThursday());
        weekSleepValues.add(graphByWeeks.getFriday());
        weekSleepValues.add(graphByWeeks.getSaturday());
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {

        // Removes the same view that instantiateItem added and returned for this position.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {

        // One page per weekly record in the list passed to the constructor.
        return graphByMoveWeekArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    /**
     * X index 0 is Sunday through 6 for Saturday, matching the label order.
     */
    public void AddValuesToSleepWeekBarEntry(GraphByMoveWeek graphByMoveWeek) {
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getSunday(), 0));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getMonday(), 1));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getTuesday(), 2));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getWednesday(), 3));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getThursday(), 4));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getFriday(), 5));
        sleepWeekBarEntry.add(new BarEntry(graphByMoveWeek.getSaturday(), 6));
    }

    /**
     * Letters repeat for Tuesday/Thursday and Sunday/Saturday, so labels are told apart only by
     * position.
     */
    public void AddValuesToSleepWeekBarEntryLabels() {
        sleepWeekBarEntryLabels.add("S");
        sleepWeekBarEntryLabels.add("M");
        sleepWeekBarEntryLabels.add("T");
        sleepWeekBarEntryLabels.add("W");
        sleepWeekBarEntryLabels.add("T");
        sleepWeekBarEntryLabels.add("F");
        sleepWeekBarEntryLabels.add("S");
    }

    /**
     * Inner class so refreshContent can store its container in the adapter's relLayoutMarkerView
     * field.
     */
    public class SleepWeekMarkerView extends MarkerView {

        private TextView tvContent;

        public SleepWeekMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);

            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // Looked up on each refresh and written to the outer field that holds the marker
            // container.
            relLayoutMarkerView = (RelativeLayout) findViewById(R.id.relLayoutMarkerView);

            // Zero or negative values hide the marker, so empty days show no popup.
            if (e.getVal() > 0) {
                relLayoutMarkerView.setVisibility(View.VISIBLE);
                // The float's decimal string is split at the point and the fraction digits are
                // shown as minutes, e.g. 7.25 gives "7h 25m".
                String temp = e.getVal() + "";
                String[] valueStr = temp.split("\\.");

                String partB = valueStr[1];
                // A single fraction digit gets a trailing zero, so 7.5 shows as "7h 50m" rather
                // than "7h 5m".
                if (partB.length() < 2) {
                    partB = partB + "0";
                }
                tvContent.setText(valueStr[0] + "h " + partB + "m");
            } else {
                relLayoutMarkerView.setVisibility(View.GONE);
            }
        }

        /**
         * Shifting left by half the width centres the marker on the touched bar.
         */
        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        /**
         * Shifting up by the full height places the marker's bottom edge at the touched point.
         */
        @Override
        public int getYOffset(float ypos) {
            // this will place the marker-view above the location
            return -getHeight();
        }
    }
}
