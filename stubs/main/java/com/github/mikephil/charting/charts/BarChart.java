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
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Stand-in for the MPAndroidChart 2.x library, not the real library. A plain View that keeps what
 * it is given (data, labels, axis limits, marker, gesture listener) and draws plain bars, nothing
 * else: one slot per x label, each bar scaled between the left axis limits (0 and the largest value
 * when none are set). A tap selects the bar under it and shows the marker above it; taps, long presses, double
 * taps and flings go to the gesture listener. There is no zooming or dragging of the content, so
 * the scale and translate callbacks are never made.
 */
public class BarChart extends View {

    private BarData data;
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private Legend legend = new Legend();
    private String description = "Description";
    private boolean touchEnabled = true;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private float scaleX = 1f;
    private float visibleXRangeMaximum = Float.NaN;
    private OnChartGestureListener gestureListener;
    private MarkerView markerView;
    private Highlight highlighted;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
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
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                highlightAt(e.getX());
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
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
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /**
     * Widens the bars by scaleX; the chart is never shown narrower than its full width, so a
     * factor that would bring the total below 1 leaves it at 1.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        invalidate();
    }

    /**
     * At most this many slots are shown across the width.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Number of slots across the chart: one per label (or per x-index, if an entry lies beyond the
     * labels), fewer when zoomed in or capped by setVisibleXRangeMaximum.
     */
    private int getVisibleSlots() {
        int count = data.getXValCount();
        BarDataSet set = data.getDataSet();
        if (set != null) {
            for (BarEntry entry : set.getYVals()) {
                count = Math.max(count, entry.getXIndex() + 1);
            }
        }
        float visible = count / scaleX;
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0) {
            visible = Math.min(visible, visibleXRangeMaximum);
        }
        return Math.max(1, (int) Math.ceil(visible));
    }

    private float getSlotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) getVisibleSlots();
    }

    /**
     * Selects the bar in the slot under x, or clears the selection when that slot has no bar, and
     * refreshes the marker with the selected entry.
     */
    private void highlightAt(float x) {
        if (data == null || data.getDataSet() == null || getSlotWidth() <= 0) {
            return;
        }
        int xIndex = (int) ((x - getPaddingLeft()) / getSlotWidth());
        BarEntry entry = data.getDataSet().getEntryForXIndex(xIndex);
        if (entry == null || xIndex >= getVisibleSlots()) {
            highlighted = null;
        } else {
            highlighted = new Highlight(xIndex, 0);
            if (markerView != null) {
                markerView.refreshContent(entry, highlighted);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (gestureListener != null) {
                gestureListener.onChartGestureEnd(event, lastGesture);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0f : axisLeft.getAxisMinValue();
        float max = Float.isNaN(axisLeft.getAxisMaxValue()) ? set.getYMax() : axisLeft.getAxisMaxValue();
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
            if (entry.getXIndex() < 0 || entry.getXIndex() >= getVisibleSlots()) {
                continue;
            }
            float barLeft = left + entry.getXIndex() * slotWidth + (slotWidth - barWidth) / 2f;
            canvas.drawRect(barLeft, barTopOf(entry, min, max, top, bottom), barLeft + barWidth, bottom, barPaint);
        }
        if (highlighted != null && markerView != null) {
            BarEntry entry = set.getEntryForXIndex(highlighted.getXIndex());
            if (entry != null) {
                // The marker, already refreshed with the tapped entry, stands at the top of its bar.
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
    }

    private float barTopOf(BarEntry entry, float min, float max, float top, float bottom) {
        float share = Math.max(0f, Math.min(1f, (entry.getVal() - min) / (max - min)));
        return bottom - share * (bottom - top);
    }
}
