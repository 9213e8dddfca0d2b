/*
 * Builds the app's weight, height and birthday wheel-picker dialogs with one shared look. Each
 * static method creates a new picker for the given Activity, attaches the caller's listener, sets
 * the range or units, and applies the same styling: background, title, a hidden cancel button,
 * text sizes and colours, and a rounded curtain behind the selected row. The picker is returned
 * without being shown, so the caller must display it. No state is kept between calls. Only the
 * weight picker depends on a setting, the user's weight unit, which is read once at build time.
 */
package com.yolanda.health.qingniuplus.mine.widget.picker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.HeightPicker;
import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnHeightPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag;
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit;
import com.yolanda.health.qingniuplus.util.unit.UnitUtils;

import java.text.DecimalFormat;

public class PickerBuilder {

    /**
     * Returns a single-wheel number picker whose bounds and step follow the user's current weight
     * unit. Because the unit is read only here, a picker built before the unit changes keeps its
     * old range.
     */
    public static NumberPicker buildWeightPicker(Activity activity, OnNumberPickedListener listener) {
        NumberPicker picker = new NumberPicker(activity);
        picker.getContentView().setBackgroundResource(R.drawable.bg_picker_dialog);
        picker.setOnNumberPickedListener(listener);
        switch (UnitUtils.INSTANCE.getUserWeightUnit()) {
            case UNIT_LB:
                // For pounds, the base bounds 20 and 180 are converted to pound display strings,
                // parsed, and then cut to whole numbers by the int cast. Both ends are therefore
                // integers, and the wheel steps between them by 0.5.
                picker.setRange((int) Float.parseFloat(UnitUtils.INSTANCE.getWeightShow(20.0, WeightUnit.UNIT_LB, 0, false, WeightAccuracyFlag.ACCURACY_FLAG2, "default")),
                        (int) Float.parseFloat(UnitUtils.INSTANCE.getWeightShow(180.0, WeightUnit.UNIT_LB, 0, false, WeightAccuracyFlag.ACCURACY_FLAG2, "default")), 0.5f);
                break;
            case UNIT_JIN: {
                // For jin the bounds are twice the default ones, 40 to 360, and the step is a
                // whole unit.
                picker.setRange(40, 360, 1);
            }
            break;
            default:
                // Every unit other than pounds and jin uses 20 to 180 in steps of 0.5.
                picker.setRange(20, 180, 0.5f);
        }
        // 设置格式转换器
        picker.setFormatter(item -> new DecimalFormat("0.0").format(item));
        picker.getTitleView().setText(R.string.weight);
        picker.getTitleView().setTextColor(activity.getResources().getColor(R.color.CT1));
        // With cancel hidden, the OK button is the only action button left on the dialog.
        picker.getCancelView().setVisibility(View.GONE);
        picker.getOkView().setTextColor(activity.getResources().getColor(R.color.MB));
        picker.getWheelLayout().setItemSpace(QNSizeUtils.dp2px(24));
        picker.getWheelLayout().setIndicatorEnabled(false);
        // Cyclic wheels wrap around, so scrolling past the top bound continues from the bottom
        // bound.
        picker.getWheelLayout().setCyclicEnabled(true);
        picker.getWheelLayout().setTextSize((int) activity.getResources().getDimension(R.dimen.T6));
        picker.getWheelLayout().setTextColor(activity.getResources().getColor(R.color.CT4));
        picker.getWheelLayout().setSelectedTextSize((int) activity.getResources().getDimension(R.dimen.T5));
        picker.getWheelLayout().setSelectedTextColor(activity.getResources().getColor(R.color.CT1));
        picker.getWheelLayout().setCurtainEnabled(true);
        picker.getWheelLayout().setCurtainCorner(1);
        picker.getWheelLayout().setCurtainColor(activity.getResources().getColor(R.color.B1));
        picker.getWheelLayout().setCurtainRadius(QNSizeUtils.dp2px(6));
        picker.getWheelLayout().setPadding(QNSizeUtils.dp2px(10), 0, QNSizeUtils.dp2px(10), 0);
        return picker;
    }

