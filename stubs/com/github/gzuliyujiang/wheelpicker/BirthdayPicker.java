// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): a date dialog for birthdays, ending today.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.BirthdayFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class BirthdayPicker extends ModalDialog {
    private DateWheelLayout wheelLayout;
    private OnDatePickedListener onDatePickedListener;

    public BirthdayPicker(Activity activity) {
        super(activity);
        ensureBody();
    }

    @Override
    protected View l() {
        wheelLayout = new DateWheelLayout(a);
        wheelLayout.setDateFormatter(new BirthdayFormatter());
        return wheelLayout;
    }

    @Override
    protected void q() {
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
        }
    }

    public void setDefaultValue(int year, int month, int day) {
        wheelLayout.setDefaultValue(DateEntity.target(year, month, day));
    }

    /** The earliest selectable date; the range ends today. The current selection is kept. */
    public void setRange(int startYear, int startMonth, int startDay) {
        int year = wheelLayout.getSelectedYear();
        int month = wheelLayout.getSelectedMonth();
        int day = wheelLayout.getSelectedDay();
        wheelLayout.setRange(DateEntity.target(startYear, startMonth, startDay), DateEntity.today());
        wheelLayout.setDefaultValue(DateEntity.target(year, month, day));
    }

    /** The selectable dates run from the start date to the end date; the current selection is kept. */
    public void setRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        int year = wheelLayout.getSelectedYear();
        int month = wheelLayout.getSelectedMonth();
        int day = wheelLayout.getSelectedDay();
        wheelLayout.setRange(DateEntity.target(startYear, startMonth, startDay), DateEntity.target(endYear, endMonth, endDay));
        wheelLayout.setDefaultValue(DateEntity.target(year, month, day));
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
