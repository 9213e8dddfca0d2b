package com.yolanda.health.qingniuplus.user.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date wheels (year, month, day) for a birthday or record date. The years run from
 * (this year - max age) to (this year - min age); each change reports the picked day's midnight in
 * milliseconds.
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /** year, month and day wheels */
    public static final int TYPE_PICK_DATE = 1;

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    private final CustomUnitNumberPicker npYear;
    private final CustomUnitNumberPicker npMonth;
    private final CustomUnitNumberPicker npDay;
    private int viewType = TYPE_PICK_DATE;
    private int maxAge = 100;
    private int minAge = 0;
    private long timeMillis = System.currentTimeMillis();
    private onSelectedChangeListener listener;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        npYear = createPicker(context);
        npMonth = createPicker(context);
        npDay = createPicker(context);
        refresh();
    }

    private CustomUnitNumberPicker createPicker(Context context) {
        CustomUnitNumberPicker picker = new CustomUnitNumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        refresh();
    }

    public int getViewType() {
        return viewType;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        refresh();
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
        refresh();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        refresh();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    private void refresh() {
        Calendar now = Calendar.getInstance();
        int maxYear = now.get(Calendar.YEAR) - Math.max(0, Math.min(minAge, maxAge));
        int minYear = now.get(Calendar.YEAR) - Math.max(minAge, maxAge);
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(timeMillis);
        int year = Math.max(minYear, Math.min(maxYear, picked.get(Calendar.YEAR)));
        npYear.setMinValue(minYear);
        npYear.setMaxValue(maxYear);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(picked.get(Calendar.MONTH) + 1);
        updateDays(picked.get(Calendar.DAY_OF_MONTH));
        timeMillis = currentMillis();
    }

    private void updateDays(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        npDay.setMinValue(1);
        npDay.setMaxValue(days);
        npDay.setValue(Math.max(1, Math.min(days, day)));
    }

    private long currentMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue());
        return c.getTimeInMillis();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != npDay) {
            updateDays(npDay.getValue());
        }
        timeMillis = currentMillis();
        if (listener != null) {
            listener.onSelected(this, timeMillis);
        }
    }
}
