/*
 * Builds one ViewPager page per month entry: each page inflates a layout, reads 31 daily sleep
 * values from a GraphByMoveMonth and draws them as an MPAndroidChart bar chart labelled 1 to 31.
 * instantiateItem drives the flow: initMonthValues fills monthSleepValues, then getMaxValue,
 * getCountOfMax and getResultMaxValue turn the largest value into a rounded Y-axis ceiling, and
 * AddValuesToSleepMonthChart and AddValuesToSleepMonthLabels fill the lists the chart data is
 * built from. The chart and list fields are adapter-wide state that each instantiateItem call
 * overwrites, so they refer only to the page built most recently. A downward fling on a chart
 * opens SleepWeekActivity, and a tapped bar shows a marker with its value as hours and minutes.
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

import zenbeno.in.smartbuckle.ui.activity.SleepWeekActivity;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;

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

public class GraphScrollMonthSleepAdapter extends PagerAdapter {
    final static int MIN_YDISTANCE = 80;                 //Min Vertical Distance
    final static int MIN_XDISTANCE = 100;                 //Min Horizontal Distance
    private float x1, x2;
    private float y1, y2;
    private TextView sleepMonthSteps;
    private TextView dispSleepMonthmin;
    /**
     * These chart fields are reassigned on every instantiateItem call; because ViewPager can build
     * neighbouring pages ahead of time, they hold whichever page was built last, not necessarily
     * the one on screen.
     */
    BarChart sleepMonthBarchart;
    BarDataSet sleepMonthBardataset;
    BarData sleepMonthBardata;
    ArrayList<String> sleepMonthBarEntryLabels;
    ArrayList<BarEntry> sleepMonthBarEntry;
    /**
     * The 31 daily values of the page being built, in day order; used only to find the maximum for
     * the axis ceiling.
     */
    private List<Float> monthSleepValues;
    /**
     * Set by SleepMonthMarkerView each time it refreshes, since the inner class writes this
     * adapter field.
     */
    private RelativeLayout relLayoutMarkerView;

    private Context mContext;
    /**
     * One element per page: position in instantiateItem indexes this list and getCount returns its
     * size.
     */
    private final ArrayList<GraphByMoveMonth> graphByMonths;

    /**
     * The context must be an Activity, because the fling handler casts it to Activity for
     * overridePendingTransition; any other Context would throw ClassCastException on a downward
     * swipe.
     */
    public GraphScrollMonthSleepAdapter(Context context, ArrayList<GraphByMoveMonth> graphByMonth) {
        this.mContext = context;
        this.graphByMonths = graphByMonth;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        final GraphByMoveMonth graphByMonth = graphByMonths.get(position);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_sleep_month_graph, collection, false);
        sleepMonthSteps = layout.findViewById(R.id.sleepMonthSteps);
        sleepMonthBarchart = layout.findViewById(R.id.sleepMonthBarchart);
        dispSleepMonthmin = layout.findViewById(R.id.dispSleepMonthmin);
        // Fresh lists per page, so bars and labels from an earlier page are not appended to this
        // one.
        sleepMonthBarEntry = new ArrayList<BarEntry>();
        sleepMonthBarEntryLabels = new ArrayList<String>();

        initMonthValues(graphByMonth);
        float maxValue = getMaxValue(monthSleepValues);
        // Worked values: a maximum of 7.5 becomes 7, one digit, ceiling 10; 12.3 becomes 12, two
        // digits, first digit 1, ceiling 1*10+10 = 20; 0.4 becomes 0, zero digits, so the default
        // ceiling 1 applies.
        int countOfMax = getCountOfMax((int) maxValue);
        int resultMaxRange = getResultMaxValue((int) maxValue, countOfMax);

        dispSleepMonthmin.setVisibility(View.VISIBLE);
        sleepMonthSteps.setVisibility(View.VISIBLE);
        // The caption shows the same ceiling that becomes the left axis maximum below, with an
        // "hr" suffix.
        sleepMonthSteps.setText(resultMaxRange + "hr");

        AddValuesToSleepMonthChart(graphByMonth);
        AddValuesToSleepMonthLabels();

        sleepMonthBardataset = new BarDataSet(sleepMonthBarEntry, "");
        sleepMonthBardata = new BarData(sleepMonthBarEntryLabels, sleepMonthBardataset);
        // In MPAndroidChart this reserves 60 percent of each bar slot as gap, giving thin bars.
        sleepMonthBardataset.setBarSpacePercent(60f);
        sleepMonthBardataset.setColor(Color.rgb(91, 52, 40));
        sleepMonthBardataset.setDrawValues(false);

        XAxis xaxis = sleepMonthBarchart.getXAxis();
        YAxis yAxisRight = sleepMonthBarchart.getAxisRight();
        YAxis yAxisLeft = sleepMonthBarchart.getAxisLeft();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        sleepMonthBarchart.setData(sleepMonthBardata);
        sleepMonthBarchart.setDescription("");
        // With exactly 31 entries the whole month fits in the view without horizontal scrolling.
        sleepMonthBarchart.setVisibleXRangeMaximum(31);        //In terms of days(31)
        sleepMonthBarchart.setTouchEnabled(true);
        sleepMonthBarchart.setPinchZoom(false);
        sleepMonthBarchart.setScaleEnabled(false);

        xaxis.setAxisLineColor(mContext.getResources().getColor(R.color.colorAccent));
        xaxis.setAxisLineWidth(0.5f);
        // The marker is inflated from tvcontent_view and formats the tapped bar in refreshContent.
        SleepMonthMarkerView smm = new SleepMonthMarkerView(mContext, R.layout.tvcontent_view);
        sleepMonthBarchart.setMarkerView(smm);
        sleepMonthBarchart.getAxisLeft().setAxisMinValue(0);         //Min Range of Y Axis
        // Fixing min 0 and max to the computed ceiling gives every bar the same scale, with the
        // tallest bar below the top.
        sleepMonthBarchart.getAxisLeft().setAxisMaxValue(resultMaxRange);

        sleepMonthBarchart.setOnChartGestureListener(new OnChartGestureListener() {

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
                // Comparing absolute velocities classifies the fling as mostly horizontal or
                // mostly vertical; within that axis the finger must then have travelled more than
                // 50 pixels between the down and up events. Only the downward branch acts; the
                // other three are empty.
                float deltaX = Math.abs(velocityX);
                float deltaY = Math.abs(velocityY);

                //Detecting Swipe direction
                if (deltaX > deltaY) {
                    if (me1.getX() - me2.getX() > 50f) {
                        //swiped left
                    }
                    if (me2.getX() - me1.getX() > 50f) {
                        //swiped right
                    }
                } else {
                    if (me1.getY() - me2.getY() > 50f) {
                        //swiped up
                    }
                    // Example: a fling starting at y = 200 and ending at y = 300 travels 100
                    // pixels down, above the 50 threshold, so the week screen opens.
                    if (me2.getY() - me1.getY() > 50f) {
                        //swiped down
                        Intent i = new Intent(mContext, SleepWeekActivity.class);
                        // overridePendingTransition is called right after startActivity so the
                        // slide animations apply to this transition instead of the default one.
                        mContext.startActivity(i);
                        ((Activity)mContext).overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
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
        sleepMonthBarchart.getXAxis().setDrawLabels(true);
        sleepMonthBarchart.getLegend().setEnabled(false);
        xaxis.setEnabled(true);
        xaxis.setSpaceBetweenLabels(7);
        // Skipping six labels between drawn ones shows every seventh day: 1, 8, 15, 22 and 29.
        xaxis.setLabelsToSkip(6);
        // Needed because inflate was told not to attach; without it the page would stay empty.
        collection.addView(layout);
        return layout;

    }

    /**
     * Rounds a whole-number maximum up to one step above its leading digit, the step being the
     * power of ten for its digit count: 345 has three digits and first digit 3, giving 3*100+100 =
     * 400. An exact value still gains a step, so 20 gives 30. A count of 0 (maximum 0) or five or
     * more digits falls to the default 1. A negative maximum makes the first character "-", and
     * parseInt then throws NumberFormatException.
     */
    private int getResultMaxValue(int maxValue, int countOfMax) {
        String maxNumber = Integer.toString(maxValue);
        int firstDigit = Integer.parseInt(maxNumber.substring(0, 1));
        int minRange = 1;
        int resultMaxValue;
        switch (countOfMax) {
            case 1:
                resultMaxValue = 10;
                break;
            case 2:
                minRange = 10;
                resultMaxValue = firstDigit * minRange + minRange;
                break;
            case 3:
                minRange = 100;
                resultMaxValue = firstDigit * minRange + minRange;
                break;
            case 4:
                minRange = 1000;
                resultMaxValue = firstDigit * minRange + minRange;
                break;
            default:
                resultMaxValue = 1;
        }
        return resultMaxValue;
    }

    /**
     * Counts decimal digits by repeated division by ten: 345 becomes 34, 3, 0 after three passes,
     * returning 3. Zero or a negative input skips the loop and returns 0.
     */
    private int getCountOfMax(int max) {
        int nums = 0;
        while (max > 0) {
            nums++;
            max = max / 10;
        }
        return nums;
    }

    /**
     * Linear scan seeded with the first element, so the list must not be empty or get(0) throws;
     * here it always holds 31 values.
     */
    private float getMaxValue(List<Float> monthValues) {
        float tempMax = monthValues.get(0);
        for (int i = 1; i < monthValues.size(); i++) {
            if (monthValues.get(i) > tempMax) {
                tempMax = monthValues.get(i);
            }
        }
        return tempMax;
    }

    /**
     * Rebuilds the list from scratch on every call, so only the current page's days are present,
     * stored as day 1 to day 31 at indices 0 to 30.
     */
    private void initMonthValues(GraphByMoveMonth graphByMonth) {
        if (monthSleepValues == null)
            monthSleepValues = new ArrayList<>();
        monthSleepValues = new ArrayList<>();
        monthSleepValues.add(graphByMonth.getDate1());
        monthSleepValues.add(graphByMonth.getDate2());
        monthSleepValues.add(graphByMonth.getDate3());
        monthSleepValues.add(graphByMonth.getDate4());
        monthSleepValues.add(graphByMonth.getDate5());
        monthSleepValues.add(graphByMonth.getDate6());
        monthSleepValues.add(graphByMonth.getDate7());
        monthSleepValues.add(graphByMonth.getDate8());
        monthSleepValues.add(graphByMonth.getDate9());
        monthSleepValues.add(graphByMonth.getDate10());
        monthSleepValues.add(graphByMonth.getDate11());
        monthSleepValues.add(graphByMonth.getDate12());
        monthSleepValues.add(graphByMonth.getDate13());
        monthSleepValues.add(graphByMonth.getDate14());
        monthSleepValues.add(graphByMonth.getDate15());
        monthSleepValues.add(graphByMonth.getDate16());
        monthSleepValues.add(graphByMonth.getDate17());
        monthSleepValues.add(graphByMonth.getDate18());
        monthSleepValues.add(graphByMonth.getDate19());
        monthSleepValues.add(graphByMonth.getDate20());
        monthSleepValues.add(graphByMonth.getDate21());
        monthSleepValues.add(graphByMonth.getDate22());
        monthSleepValues.add(graphByMonth.getDate23());
        monthSleepValues.add(graphByMonth.getDate24());
        monthSleepValues.add(graphByMonth.getDate25());
        monthSleepValues.add(graphByMonth.getDate26());
        monthSleepValues.add(graphByMonth.getDate27());
        monthSleepValues.add(graphByMonth.getDate28());
        monthSleepValues.add(graphByMonth.getDate29());
        monthSleepValues.add(graphByMonth.getDate30());
        monthSleepValues.add(graphByMonth.getDate31());
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the same view instantiateItem added, since that view is the page object.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return graphByMonths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }


    /**
     * A non-static inner class, so it can write the adapter's relLayoutMarkerView field on each
     * refresh.
     */
    public class SleepMonthMarkerView extends MarkerView {
        /**
         * Field initializers run after the superclass constructor has inflated the marker layout,
         * so this lookup finds tvContent.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);

        public SleepMonthMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            relLayoutMarkerView = (RelativeLayout) findViewById(R.id.relLayoutMarkerView);        //calling layout of MarkerView
            // Days with a value of zero or less hide the marker entirely instead of showing "0h".
            if (e.getVal() > 0) {
                relLayoutMarkerView.setVisibility(VISIBLE);
                // The float's text is split at the dot and the fractional digits are shown
                // directly as minutes, a single digit padded with a trailing 0: 7.5 gives "7h 50m"
                // and 7.25 gives "7h 25m".
                String s = e.getVal() + "";
                String[] valueStr = s.split("\\.");             //String array, each element is text between dots
                String partB = valueStr[1];
                if (partB.length() < 2) {
                    partB = partB + "0";
                }
                tvContent.setText(valueStr[0] + "h " + partB + "m");
            } else {
                relLayoutMarkerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getXOffset(float xpos) {
            // this allows centering the MarkerView on the x-axis. If you do not
            // want to center, you can return 0 as return value.
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // places the MarkerView above the selected value
            return -getHeight();
        }
    }

    /**
     * Each day's value gets x index day minus one, 0 to 30, in the same order as the labels list,
     * because BarData pairs entries and labels by index; both lists must stay 31 long and aligned.
     */
    private void AddValuesToSleepMonthChart(GraphByMoveMonth graphByMonth) {
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate1(), 0));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate2(), 1));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate3(), 2));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate4(), 3));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate5(), 4));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate6(), 5));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate7(), 6));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate8(), 7));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate9(), 8));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate10(), 9));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate11(), 10));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate12(), 11));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate13(), 12));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate14(), 13));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate15(), 14));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate16(), 15));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate17(), 16));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate18(), 17));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate19(), 18));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate20(), 19));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate21(), 20));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate22(), 21));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate23(), 22));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate24(), 23));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate25(), 24));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate26(), 25));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate27(), 26));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate28(), 27));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate29(), 28));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate30(), 29));
        sleepMonthBarEntry.add(new BarEntry(graphByMonth.getDate31(), 30));
    }

    /**
     * Labels at indices 0 to 30 read "1" to "31", so the label under each bar is its day of the
     * month.
     */
    private void AddValuesToSleepMonthLabels() {
        sleepMonthBarEntryLabels.add("1");
        sleepMonthBarEntryLabels.add("2");
        sleepMonthBarEntryLabels.add("3");
        sleepMonthBarEntryLabels.add("4");
        sleepMonthBarEntryLabels.add("5");
        sleepMonthBarEntryLabels.add("6");
        sleepMonthBarEntryLabels.add("7");
        sleepMonthBarEntryLabels.add("8");
        sleepMonthBarEntryLabels.add("9");
        sleepMonthBarEntryLabels.add("10");
        sleepMonthBarEntryLabels.add("11");
        sleepMonthBarEntryLabels.add("12");
        sleepMonthBarEntryLabels.add("13");
        sleepMonthBarEntryLabels.add("14");
        sleepMonthBarEntryLabels.add("15");
        sleepMonthBarEntryLabels.add("16");
        sleepMonthBarEntryLabels.add("17");
        sleepMonthBarEntryLabels.add("18");
        sleepMonthBarEntryLabels.add("19");
        sleepMonthBarEntryLabels.add("20");
        sleepMonthBarEntryLabels.add("21");
        sleepMonthBarEntryLabels.add("22");
        sleepMonthBarEntryLabels.add("23");
        sleepMonthBarEntryLabels.add("24");
        sleepMonthBarEntryLabels.add("25");
        sleepMonthBarEntryLabels.add("26");
        sleepMonthBarEntryLabels.add("27");
        sleepMonthBarEntryLabels.add("28");
        sleepMonthBarEntryLabels.add("29");
        sleepMonthBarEntryLabels.add("30");
        sleepMonthBarEntryLabels.add("31");
    }

}
