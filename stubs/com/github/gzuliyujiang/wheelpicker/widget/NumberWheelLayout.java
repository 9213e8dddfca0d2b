// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): one wheel of numbers from min to max by step.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NumberWheelLayout extends BaseWheelLayout {
    private WheelView wheelView;

    public NumberWheelLayout(Context context) {
        super(context);
    }

    public NumberWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void b(Context context) {
        wheelView = addWheel();
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    /** Integers when min, max and step are all whole; otherwise floats, counted without drift. */
    public void setRange(Number min, Number max, Number step) {
        List<Number> items = new ArrayList<>();
        BigDecimal from = new BigDecimal(min.toString());
        BigDecimal to = new BigDecimal(max.toString());
        BigDecimal by = new BigDecimal(step.toString());
        boolean whole = from.stripTrailingZeros().scale() <= 0 && to.stripTrailingZeros().scale() <= 0
                && by.stripTrailingZeros().scale() <= 0;
        if (by.signum() > 0) {
            for (BigDecimal v = from; v.compareTo(to) <= 0; v = v.add(by)) {
                items.add(whole ? (Number) v.intValue() : (Number) v.floatValue());
            }
        }
        wheelView.setData(items);
    }

    public void setFormatter(WheelFormatter formatter) {
        wheelView.setFormatter(formatter);
    }

    public void setDefaultValue(Object value) {
        wheelView.setDefaultValue(value);
    }
}
