// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): year, month and day wheels kept within a range; the day list follows the month.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {
    private WheelView yearWheelView;
    private WheelView monthWheelView;
    private WheelView dayWheelView;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateFormatter dateFormatter;
    private OnDateSelectedListener onDateSelectedListener;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void b(Context context) {
        yearWheelView = addWheel();
        monthWheelView = addWheel();
        dayWheelView = addWheel();
        Calendar c = Calendar.getInstance();
        setRange(DateEntity.target(c.get(Calendar.YEAR) - 100, 1, 1), DateEntity.today(), DateEntity.today());
    }

    public void setDateFormatter(DateFormatter formatter) {
        dateFormatter = formatter;
        yearWheelView.setFormatter(item -> formatter.formatYear((Integer) item));
        monthWheelView.setFormatter(item -> formatter.formatMonth((Integer) item));
        dayWheelView.setFormatter(item -> formatter.formatDay((Integer) item));
    }

    public void setRange(DateEntity start, DateEntity end) {
        setRange(start, end, null);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        startValue = start;
        endValue = end;
        List<Integer> years = new ArrayList<>();
        for (int y = start.getYear(); y <= end.getYear(); y++) {
            years.add(y);
        }
        yearWheelView.setData(years);
        refreshMonths();
        if (defaultValue != null) {
            setDefaultValue(defaultValue);
        }
    }

    public void setDefaultValue(DateEntity value) {
        yearWheelView.setDefaultValue(value.getYear());
        refreshMonths();
        monthWheelView.setDefaultValue(value.getMonth());
        refreshDays();
        dayWheelView.setDefaultValue(value.getDay());
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public int getSelectedYear() { return yearWheelView.<Integer>getCurrentItem(); }

    public int getSelectedMonth() { return monthWheelView.<Integer>getCurrentItem(); }

    public int getSelectedDay() { return dayWheelView.<Integer>getCurrentItem(); }

    private void refreshMonths() {
        int year = getSelectedYear();
        int from = year == startValue.getYear() ? startValue.getMonth() : 1;
        int to = year == endValue.getYear() ? endValue.getMonth() : 12;
        Integer old = monthWheelView.getCurrentItem();
        monthWheelView.setData(range(from, to));
        if (!resetWhenLinkage && old != null) {
            monthWheelView.setDefaultValue(old);
        }
        refreshDays();
    }

    private void refreshDays() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int to = year == endValue.getYear() && month == endValue.getMonth() ? Math.min(max, endValue.getDay()) : max;
        Integer old = dayWheelView.getCurrentItem();
        dayWheelView.setData(range(from, to));
        if (!resetWhenLinkage && old != null) {
            dayWheelView.setDefaultValue(Math.min(old, to));
        }
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheelView) {
            refreshMonths();
        } else if (view == monthWheelView) {
            refreshDays();
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
