// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): hour, minute and second wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelLayout extends BaseWheelLayout {
    private WheelView hourWheelView;
    private WheelView minuteWheelView;
    private WheelView secondWheelView;
    private OnTimeSelectedListener onTimeSelectedListener;

    public TimeWheelLayout(Context context) {
        super(context);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void b(Context context) {
        hourWheelView = addWheel();
        minuteWheelView = addWheel();
        secondWheelView = addWheel();
        hourWheelView.setData(range(23));
        minuteWheelView.setData(range(59));
        secondWheelView.setData(range(59));
    }

    private static List<Integer> range(int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public void setTimeFormatter(TimeFormatter formatter) {
        hourWheelView.setFormatter(item -> formatter.formatHour((Integer) item));
        minuteWheelView.setFormatter(item -> formatter.formatMinute((Integer) item));
        secondWheelView.setFormatter(item -> formatter.formatSecond((Integer) item));
    }

    public void setDefaultValue(TimeEntity value) {
        hourWheelView.setDefaultValue(value.getHour());
        minuteWheelView.setDefaultValue(value.getMinute());
        secondWheelView.setDefaultValue(value.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        onTimeSelectedListener = listener;
    }

    public int getSelectedHour() { return hourWheelView.<Integer>getCurrentItem(); }

    public int getSelectedMinute() { return minuteWheelView.<Integer>getCurrentItem(); }

    public int getSelectedSecond() { return secondWheelView.<Integer>getCurrentItem(); }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (onTimeSelectedListener != null) {
            onTimeSelectedListener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
        }
    }
}
