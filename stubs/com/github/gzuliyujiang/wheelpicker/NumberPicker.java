// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): the single number wheel dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;

public class NumberPicker extends ModalDialog {
    private NumberWheelLayout wheelLayout;
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(Activity activity) {
        super(activity);
        ensureBody();
    }

    @Override
    protected View l() {
        wheelLayout = new NumberWheelLayout(a);
        return wheelLayout;
    }

    @Override
    protected void q() {
        if (onNumberPickedListener != null) {
            onNumberPickedListener.onNumberPicked(wheelLayout.getWheelView().getCurrentPosition(),
                    wheelLayout.getWheelView().<Number>getCurrentItem());
        }
    }

    public void setRange(Number min, Number max, Number step) {
        wheelLayout.setRange(min, max, step);
    }

    public void setFormatter(WheelFormatter formatter) {
        wheelLayout.setFormatter(formatter);
    }

    public void setDefaultValue(Object value) {
        wheelLayout.setDefaultValue(value);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        onNumberPickedListener = listener;
    }

    public NumberWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