    /**
     * Returns a two-wheel height picker in centimetres, styled like the weight picker, with its
     * own alignment, curtain corner and unit label on each wheel.
     */
    public static HeightPicker buildHeightPicker(Activity activity, OnHeightPickedListener listener) {
        HeightPicker picker = new HeightPicker(activity);
        picker.getContentView().setBackgroundResource(R.drawable.bg_picker_dialog);
        picker.setOnHeightPickedListener(listener);
        picker.setTitle(R.string.height);
        picker.getTitleView().setTextColor(activity.getResources().getColor(R.color.CT1));
        picker.getCancelView().setVisibility(View.GONE);
        picker.getOkView().setTextColor(activity.getResources().getColor(R.color.MB));
        picker.getWheelLayout().setItemSpace(QNSizeUtils.dp2px(24));
        picker.getWheelLayout().setIndicatorEnabled(false);
        picker.getWheelLayout().setCyclicEnabled(true);
        // Linkage is turned off, so moving the first wheel does not reload or reset the second
        // one.
        picker.getWheelLayout().setLinkageEnable(false);
        picker.getWheelLayout().getFirstWheelView().setTextAlign(2);
        picker.getWheelLayout().getFirstWheelView().setTextDriftPx(QNSizeUtils.dp2px(30));
        picker.getWheelLayout().getSecondWheelView().setTextAlign(1);
        picker.getWheelLayout().getSecondWheelView().setTextDriftPx(QNSizeUtils.dp2px(30));
        picker.getWheelLayout().setTextSize((int) activity.getResources().getDimension(R.dimen.T6));
        picker.getWheelLayout().setTextColor(activity.getResources().getColor(R.color.CT4));
        picker.getWheelLayout().setSelectedTextSize((int) activity.getResources().getDimension(R.dimen.T5));
        picker.getWheelLayout().setSelectedTextColor(activity.getResources().getColor(R.color.CT1));
        picker.getWheelLayout().setCurtainEnabled(true);
        picker.getWheelLayout().getFirstWheelView().setCurtainCorner(4);
        picker.getWheelLayout().getSecondWheelView().setCurtainCorner(5);
        picker.getWheelLayout().setCurtainColor(activity.getResources().getColor(R.color.B1));
        picker.getWheelLayout().setCurtainRadius(QNSizeUtils.dp2px(6));
        picker.getWheelLayout().setPadding(QNSizeUtils.dp2px(10), 0, QNSizeUtils.dp2px(10), 0);
        // The first wheel's unit label is ".", drawn with no drift next to its number. Read with
        // the second wheel's "cm", the pair looks like a single decimal height.
        picker.getWheelLayout().getFirstWheelView().setUnit(".");
        picker.getWheelLayout().getFirstWheelView().setUnitTextSizePx((int) activity.getResources().getDimension(R.dimen.T2));
        picker.getWheelLayout().getFirstWheelView().setUnitTextDriftPx(0);
        // The second wheel's "cm" label uses a different text size from the first wheel's "." and
        // is shifted 8dp from the number.
        picker.getWheelLayout().getSecondWheelView().setUnit("cm");
        picker.getWheelLayout().getSecondWheelView().setUnitTextSizePx((int) activity.getResources().getDimension(R.dimen.T8));
        picker.getWheelLayout().getSecondWheelView().setUnitTextDriftPx(QNSizeUtils.dp2px(8));
        return picker;
    }

    /**
     * Returns a date picker for choosing a birthday, styled like the other two pickers. Its title
     * text is set directly rather than through setTitle.
     */
    public static BirthdayPicker buildBirthdayPicker(Activity activity, OnDatePickedListener listener) {
        BirthdayPicker picker = new BirthdayPicker(activity);
        picker.setOnDatePickedListener(listener);
        picker.getContentView().setBackgroundResource(R.drawable.bg_picker_dialog);
        picker.getTitleView().setText(R.string.select_date);
        picker.getTitleView().setTextColor(activity.getResources().getColor(R.color.CT1));
        picker.getCancelView().setVisibility(View.GONE);
        picker.getOkView().setTextColor(activity.getResources().getColor(R.color.MB));
        picker.getWheelLayout().setItemSpace(QNSizeUtils.dp2px(24));
        picker.getWheelLayout().setIndicatorEnabled(false);
        picker.getWheelLayout().setCyclicEnabled(true);
        // Turning this off keeps the later wheels' selections when an earlier wheel changes,
        // instead of resetting them.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.getWheelLayout().setTextSize((int) activity.getResources().getDimension(R.dimen.T6));
        picker.getWheelLayout().setTextColor(activity.getResources().getColor(R.color.CT4));
        picker.getWheelLayout().setSelectedTextSize((int) activity.getResources().getDimension(R.dimen.T5));
        picker.getWheelLayout().setSelectedTextColor(activity.getResources().getColor(R.color.CT1));
        picker.getWheelLayout().setCurtainEnabled(true);
        picker.getWheelLayout().setCurtainCorner(1);
        picker.getWheelLayout().setCurtainColor(activity.getResources().getColor(R.color.B1));
        picker.getWheelLayout().setCurtainRadius(QNSizeUtils.dp2px(6));
        picker.getWheelLayout().setPadding(QNSizeUtils.dp2px(10), 0, QNSizeUtils.dp2px(10), 0);

        return picker;
    }
}
