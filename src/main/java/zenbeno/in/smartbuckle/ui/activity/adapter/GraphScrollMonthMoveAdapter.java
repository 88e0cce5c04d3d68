/*
 * Builds one pager page per month record, each showing 31 daily values as a bar chart with day
 * labels 1 to 31. instantiateItem drives the flow: initMonthMoveValues fills monthMoveValues, then
 * getMaxValue, getCountOfMax and getResultMaxValue derive a rounded y-axis ceiling, and
 * AddValuesToMoveMonthChart and AddValuesToMoveMonthLabels fill the entry and label lists behind
 * the BarData. The chart, dataset and text-view fields are reassigned on every page built, so they
 * refer only to the most recently instantiated page. A downward fling on a chart opens
 * MoveWeekActivity, and the nested marker view shows a touched bar's value only when it is
 * positive.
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

import zenbeno.in.smartbuckle.ui.activity.MoveWeekActivity;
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

public class GraphScrollMonthMoveAdapter extends PagerAdapter{
    /**
     * Backing list for the pager: getCount returns its size and instantiateItem reads the element
     * at the page position.
     */
    private final ArrayList<GraphByMoveMonth> graphByMoveMonths;
    private Context mContext;
    /**
     * Replaced for each page with the 31 daily values in day order, used only to find the maximum
     * for the axis ceiling.
     */
    private List<Float> monthMoveValues;
    /**
     * These chart fields are overwritten by every instantiateItem call, so after several pages are
     * built they point at the last one created, not necessarily the page on screen.
     */
    BarChart moveMonthBarchart;
    ArrayList<BarEntry> moveMonthBarEntry;
    ArrayList<String> moveMonthBarEntryLabels;
    BarDataSet moveMonthBardataset;
    BarData moveMonthBardata;
    private float x1,x2, y1, y2;

    private TextView dispWeekSteps;
    /**
     * Static, so it is shared by every adapter instance and rewritten by each page built; it holds
     * the ceiling used as the left axis maximum and shown in dispWeekSteps.
     */
    public static int resultMaxRange = 0;
    private TextView dispMoveMonthmin;
    static final int MIN_XDISTANCE = 100;
    static final int MIN_YDISTANCE = 80;
    /**
     * Assigned from inside the nested marker view's refreshContent, which can reach it because
     * that class is an inner, non-static class.
     */
    private RelativeLayout relLayoutMarkerView;

    /**
     * The context must be an Activity, because the fling handler casts it to Activity to set the
     * transition animation.
     */
    public GraphScrollMonthMoveAdapter(Context context, ArrayList<GraphByMoveMonth> graphByMoveMonth) {
        mContext = context;
        graphByMoveMonths = graphByMoveMonth;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // position must lie within graphByMoveMonths, otherwise get throws
        // IndexOutOfBoundsException.
        GraphByMoveMonth graphByMoveMonth = graphByMoveMonths.get(position);
        // Inflated without attaching so that the view is added to the pager explicitly at the end
        // and returned as the page key, which isViewFromObject compares by identity.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_move_month_graph, collection, false);
        dispWeekSteps = (TextView) layout.findViewById(R.id.dispWeekSteps);
        moveMonthBarchart = (BarChart) layout.findViewById(R.id.MoveMonthBarchart);
        dispMoveMonthmin = (TextView) layout.findViewById(R.id.dispMoveMonthmin);

        // Fresh lists per page, so entries and labels from an earlier page never add up in this
        // page's chart.
        moveMonthBarEntry = new ArrayList<BarEntry>();
        moveMonthBarEntryLabels = new ArrayList<>();

        initMonthMoveValues(graphByMoveMonth);

        // Worked example: a largest value of 5432.7 is cast to 5432, which has 4 digits and first
        // digit 5, so resultMaxRange becomes 5 * 1000 + 2000 = 7000.
        int maxValue = (int) getMaxValue(monthMoveValues);
        resultMaxRange = getResultMaxValue(maxValue, getCountOfMax(maxValue));

        dispMoveMonthmin.setVisibility(View.VISIBLE);
        dispWeekSteps.setVisibility(View.VISIBLE);
        dispWeekSteps.setText(""+resultMaxRange);

        AddValuesToMoveMonthChart(graphByMoveMonth);
        AddValuesToMoveMonthLabels();

        // The empty label matches the legend being disabled further down.
        moveMonthBardataset = new BarDataSet(moveMonthBarEntry,"");

        // Labels and entries line up by index: entry x-index 0 gets label "1", and so on through
        // index 30 with label "31".
        moveMonthBardata = new BarData(moveMonthBarEntryLabels,moveMonthBardataset);
        moveMonthBardataset.setBarSpacePercent(60f);
        moveMonthBardataset.setColor(Color.rgb(91, 52, 40));
        moveMonthBardataset.setDrawValues(false);
        XAxis xaxis = moveMonthBarchart.getXAxis();
        YAxis yAxisRight = moveMonthBarchart.getAxisRight();
        YAxis yAxisLeft = moveMonthBarchart.getAxisLeft();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        moveMonthBarchart.setData(moveMonthBardata);

        moveMonthBarchart.setDescription("");
        // Touch is switched back on further down; the later setTouchEnabled(true) sets the final
        // state, which the fling listener and marker need.
        moveMonthBarchart.setTouchEnabled(false);

        // Fixing the left axis to 0..resultMaxRange scales bars against the rounded ceiling
        // instead of the chart's own automatic range.
        moveMonthBarchart.getAxisLeft().setAxisMinValue(0f);
        moveMonthBarchart.getAxisLeft().setAxisMaxValue(resultMaxRange);

        xaxis.setSpaceBetweenLabels(7);
        // Skipping six labels between drawn ones shows every seventh day, so the visible labels
        // are 1, 8, 15, 22 and 29.
        xaxis.setLabelsToSkip(6);
        xaxis.setAxisLineColor(mContext.getResources().getColor(R.color.colorAccent));
        xaxis.setAxisLineWidth(0.5f);
        moveMonthBarchart.setTouchEnabled(true);

        moveMonthBarchart.setPinchZoom(false);
        moveMonthBarchart.setScaleEnabled(false);
        MovemonthMarkerView mmv = new MovemonthMarkerView(mContext, R.layout.tvcontent_view);
        moveMonthBarchart.setMarkerView(mmv);

        moveMonthBarchart.setOnChartGestureListener(new OnChartGestureListener() {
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
                // The fling is classed as horizontal or vertical by whichever velocity component
                // is larger, and then needs more than 50 pixels of travel along that axis; only
                // the downward case acts.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (me1.getX() - me2.getX() > 50f) {

                    }
                    if (me2.getX() - me1.getX() > 50f) {

                    }
                } else {
                    if (me1.getY() - me2.getY() > 50f) {

                    }
                    // a downward fling opens the week view
                    if (me2.getY() - me1.getY() > 50f) {
                        // me2 lying more than 50 pixels below me1 means the finger moved down,
                        // which starts the week screen with a top-to-bottom slide.
                        Intent i = new Intent(mContext, MoveWeekActivity.class);
                        mContext.startActivity(i);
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
        moveMonthBarchart.zoom(0f, 0f, 0f, 0f);
        // At most 31 x-values are visible at once, which is exactly one month's worth of bars.
        moveMonthBarchart.setVisibleXRangeMaximum(31f);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setEnabled(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setEnabled(false);
        xaxis.setDrawGridLines(false);
        moveMonthBarchart.getXAxis().setDrawLabels(true);
        moveMonthBarchart.getLegend().setEnabled(false);
        xaxis.setEnabled(true);

        // The page is added to the container here; destroyItem removes the same view when the
        // pager discards the page.
        collection.addView(layout);
        return layout;
    }

    /**
     * Rounds the maximum up to a ceiling of the first digit at its place value plus two units of
     * that place. For example, 7 (one digit) gives 20, 47 gives 4 * 10 + 20 = 60, and 250 gives 2
     * * 100 + 200 = 400. A maximum of 0 has a digit count of 0 and falls to the default of 1, as
     * does any value with six or more digits.
     */
    private int getResultMaxValue(int maxValue,int countOfMax) {
        int resultMaxValue = 0;
        String frmtdString = Integer.toString(maxValue);
        // A negative maxValue would make the first character "-", which Integer.parseInt rejects
        // with a NumberFormatException.
        int firstDigit = Integer.parseInt(frmtdString.substring(0,1));
        switch (countOfMax) {
            case 1:
                resultMaxValue = 20;
                break;
            case 2:
                resultMaxValue = firstDigit * 10 + 20;
                break;
            case 3:
                resultMaxValue = firstDigit * 100 + 200;
                break;
            case 4:
                resultMaxValue = firstDigit * 1000 + 2000;
                break;
            case 5:
                resultMaxValue = firstDigit * 10000 + 20000;
                break;
            default:
                resultMaxValue =1;
        }
        return resultMaxValue;
    }

    /**
     * Counts decimal digits by repeated division. For example, 5432 becomes 543, 54, 5 and then 0,
     * giving 4; zero and negative inputs skip the loop and return 0.
     */
    private int getCountOfMax(int max) {
        int count = 0;
        while (max > 0){
            max = max/10;
            count = count + 1;
        }
        return count;
    }
    /**
     * Linear scan seeded with the first element, so an empty list throws; here the list always
     * holds 31 values.
     */
    private float getMaxValue(List<Float> monthValues) {
        float tempMax = monthValues.get(0);
        for (int i = 1; i < monthValues.size(); i++) {
            if (monthValues.get(i) > tempMax)
                tempMax = monthValues.get(i);
        }
        return tempMax;
    }
    /**
     * Element i holds the value for day i + 1, in the same order the chart entries use.
     */
    private void initMonthMoveValues(GraphByMoveMonth graphByMoveMonth) {
        if (monthMoveValues == null) {
            monthMoveValues = new ArrayList<Float>();
        }
        monthMoveValues = new ArrayList<Float>();
        monthMoveValues.add(graphByMoveMonth.getDate1());
        monthMoveValues.add(graphByMoveMonth.getDate2());
        monthMoveValues.add(graphByMoveMonth.getDate3());
        monthMoveValues.add(graphByMoveMonth.getDate4());
        monthMoveValues.add(graphByMoveMonth.getDate5());
        monthMoveValues.add(graphByMoveMonth.getDate6());
        monthMoveValues.add(graphByMoveMonth.getDate7());
        monthMoveValues.add(graphByMoveMonth.getDate8());
        monthMoveValues.add(graphByMoveMonth.getDate9());
        monthMoveValues.add(graphByMoveMonth.getDate10());
        monthMoveValues.add(graphByMoveMonth.getDate11());
        monthMoveValues.add(graphByMoveMonth.getDate12());
        monthMoveValues.add(graphByMoveMonth.getDate13());
        monthMoveValues.add(graphByMoveMonth.getDate14());
        monthMoveValues.add(graphByMoveMonth.getDate15());
        monthMoveValues.add(graphByMoveMonth.getDate16());
        monthMoveValues.add(graphByMoveMonth.getDate17());
        monthMoveValues.add(graphByMoveMonth.getDate18());
        monthMoveValues.add(graphByMoveMonth.getDate19());
        monthMoveValues.add(graphByMoveMonth.getDate20());
        monthMoveValues.add(graphByMoveMonth.getDate21());
        monthMoveValues.add(graphByMoveMonth.getDate22());
        monthMoveValues.add(graphByMoveMonth.getDate23());
        monthMoveValues.add(graphByMoveMonth.getDate24());
        monthMoveValues.add(graphByMoveMonth.getDate25());
        monthMoveValues.add(graphByMoveMonth.getDate26());
        monthMoveValues.add(graphByMoveMonth.getDate27());
        monthMoveValues.add(graphByMoveMonth.getDate28());
        monthMoveValues.add(graphByMoveMonth.getDate29());
        monthMoveValues.add(graphByMoveMonth.getDate30());
        monthMoveValues.add(graphByMoveMonth.getDate31());
    }

    /**
     * Removes the view that instantiateItem added, since that view is also the page key.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return graphByMoveMonths.size();
    }

    /**
     * Pages are keyed by their root view, as returned from instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The x-index is the day number minus one and must stay aligned with the label positions added
     * by AddValuesToMoveMonthLabels.
     */
    private void AddValuesToMoveMonthChart(GraphByMoveMonth graphByMoveMonth) {
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate1(), 0));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate2(), 1));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate3(), 2));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate4(), 3));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate5(), 4));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate6(), 5));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate7(), 6));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate8(), 7));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate9(), 8));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate10(), 9));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate11(), 10));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate12(), 11));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate13(), 12));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate14(), 13));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate15(), 14));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate16(), 15));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate17(), 16));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate18(), 17));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate19(), 18));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate20(), 19));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate21(), 20));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate22(), 21));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate23(), 22));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate24(), 23));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate25(), 24));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate26(), 25));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate27(), 26));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate28(), 27));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate29(), 28));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate30(), 29));
        moveMonthBarEntry.add(new BarEntry(graphByMoveMonth.getDate31(), 30));
    }

    /**
     * Labels are one-based day numbers; label i names the bar at x-index i.
     */
    private void AddValuesToMoveMonthLabels() {
        moveMonthBarEntryLabels.add("1");
        moveMonthBarEntryLabels.add("2");
        moveMonthBarEntryLabels.add("3");
        moveMonthBarEntryLabels.add("4");
        moveMonthBarEntryLabels.add("5");
        moveMonthBarEntryLabels.add("6");
        moveMonthBarEntryLabels.add("7");
        moveMonthBarEntryLabels.add("8");
        moveMonthBarEntryLabels.add("9");
        moveMonthBarEntryLabels.add("10");
        moveMonthBarEntryLabels.add("11");
        moveMonthBarEntryLabels.add("12");
        moveMonthBarEntryLabels.add("13");
        moveMonthBarEntryLabels.add("14");
        moveMonthBarEntryLabels.add("15");
        moveMonthBarEntryLabels.add("16");
        moveMonthBarEntryLabels.add("17");
        moveMonthBarEntryLabels.add("18");
        moveMonthBarEntryLabels.add("19");
        moveMonthBarEntryLabels.add("20");
        moveMonthBarEntryLabels.add("21");
        moveMonthBarEntryLabels.add("22");
        moveMonthBarEntryLabels.add("23");
        moveMonthBarEntryLabels.add("24");
        moveMonthBarEntryLabels.add("25");
        moveMonthBarEntryLabels.add("26");
        moveMonthBarEntryLabels.add("27");
        moveMonthBarEntryLabels.add("28");
        moveMonthBarEntryLabels.add("29");
        moveMonthBarEntryLabels.add("30");
        moveMonthBarEntryLabels.add("31");
    }

    /**
     * Marker view popped over a touched bar; it uses the layout passed in and expects a tvContent
     * text view and a relLayoutMarkerView container within it.
     */
    public class MovemonthMarkerView extends MarkerView {

        private TextView tvContent;

        public MovemonthMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The container is looked up again on every refresh and stored in the outer adapter
            // field, so it belongs to the most recently refreshed marker.
            relLayoutMarkerView = (RelativeLayout) findViewById(R.id.relLayoutMarkerView);
            // Bars at zero or below hide the marker entirely. Positive values are cast to long,
            // which drops the fraction, so 123.9 is shown as "123".
            if(e.getVal()>0) {
                relLayoutMarkerView.setVisibility(View.VISIBLE);
                tvContent.setText("" + (long) e.getVal());
            }else {
                relLayoutMarkerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }
    }

}
