package com.yolanda.health.qingniuplus.user.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Up to three wheels (left, middle, right) of values. Only the wheels that get data are shown;
 * each change reports the three selected values.
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }

    private final CustomUnitNumberPicker npLeft;
    private final CustomUnitNumberPicker npMiddle;
    private final CustomUnitNumberPicker npRight;
    private Object[] leftValues = new Object[0];
    private Object[] middleValues = new Object[0];
    private Object[] rightValues = new Object[0];
    private onSelectedChangeListener listener;

    public PickValueView(Context context) {
        this(context, null);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        npLeft = createPicker(context);
        npMiddle = createPicker(context);
        npRight = createPicker(context);
    }

    private CustomUnitNumberPicker createPicker(Context context) {
        CustomUnitNumberPicker picker = new CustomUnitNumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        picker.setVisibility(GONE);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    public CustomUnitNumberPicker getNpLeft() {
        return npLeft;
    }

    public CustomUnitNumberPicker getNpMiddle() {
        return npMiddle;
    }

    public CustomUnitNumberPicker getNpRight() {
        return npRight;
    }

    public Object[] getLeftValues() {
        return leftValues;
    }

    public Object[] getMiddleValues() {
        return middleValues;
    }

    public Object[] getRightValues() {
        return rightValues;
    }

    /**
     * One wheel of values, starting at [value] (the first value when it is not among them).
     */
    public void setValueData(Object[] values, Object value) {
        setValueData(values, value, null, null, null, null);
    }

    public void setValueData(Object[] left, Object leftValue, Object[] middle, Object middleValue,
                             Object[] right, Object rightValue) {
        leftValues = left == null ? new Object[0] : left;
        middleValues = middle == null ? new Object[0] : middle;
        rightValues = right == null ? new Object[0] : right;
        fill(npLeft, leftValues, leftValue);
        fill(npMiddle, middleValues, middleValue);
        fill(npRight, rightValues, rightValue);
    }

    private static void fill(NumberPicker picker, Object[] values, Object value) {
        if (values.length == 0) {
            picker.setVisibility(GONE);
            return;
        }
        String[] shown = new String[values.length];
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            shown[i] = String.valueOf(values[i]);
            if (value != null && String.valueOf(value).equals(shown[i])) {
                index = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(index);
        picker.setVisibility(VISIBLE);
    }

    private static Object selected(NumberPicker picker, Object[] values) {
        return values.length == 0 ? null : values[picker.getValue()];
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            listener.onSelected(this, selected(npLeft, leftValues), selected(npMiddle, middleValues),
                    selected(npRight, rightValues));
        }
    }
}
