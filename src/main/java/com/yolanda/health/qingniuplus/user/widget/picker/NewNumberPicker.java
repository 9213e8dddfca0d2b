package com.yolanda.health.qingniuplus.user.widget.picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.torravel.health.databinding.NumberPickerWithSelectorWheelBinding;

/**
 * A number wheel with a label beside it (e.g. hours "时", minutes "分"). The current value is also
 * kept as text in the wheel's input field, which is handed to the change listener.
 */
public class NewNumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NewNumberPicker picker, int oldVal, int newVal, EditText curText);
    }

    /**
     * The wheel's input field.
     */
    public static class CustomEditText extends AppCompatEditText {
        public CustomEditText(Context context) {
            super(context);
        }

        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private final NumberPicker wheel;
    private final TextView labelTv;
    private final EditText inputText;
    private OnValueChangeListener listener;

    public NewNumberPicker(Context context) {
        this(context, null);
    }

    public NewNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelTv = new TextView(context);
        labelTv.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(labelTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputText = NumberPickerWithSelectorWheelBinding.inflate(LayoutInflater.from(context), this).npNumberpickerInput;
        inputText.setVisibility(GONE);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            inputText.setText(String.valueOf(newVal));
            if (listener != null) {
                listener.onValueChange(NewNumberPicker.this, oldVal, newVal, inputText);
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        labelTv.setText(label);
    }

    public int getMaxValue() {
        return wheel.getMaxValue();
    }

    public void setMaxValue(int maxValue) {
        wheel.setMaxValue(maxValue);
    }

    public int getMinValue() {
        return wheel.getMinValue();
    }

    public void setMinValue(int minValue) {
        wheel.setMinValue(minValue);
    }

    public int getCurValue() {
        return wheel.getValue();
    }

    public void setCurValue(int value) {
        wheel.setValue(value);
        inputText.setText(String.valueOf(wheel.getValue()));
    }

    public void initThemeColor(int color) {
        labelTv.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(color);
        }
    }

    /**
     * Background of the picker; 0 leaves none.
     */
    public void setBackgroundID(int resId) {
        if (resId == 0) {
            setBackground(null);
        } else {
            setBackgroundResource(resId);
        }
    }
}
