package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * it is given (data, labels, axis limits, marker, gesture listener) and draws plain bars: one slot
 * per x label, each bar scaled between the left axis limits (0 and the largest value when none are
 * set). A tap selects the bar under it and shows the marker above it; taps, long presses, double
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
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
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

    /**
     * Text drawn in the bottom right corner; an empty one draws nothing.
     */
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

    private float getLabelHeight() {
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            return textPaint.getTextSize() * 1.5f;
        }
        return 0f;
    }

    private float getContentTop() {
        float top = getPaddingTop();
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += getLabelHeight();
        }
        return top;
    }

    private float getContentBottom() {
        float bottom = getHeight() - getPaddingBottom();
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= getLabelHeight();
        }
        return bottom;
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
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getContentTop();
        float bottom = getContentBottom();
        int slots = getVisibleSlots();
        float slotWidth = getSlotWidth();
        BarDataSet set = data.getDataSet();

        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0f : axisLeft.getAxisMinValue();
        float max = Float.isNaN(axisLeft.getAxisMaxValue())
                ? (set == null ? 0f : set.getYMax()) : axisLeft.getAxisMaxValue();
        if (max <= min) {
            max = min + 1f;
        }

        // Value axes: a line on their side and, when asked, four grid lines across.
        YAxis[] axes = new YAxis[]{axisLeft, axisRight};
        for (int i = 0; i < axes.length; i++) {
            if (!axes[i].isEnabled()) {
                continue;
            }
            linePaint.setColor(axes[i].getAxisLineColor());
            linePaint.setStrokeWidth(axes[i].getAxisLineWidth() * density);
            float x = i == 0 ? left : right;
            canvas.drawLine(x, top, x, bottom, linePaint);
            if (axes[i].isDrawGridLinesEnabled()) {
                for (int g = 1; g <= 4; g++) {
                    float y = bottom - (bottom - top) * g / 4f;
                    canvas.drawLine(left, y, right, y, linePaint);
                }
            }
        }

        if (set != null) {
            barPaint.setColor(set.getColor());
            float barWidth = slotWidth * (1f - set.getBarSpacePercent() / 100f);
            for (BarEntry entry : set.getYVals()) {
                if (entry.getXIndex() < 0 || entry.getXIndex() >= slots) {
                    continue;
                }
                float share = (entry.getVal() - min) / (max - min);
                share = Math.max(0f, Math.min(1f, share));
                float barLeft = left + entry.getXIndex() * slotWidth + (slotWidth - barWidth) / 2f;
                float barTop = bottom - share * (bottom - top);
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, barPaint);
                if (set.isDrawValuesEnabled()) {
                    String value = String.valueOf(entry.getVal());
                    canvas.drawText(value, barLeft + (barWidth - textPaint.measureText(value)) / 2f,
                            barTop - 2f * density, textPaint);
                }
            }
        }

        if (xAxis.isEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = atBottom ? bottom : top;
            canvas.drawLine(left, lineY, right, lineY, linePaint);
            if (xAxis.isDrawGridLinesEnabled()) {
                for (int i = 0; i <= slots; i++) {
                    canvas.drawLine(left + i * slotWidth, top, left + i * slotWidth, bottom, linePaint);
                }
            }
            if (xAxis.isDrawLabelsEnabled()) {
                drawXLabels(canvas, left, atBottom ? bottom : top, atBottom, slots, slotWidth);
            }
        }

        if (legend.isEnabled() && set != null && set.getLabel() != null && set.getLabel().length() > 0) {
            float box = textPaint.getTextSize();
            canvas.drawRect(left, getPaddingTop(), left + box, getPaddingTop() + box, barPaint);
            canvas.drawText(set.getLabel(), left + box * 1.5f, getPaddingTop() + box, textPaint);
        }

        if (description != null && description.length() > 0) {
            canvas.drawText(description, right - textPaint.measureText(description),
                    getHeight() - getPaddingBottom() - 2f * density, textPaint);
        }

        drawMarker(canvas, min, max, top, bottom, left, slotWidth);
    }

    /**
     * Draws the labels under (or over) their slots. Unless a skip count is set, labels are skipped
     * so that each keeps spaceBetweenLabels characters of room beside it.
     */
    private void drawXLabels(Canvas canvas, float left, float lineY, boolean atBottom, int slots, float slotWidth) {
        int step = xAxis.getLabelsToSkip() + 1;
        if (xAxis.getLabelsToSkip() < 0) {
            float widest = 0f;
            for (String label : data.getXVals()) {
                widest = Math.max(widest, textPaint.measureText(label));
            }
            float needed = widest + xAxis.getSpaceBetweenLabels() * textPaint.measureText("0");
            step = Math.max(1, (int) Math.ceil(needed / slotWidth));
        }
        float y = atBottom ? lineY + textPaint.getTextSize() * 1.2f : lineY - textPaint.getTextSize() * 0.3f;
        for (int i = 0; i < Math.min(slots, data.getXValCount()); i += step) {
            String label = data.getXVals().get(i);
            float x = left + i * slotWidth + (slotWidth - textPaint.measureText(label)) / 2f;
            canvas.drawText(label, x, y, textPaint);
        }
    }

    /**
     * Draws the marker, already refreshed with the tapped entry, at the top of the selected bar
     * shifted by its offsets.
     */
    private void drawMarker(Canvas canvas, float min, float max, float top, float bottom, float left, float slotWidth) {
        if (highlighted == null || markerView == null || data.getDataSet() == null) {
            return;
        }
        BarEntry entry = data.getDataSet().getEntryForXIndex(highlighted.getXIndex());
        if (entry == null) {
            return;
        }
        float share = Math.max(0f, Math.min(1f, (entry.getVal() - min) / (max - min)));
        float posX = left + (highlighted.getXIndex() + 0.5f) * slotWidth;
        float posY = bottom - share * (bottom - top);
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        canvas.save();
        canvas.translate(posX + markerView.getXOffset(posX), posY + markerView.getYOffset(posY));
        markerView.draw(canvas);
        canvas.restore();
    }
}
