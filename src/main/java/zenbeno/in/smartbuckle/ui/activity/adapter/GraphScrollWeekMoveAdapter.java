/*
 * Pages a ViewPager through weeks of daily move values, drawing each week as a seven-bar chart
 * from Sunday to Saturday, with a marker showing the tapped bar's value. For each page,
 * instantiateItem inflates the layout and copies the seven day values into weekMoveValues. It
 * rounds the week's maximum up to a coarse axis ceiling with getCountOfMax and getResultMaxValue,
 * then builds the entries and labels. The chart, text views and entry lists are instance fields
 * rewritten on every call, so they always refer to the page created most recently. A vertical
 * fling on any chart opens the month screen or the single move screen.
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

import zenbeno.in.smartbuckle.ui.activity.MoveMonthActivity;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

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

/**
 * Each page is keyed by its own inflated layout, which instantiateItem adds to the container and
 * returns.
 */
public class GraphScrollWeekMoveAdapter extends PagerAdapter {

    static final int MIN_XDISTANCE = 100;
    static final int MIN_YDISTANCE = 80;
    /**
     * Chart objects built for the page being created, overwritten each time instantiateItem runs.
     */
    BarData BARDATA;
    BarChart chart;
    BarDataSet Bardataset;
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    String TAG = GraphScrollWeekMoveAdapter.class.getSimpleName();
    /**
     * Axis ceiling of the page created most recently, also shown as text beside the chart.
     */
    public int resultMaxRange = 0;
    public int resultMinRange = 0;
    private ArrayList<GraphByMoveWeek> graphByMoveWeekArrayList;
    private Context mContext;
    /**
     * Seven day values, Sunday first, rebuilt per page and used only to find the week's maximum.
     */
    private List<Float> weekMoveValues;
    private TextView dispSteps, dispStepsMoveWeekmin;
    private float x1, y1, x2, y2;
    private RelativeLayout relLayoutMarkerView;

    /**
     * The list is kept by reference and its size is the page count; context must be an Activity
     * for the fling navigation cast to work.
     */
    public GraphScrollWeekMoveAdapter(Context context, ArrayList<GraphByMoveWeek> graphByWeek) {
        super();
        this.graphByMoveWeekArrayList = graphByWeek;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        if (graphByMoveWeekArrayList == null) {
            graphByMoveWeekArrayList = new ArrayList<GraphByMoveWeek>();
        }

        // Throws IndexOutOfBoundsException if position is beyond the list, including when the list
        // is empty.
        GraphByMoveWeek graphByMoveWeeks = graphByMoveWeekArrayList.get(position);
        ViewGroup layout_stepcountWeek = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.activity_move_week_graph, collection, false);
        chart = (BarChart) layout_stepcountWeek.findViewById(R.id.barchart);
        dispSteps = (TextView) layout_stepcountWeek.findViewById(R.id.dispSteps);
        dispStepsMoveWeekmin = (TextView) layout_stepcountWeek.findViewById(R.id.dispStepsMoveWeekmin);
        BARENTRY = new ArrayList<>();
        BarEntryLabels = new ArrayList<>();
        // The ceiling is derived from the week's maximum: e.g. a maximum of 734.9 truncates to
        // 734, which has 3 digits and leading digit 7, giving 200 + 700 = 900.
        initMoveWeekValues(graphByMoveWeeks);
        float maxWeekValue = getMaxValue(weekMoveValues);
        int countOfMax = getCountOfMax((int) maxWeekValue);
        resultMaxRange = getResultMaxValue((int) maxWeekValue, countOfMax);

        dispStepsMoveWeekmin.setVisibility(View.VISIBLE);
        dispSteps.setVisibility(View.VISIBLE);
        // With both y axes disabled, this text is the only visible scale reading.
        dispSteps.setText(resultMaxRange + "");

        // Entries must be added after the fresh lists are created above and before the data set
        // wraps them.
        AddValuesToBARENTRY(graphByMoveWeeks);
        AddValuesToBarEntryLabels();
        Bardataset = new BarDataSet(BARENTRY, "");
        Bardataset.setBarSpacePercent(90f);
        // Labels and entries line up by index 0 to 6, so bar i gets label i.
        BARDATA = new BarData(BarEntryLabels, Bardataset);
        Bardataset.setColor(Color.rgb(91, 52, 40));
        // Pinning the left axis from 0 to the rounded ceiling keeps the top bar below the chart
        // edge.
        chart.getAxisLeft().setAxisMinValue(0);
        chart.getAxisLeft().setAxisMaxValue(resultMaxRange);
        final XAxis xaxis = chart.getXAxis();
        YAxis yAxisRight = chart.getAxisRight();
        YAxis yAxisLeft = chart.getAxisLeft();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setAxisLineWidth(.5f);
        xaxis.setAxisLineColor(mContext.getResources().getColor(R.color.colorAccent));
        chart.setData(BARDATA);
        chart.setDescription("");
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        Bardataset.setDrawValues(false);
        // Tapping a bar draws this marker above it with the bar's value.
        CustomMarkerView mv = new CustomMarkerView(mContext, R.layout.tvcontent_view);
        // Set the marker to the chart
        chart.setMarkerView(mv);


