package com.yolanda.health.qingniuplus.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The shared ruler with a unit drawn at its top right, for goals such as daily steps; start, end and
 * default values are readable back.
 */
public class LevelRulerView extends BabyHeadlineRulerView {

    public interface OnValueChangeListener extends BabyHeadlineRulerView.OnValueChangeListener {
    }

    private float defaultValue;
    private String unit = "";
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelRulerView(Context context) {
        this(context, null);
    }

    public LevelRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unitPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public void setDefaultValue(float value) {
        defaultValue = value;
        super.setDefaultValue(value);
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void setThemeColor(int color) {
        super.setThemeColor(color);
        unitPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(unit)) {
            float width = unitPaint.measureText(unit);
            canvas.drawText(unit, getWidth() - width - getPaddingRight(), unitPaint.getTextSize(), unitPaint);
        }
    }
}
