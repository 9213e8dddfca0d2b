// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): the base of every chart: data, description, no-data text, highlight, marker, gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerViewWithClick;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T> extends ViewGroup {
    public static final int PAINT_GRID_BACKGROUND = 4;
    public static final int PAINT_INFO = 7;
    public static final int PAINT_DESCRIPTION = 11;

    protected T mData;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected boolean mTouchEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected boolean mDrawMarkers = true;
    protected IMarker mMarker;
    protected Highlight mHighlighted;
    protected OnChartGestureListener mGestureListener;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes ranges after the data changed. */
    public abstract void notifyDataSetChanged();

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() { return mData == null; }

    public String getNoDataText() { return mNoDataText; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public Paint getPaint(int which) {
        return which == PAINT_DESCRIPTION ? mDescPaint : mInfoPaint;
    }

    public void setPaint(Paint p, int which) {
        if (which == PAINT_DESCRIPTION) {
            mDescPaint = p;
        } else if (which == PAINT_INFO) {
            mInfoPaint = p;
        }
    }

    public Description getDescription() { return mDescription; }

    public void setDescription(Description description) { mDescription = description; }

    public Legend getLegend() { return mLegend; }

    public boolean isTouchEnabled() { return mTouchEnabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }

    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }

    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }

    public IMarker getMarker() { return mMarker; }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerViewWithClick) {
            ((MarkerViewWithClick) marker).setChartView(this);
        }
    }

    public Highlight[] getHighlighted() {
        return mHighlighted == null ? null : new Highlight[]{mHighlighted};
    }

    /** Selects a point (null clears the selection) and redraws. */
    public void highlightValue(Highlight highlight) {
        mHighlighted = highlight;
        invalidate();
    }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public RectF getContentRect() { return mViewPortHandler.getContentRect(); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        drawChart(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mDescPaint.setTextAlign(Paint.Align.RIGHT);
            mDescPaint.setTextSize(mDescription.getTextSize() * getResources().getDisplayMetrics().density);
            mDescPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - mDescription.getXOffset(),
                    getHeight() - getPaddingBottom() - mDescription.getYOffset(), mDescPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas);
}
