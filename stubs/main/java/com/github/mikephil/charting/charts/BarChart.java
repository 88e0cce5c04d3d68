/*
 * The real chart skips a missing gesture listener or marker view. Here a fling calls the gesture
 * listener, and a tap on a bar calls the marker view, without checking that either was set. Both
 * must therefore be set before touch input arrives.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library. A plain View that keeps its
 * data, left axis limits, marker and gesture listener and draws plain bars, nothing else: one slot
 * per x label, each bar scaled between the left axis limits. A tap selects the bar under it and
 * shows the marker above it; a fling goes to the gesture listener, the one gesture the app acts
 * on. The description, pinch zoom, scaling, zoom and visible range change nothing in plain bars
 * (the app's zoom and range leave every slot in view), so those settings are not kept.
 */
public class BarChart extends View {

    private BarData data;
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartGestureListener gestureListener;
    private MarkerView markerView;
    private Highlight highlighted;
    private GestureDetector gestureDetector;
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightAt(e.getX());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    /**
     * One slot per x label across the width.
     */
    private float getSlotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) data.getXValCount();
    }

    /**
     * Selects the bar in the slot under x, or clears the selection when that slot has no bar, and
     * refreshes the marker with the selected entry.
     */
    private void highlightAt(float x) {
        // Tapping the bar that is already selected keeps it selected here, while the real chart
        // clears the selection.
        int xIndex = (int) ((x - getPaddingLeft()) / getSlotWidth());
        BarEntry entry = data.getDataSet().getEntryForXIndex(xIndex);
        if (entry == null) {
            highlighted = null;
        } else {
            highlighted = new Highlight(xIndex);
            markerView.refreshContent(entry, highlighted);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the real chart draws its no-data message, while this stub leaves the view
        // blank.
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        float min = axisLeft.getAxisMinValue();
        float max = axisLeft.getAxisMaxValue();
        if (max <= min) {
            max = min + 1f;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float slotWidth = getSlotWidth();
        float barWidth = slotWidth * (1f - set.getBarSpacePercent() / 100f);
        barPaint.setColor(set.getColor());
        for (BarEntry entry : set.getYVals()) {
            float barLeft = left + entry.getXIndex() * slotWidth + (slotWidth - barWidth) / 2f;
            canvas.drawRect(barLeft, barTopOf(entry, min, max, top, bottom), barLeft + barWidth, bottom, barPaint);
        }
        if (highlighted != null) {
            // The marker, already refreshed with the tapped entry, stands at the top of its bar.
            BarEntry entry = set.getEntryForXIndex(highlighted.getXIndex());
            float posX = left + (highlighted.getXIndex() + 0.5f) * slotWidth;
            float posY = barTopOf(entry, min, max, top, bottom);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(posX + markerView.getXOffset(posX), posY + markerView.getYOffset(posY));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    private float barTopOf(BarEntry entry, float min, float max, float top, float bottom) {
        float share = Math.max(0f, Math.min(1f, (entry.getVal() - min) / (max - min)));
        return bottom - share * (bottom - top);
    }
}
