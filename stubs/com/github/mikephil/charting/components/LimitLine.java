// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): a horizontal line at a value, with an optional label and bitmap (the bitmap and limit type come from the fork).
package com.github.mikephil.charting.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, OUTSIDE_LEFT_CENTER, OUTSIDE_RIGHT_CENTER }

    public enum AxisLimitType { LEFT_FULL, RIGHT_FULL, HORIZONTAL_FULL }

    public enum LimitBitmapPosition { OUTSIDE_LEFT_CENTER, OUTSIDE_RIGHT_CENTER }

    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private AxisLimitType axisLimitType = AxisLimitType.HORIZONTAL_FULL;
    private Bitmap bitmap;
    private LimitBitmapPosition bitmapPosition = LimitBitmapPosition.OUTSIDE_LEFT_CENTER;

    public LimitLine(float limit) {
        this(limit, "");
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int color) { lineColor = color; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    public LimitLabelPosition getLabelPosition() { return labelPosition; }

    public void setLabelPosition(LimitLabelPosition pos) { labelPosition = pos; }

    public AxisLimitType getAxisLimitType() { return axisLimitType; }

    public void setAxisLimitType(AxisLimitType type) { axisLimitType = type; }

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public LimitBitmapPosition getBitmapPosition() { return bitmapPosition; }

    public void setBitmapPosition(LimitBitmapPosition pos) { bitmapPosition = pos; }
}