        // Only vertical flings act; the horizontal branch is left to the pager.
        chart.setOnChartGestureListener(new OnChartGestureListener() {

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

                // A fling counts as vertical when its vertical speed is at least its horizontal
                // speed.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (me1.getX() - me2.getX() > 50) {
                    }
                    if (me2.getX() - me1.getX() > 50) {
                    }

                } else {
                    // A finger moving up more than 50 px opens the month view and slides it in
                    // from the bottom; moving down more than 50 px opens MoveActivity from the
                    // top.
                    if (me1.getY() - me2.getY() > 50) {
                        Intent intent = new Intent(mContext, MoveMonthActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                    } else if (me2.getY() - me1.getY() > 50) {
                        Intent intent = new Intent(mContext, MoveActivity.class);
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
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setEnabled(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setEnabled(false);
        xaxis.setDrawGridLines(false);
        chart.getXAxis().setDrawLabels(true);
        chart.getLegend().setEnabled(false);
        xaxis.setEnabled(true);

        collection.addView(layout_stepcountWeek);
        return layout_stepcountWeek;
    }

    /**
     * Rounds a maximum up by its digit count: 1 digit gives 20 (e.g. 5 -> 20); 2 to 5 digits give
     * 2 x 10^(n-1) plus the leading digit times 10^(n-1) (e.g. 45 -> 60, 4321 -> 6000). A maximum
     * of 0 has count 0 and falls to the default of 1, as does one of 6 or more digits. A negative
     * number makes parseInt fail on the minus sign.
     */
    private int getResultMaxValue(int number, int countOfMax) {
        int firstDigit = 0;
        String numToStringFirstDigit = Integer.toString(number);
        firstDigit = Integer.parseInt(numToStringFirstDigit.substring(0, 1));
        int resultMaxValue;

        switch (countOfMax) {
            case 1:
                resultMaxValue = 20;
                break;
            case 2:
                resultMaxValue = 20 + firstDigit * 10;
                break;
            case 3:
                resultMaxValue = 200 + firstDigit * 100;
                break;
            case 4:
                resultMaxValue = 2000 + firstDigit * 1000;
                break;
            case 5:
                resultMaxValue = 20000 + firstDigit * 10000;
                break;

            default:
                resultMaxValue = 1;
                break;
        }
        return resultMaxValue;
    }

    /**
     * Counts decimal digits by repeated division by 10; 0 and negatives return 0. For example, 734
     * gives 73, 7 and then 0, so the count is 3.
     */
    private int getCountOfMax(int number) {
        int n = number;
        int count = 0;
        while (n > 0) {
            n = n / 10;
            count++;
        }
        return count;
    }

    /**
     * Linear scan from the first element; the list must hold at least one value, or get(0) throws.
     */
    private float getMaxValue(List<Float> weekValues) {
        float tempMax = weekValues.get(0);
        for (int i = 1; i < weekValues.size(); i++) {
            if (weekValues.get(i) > tempMax) {
                tempMax = weekValues.get(i);
            }
        }
        return tempMax;
    }

    /**
     * Order Sunday to Saturday matches the bar indices in AddValuesToBARENTRY.
     */
    private void initMoveWeekValues(GraphByMoveWeek graphByWeeks) {
        if (weekMoveValues == null) {
            weekMoveValues = new ArrayList<Float>();
        }
        weekMoveValues = new ArrayList<>();
        weekMoveValues.add(graphByWeeks.getSunday());
        weekMoveValues.add(graphByWeeks.getMonday());
        weekMoveValues.add(graphByWeeks.getTuesday());
        weekMoveValues.add(graphByWeeks.getWednesday());
        weekMoveValues.add(graphByWeeks.getThursday());
        weekMoveValues.add(graphByWeeks.getFriday());
        weekMoveValues.add(graphByWeeks.getSaturday());
    }

    /**
     * Removes the layout that instantiateItem returned as this page's key.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return graphByMoveWeekArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Adds one bar per day, with x index 0 for Sunday through 6 for Saturday; it appends, so the
     * list must be freshly created beforehand.
     */
    public void AddValuesToBARENTRY(GraphByMoveWeek graphByWeeks) {
        BARENTRY.add(new BarEntry(graphByWeeks.getSunday(), 0));
        BARENTRY.add(new BarEntry(graphByWeeks.getMonday(), 1));
        BARENTRY.add(new BarEntry(graphByWeeks.getTuesday(), 2));
        BARENTRY.add(new BarEntry(graphByWeeks.getWednesday(), 3));
        BARENTRY.add(new BarEntry(graphByWeeks.getThursday(), 4));
        BARENTRY.add(new BarEntry(graphByWeeks.getFriday(), 5));
        BARENTRY.add(new BarEntry(graphByWeeks.getSaturday(), 6));
    }


    /**
     * Single-letter day labels; duplicates such as "T" and "S" are distinguished only by their
     * position.
     */
    public void AddValuesToBarEntryLabels() {
        BarEntryLabels.add("S");
        BarEntryLabels.add("M");
        BarEntryLabels.add("T");
        BarEntryLabels.add("W");
        BarEntryLabels.add("T");
        BarEntryLabels.add("F");
        BarEntryLabels.add("S");
    }

    /**
     * Marker drawn over a highlighted bar: it shows positive values as whole numbers and hides
     * itself for zero or negative values.
     */
    public class CustomMarkerView extends MarkerView {
        /**
         * Field initializers run after the super constructor call, so this lookup happens once the
         * marker layout is set.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);

        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The layout is stored in the adapter field so the hide branch below can reach it.
            RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.relLayoutMarkerView);
            relLayoutMarkerView = relLayout;
            if (e.getVal() > 0) {
                relLayout.setVisibility(View.VISIBLE);
                // The value is truncated toward zero, not rounded: 1234.7 shows as 1234.
                tvContent.setText("" + (long) e.getVal()); // set the entry-value as the display text
            } else {
                relLayoutMarkerView.setVisibility(View.GONE);
            }


        }

        /**
         * A negative offset of half the width puts the marker's centre on the touch point.
         */
        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        /**
         * An offset of the full height places the marker's bottom edge at the value.
         */
        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }
    }
}
