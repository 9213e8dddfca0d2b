// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): a line chart drawn on its Canvas (lines, points, values, limit lines, highlight, marker) with tap-to-highlight and horizontal drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerViewWithClick;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum = 0f;
    private boolean dragEnabled = true;
    private boolean dragXEnabled = true;
    private boolean dragYEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground = true;
    private float pendingMoveToX = Float.NaN;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPortHandler.setScaleAndTrans(1f, 0f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                onTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled || !dragXEnabled) {
                    return false;
                }
                lastGesture = ChartTouchListener.ChartGesture.DRAG;
                translateBy(-distanceX);
                if (mGestureListener != null) {
                    mGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public boolean isDragXEnabled() { return dragXEnabled; }

    public void setDragXEnabled(boolean enabled) { dragXEnabled = enabled; }

    public boolean isDragYEnabled() { return dragYEnabled; }

    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }

    public boolean isScaleEnabled() { return scaleXEnabled || scaleYEnabled; }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return pinchZoom; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        applyZoom();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        applyZoom();
    }

    /** Empties the data's sets and redraws. */
    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float lMin = Float.MAX_VALUE, lMax = -Float.MAX_VALUE, rMin = Float.MAX_VALUE, rMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                lMin = Math.min(lMin, set.getYMin());
                lMax = Math.max(lMax, set.getYMax());
            } else {
                rMin = Math.min(rMin, set.getYMin());
                rMax = Math.max(rMax, set.getYMax());
            }
        }
        if (xMin == Float.MAX_VALUE) {
            xMin = 0f;
            xMax = 1f;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(lMin == Float.MAX_VALUE ? rMin == Float.MAX_VALUE ? 0f : rMin : lMin,
                lMax == -Float.MAX_VALUE ? rMax == -Float.MAX_VALUE ? 1f : rMax : lMax);
        mAxisRight.calculate(rMin == Float.MAX_VALUE ? mAxisLeft.mAxisMinimum : rMin,
                rMax == -Float.MAX_VALUE ? mAxisLeft.mAxisMaximum : rMax);
        applyZoom();
    }

    private float xSpan() {
        return Math.max(1e-6f, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
    }

    private void applyZoom() {
        if (mData == null) {
            return;
        }
        float span = xSpan();
        float visible = Math.min(span, Math.max(visibleXRangeMinimum, Math.min(visibleXRangeMaximum, span)));
        float scale = span / Math.max(1e-6f, visible);
        mViewPortHandler.setScaleAndTrans(Math.max(1f, scale), mViewPortHandler.getTransX());
        clampTrans();
        invalidate();
    }

    private void updateContentRect() {
        float density = getResources().getDisplayMetrics().density;
        float pad = 10f * density;
        mViewPortHandler.getContentRect().set(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
    }

    private float pxPerUnit() {
        RectF r = mViewPortHandler.getContentRect();
        return r.width() * mViewPortHandler.getScaleX() / xSpan();
    }

    private void clampTrans() {
        RectF r = mViewPortHandler.getContentRect();
        float total = r.width() * mViewPortHandler.getScaleX();
        float minTrans = Math.min(0f, r.width() - total);
        float trans = Math.max(minTrans, Math.min(0f, mViewPortHandler.getTransX()));
        mViewPortHandler.setScaleAndTrans(mViewPortHandler.getScaleX(), trans);
    }

    private void translateBy(float dx) {
        mViewPortHandler.setScaleAndTrans(mViewPortHandler.getScaleX(), mViewPortHandler.getTransX() + dx);
        clampTrans();
        invalidate();
    }

    /** Scrolls so that x is the left edge of the visible range. */
    public void moveViewToX(float xValue) {
        if (getWidth() == 0) {
            pendingMoveToX = xValue;
            return;
        }
        updateContentRect();
        float trans = -(xValue - mXAxis.mAxisMinimum) * pxPerUnit();
        mViewPortHandler.setScaleAndTrans(mViewPortHandler.getScaleX(), trans);
        clampTrans();
        invalidate();
    }

    public float getLowestVisibleX() {
        updateContentRect();
        return Math.max(mXAxis.mAxisMinimum, mXAxis.mAxisMinimum - mViewPortHandler.getTransX() / pxPerUnit());
    }

    public float getHighestVisibleX() {
        RectF r = mViewPortHandler.getContentRect();
        return Math.min(mXAxis.mAxisMaximum, getLowestVisibleX() + r.width() / pxPerUnit());
    }

    private float toPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + mViewPortHandler.getTransX() + (x - mXAxis.mAxisMinimum) * pxPerUnit();
    }

    private float toPixelY(float y, YAxis axis) {
        RectF r = mViewPortHandler.getContentRect();
        float span = Math.max(1e-6f, axis.mAxisMaximum - axis.mAxisMinimum);
        return r.bottom - (y - axis.mAxisMinimum) / span * r.height();
    }

    /** The point nearest to the touch (by x first, then y) over all data sets, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        updateContentRect();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            YAxis axis = getAxis(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(toPixelX(e.getX()) - x);
                float dy = Math.abs(toPixelY(e.getY(), axis) - y);
                float distance = dx * 1000f + dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    private void onTap(MotionEvent e) {
        if (mMarker instanceof MarkerViewWithClick && mHighlighted != null
                && ((MarkerViewWithClick) mMarker).getDrawnBounds().contains(e.getX(), e.getY())) {
            ((MarkerViewWithClick) mMarker).onLayoutClick((MarkerViewWithClick) mMarker);
            return;
        }
        if (mGestureListener != null) {
            mGestureListener.onChartSingleTapped(e);
        }
        if (highlightPerTapEnabled) {
            Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
            highlightValue(h == null || h.equalTo(mHighlighted) ? null : h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (mGestureListener != null) {
                mGestureListener.onChartGestureStart(event, lastGesture);
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(dragEnabled);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, lastGesture);
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
        if (!Float.isNaN(pendingMoveToX)) {
            float x = pendingMoveToX;
            pendingMoveToX = Float.NaN;
            moveViewToX(x);
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        updateContentRect();
        clampTrans();
        RectF r = mViewPortHandler.getContentRect();
        float density = getResources().getDisplayMetrics().density;
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(0xFFF0F0F0);
            canvas.drawRect(r, linePaint);
        }
        drawAxisLines(canvas, r);
        drawLimitLines(canvas, r, mAxisLeft, density);
        drawLimitLines(canvas, r, mAxisRight, density);
        int save = canvas.save();
        canvas.clipRect(r.left - 12 * density, r.top - 12 * density, r.right + 12 * density, r.bottom + 12 * density);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), i, density);
        }
        canvas.restoreToCount(save);
        drawHighlight(canvas, r);
    }

    private void drawAxisLines(Canvas canvas, RectF r) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? r.top : r.bottom;
            canvas.drawLine(r.left, y, r.right, y, linePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(r.left, r.top, r.left, r.bottom, linePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(r.right, r.top, r.right, r.bottom, linePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF r, YAxis axis, float density) {
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = toPixelY(line.getLimit(), axis);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(line.getLineWidth() * density);
            linePaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(r.left, y);
            path.lineTo(r.right, y);
            canvas.drawPath(path, linePaint);
            linePaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                textPaint.setColor(line.getTextColor());
                textPaint.setTextSize(line.getTextSize() * density);
                boolean left = line.getLabelPosition() == LimitLine.LimitLabelPosition.OUTSIDE_LEFT_CENTER
                        || line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                        || line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                textPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), left ? r.left : r.right, y - 2 * density, textPaint);
            }
            if (line.getBitmap() != null) {
                float bx = line.getBitmapPosition() == LimitLine.LimitBitmapPosition.OUTSIDE_LEFT_CENTER
                        ? r.left : r.right - line.getBitmap().getWidth();
                canvas.drawBitmap(line.getBitmap(), bx, y - line.getBitmap().getHeight() / 2f, null);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int setIndex, float density) {
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        YAxis axis = getAxis(set.getAxisDependency());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        for (int j = 1; j < set.getEntryCount(); j++) {
            Entry a = set.getEntryForIndex(j - 1);
            Entry b = set.getEntryForIndex(j);
            linePaint.setColor(set.getColor(j - 1));
            canvas.drawLine(toPixelX(a.getX()), toPixelY(a.getY(), axis), toPixelX(b.getX()), toPixelY(b.getY(), axis), linePaint);
        }
        linePaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                linePaint.setColor(set.getCircleColor(j));
                canvas.drawCircle(px, py, set.getCircleRadius() * density, linePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    linePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px, py, set.getCircleHoleRadius() * density, linePaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                IValueFormatter formatter = set.getValueFormatter();
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                        : String.valueOf(e.getY());
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(set.getValueTextSize() * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, px, py - set.getCircleRadius() * density - set.getValueYOffset() * density, textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, RectF r) {
        if (mHighlighted == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        if (set == null) {
            return;
        }
        Entry entry = null;
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.getEntryForIndex(j).getX() == mHighlighted.getX()) {
                entry = set.getEntryForIndex(j);
                break;
            }
        }
        if (entry == null) {
            return;
        }
        float px = toPixelX(entry.getX());
        float py = toPixelY(entry.getY(), getAxis(set.getAxisDependency()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(set.getHighlightLineWidth());
        linePaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(px, r.top, px, r.bottom, linePaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(r.left, py, r.right, py, linePaint);
        }
        if (mDrawMarkers && mMarker != null && px >= r.left && px <= r.right) {
            mMarker.refreshContent(entry, mHighlighted);
            mMarker.draw(canvas, px, py);
        }
    }
}
