// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): one wheel, drawn as its selected item with neighbours above and below; dragging moves the selection.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private int visibleCount = 5;
    private int itemSpace = 40;
    private int textSize = 40;
    private int selectedTextSize = 48;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean cyclic;
    private boolean curtainEnabled;
    private int curtainColor = 0x1A000000;
    private float curtainRadius;
    private int curtainCorner;
    private int textAlign;
    private int textDriftPx;
    private String unit;
    private int unitTextSizePx = 30;
    private int unitTextDriftPx;
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private float downY;
    private int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        requestLayout();
        invalidate();
    }

    public List<Object> getData() {
        return data;
    }

    public void setDefaultValue(Object value) {
        int index = findPosition(value);
        if (index >= 0) {
            setDefaultPosition(index);
        }
    }

    public int findPosition(Object value) {
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item.equals(value) || formatItem(item).equals(String.valueOf(value))) {
                return i;
            }
            if (item instanceof Number && value instanceof Number
                    && ((Number) item).doubleValue() == ((Number) value).doubleValue()) {
                return i;
            }
        }
        return -1;
    }

    public void setDefaultPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        selected = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return selected;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(selected);
    }

    public String formatItem(Object item) {
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    public void setFormatter(WheelFormatter formatter) { this.formatter = formatter; invalidate(); }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) { this.listener = listener; }

    public void setVisibleItemCount(int count) { visibleCount = Math.max(1, count | 1); requestLayout(); }

    public void setItemSpace(int space) { itemSpace = space; requestLayout(); }

    public void setTextSize(float size) { textSize = (int) size; requestLayout(); }

    public void setSelectedTextSize(float size) { selectedTextSize = (int) size; requestLayout(); }

    public void setTextColor(int color) { textColor = color; invalidate(); }

    public void setSelectedTextColor(int color) { selectedTextColor = color; invalidate(); }

    public void setCyclicEnabled(boolean cyclic) { this.cyclic = cyclic; }

    public void setIndicatorEnabled(boolean enabled) { }

    public void setCurtainEnabled(boolean enabled) { curtainEnabled = enabled; invalidate(); }

    public void setCurtainColor(int color) { curtainColor = color; invalidate(); }

    public void setCurtainRadius(float radius) { curtainRadius = radius; invalidate(); }

    public void setCurtainCorner(int corner) { curtainCorner = corner; invalidate(); }

    /** 0 centre, 1 left, 2 right. */
    public void setTextAlign(int align) { textAlign = align; invalidate(); }

    public void setTextDriftPx(int px) { textDriftPx = px; invalidate(); }

    public void setUnit(String unit) { this.unit = unit; invalidate(); }

    public void setUnitTextSizePx(int px) { unitTextSizePx = px; invalidate(); }

    public void setUnitTextDriftPx(int px) { unitTextDriftPx = px; invalidate(); }

    private int itemHeight() {
        return Math.max(textSize, selectedTextSize) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize(itemHeight() * visibleCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int w = resolveSize(selectedTextSize * 4, widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ih = itemHeight();
        float centerY = getHeight() / 2f;
        if (curtainEnabled) {
            paint.setColor(curtainColor);
            canvas.drawRoundRect(new RectF(0, centerY - ih / 2f, getWidth(), centerY + ih / 2f), curtainRadius, curtainRadius, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        int half = visibleCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = selected + offset;
            if (cyclic) {
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            boolean isSelected = offset == 0;
            paint.setTextSize(isSelected ? selectedTextSize : textSize);
            paint.setColor(isSelected ? selectedTextColor : textColor);
            String text = formatItem(data.get(index));
            float width = paint.measureText(text);
            float x;
            if (textAlign == 1) {
                x = getPaddingLeft() + textDriftPx;
            } else if (textAlign == 2) {
                x = getWidth() - getPaddingRight() - width - textDriftPx;
            } else {
                x = (getWidth() - width) / 2f;
            }
            float y = centerY + offset * ih - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, x, y, paint);
            if (isSelected && unit != null) {
                paint.setTextSize(unitTextSizePx);
                canvas.drawText(unit, x + width + unitTextDriftPx, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int steps = Math.round((downY - event.getY()) / itemHeight());
                int target = downIndex + steps;
                if (cyclic) {
                    target = ((target % data.size()) + data.size()) % data.size();
                } else {
                    target = Math.max(0, Math.min(data.size() - 1, target));
                }
                if (target != selected) {
                    selected = target;
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onWheelSelected(this, selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
