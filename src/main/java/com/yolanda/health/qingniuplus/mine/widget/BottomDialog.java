/*
 * Shows a bottom-docked picker dialog whose single wheel lists heights, birth dates, phone area
 * codes or body weights, chosen by the type passed to the constructor. Callers set the starting
 * value and user kind through the setters before the dialog is first shown, because onCreate runs
 * initView and then initData, and initData reads those fields to build and preselect the wheel.
 * Each picker callback stores the current choice as text in leftValue. On confirm, a null
 * leftValue is replaced by a default that mirrors the one initData preselected, and the string
 * goes to the registered listener before the dialog closes.
 */
package com.yolanda.health.qingniuplus.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag;
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit;
import com.yolanda.health.qingniuplus.report.util.NumberUtils;
import com.yolanda.health.qingniuplus.user.widget.picker.CustomUnitNumberPicker;
import com.yolanda.health.qingniuplus.user.widget.picker.PickTimeView;
import com.yolanda.health.qingniuplus.user.widget.picker.PickValueView;
import com.yolanda.health.qingniuplus.util.date.DateUtils;
import com.yolanda.health.qingniuplus.util.unit.UnitUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：底部弹窗自定义
 */

public class BottomDialog extends Dialog implements View.OnClickListener, PickValueView.onSelectedChangeListener, PickTimeView.onSelectedChangeListener {
    /**
     * Index into phone_code_entries, used both as the wheel's preselected code and as the confirm
     * fallback when nothing was scrolled.
     */
    private static final int DEFAULT_PHONE_CODE_INDEX = 1;

    /**
     * Dialog kinds passed to the constructor; initData, initView and onClick branch on them, and a
     * value outside 0 to 3 leaves the container without a picker and the title unset.
     */
    public static final int TYPE_HEIGHT = 0;
    public static final int TYPE_BIRTHDAY = 1;
    public static final int TYPE_PHONE_CODE = 2;
    public static final int TYPE_USER_WEIGHT = 3;

    private TextView tv_cancel, tv_confirm, tv_select_title;
    private RelativeLayout pickviewContainer;
    private PickValueView pickValue;
    private PickValueView pickPhoneCode;
    private Context context;
    private int mType;
    /**
     * Latest selection as text; it stays null until a picker callback fires, and onClick reads
     * null as "the user kept the preselected value".
     */
    private String leftValue;

    private OnBottomDialogConfirmListener onBottomDialogConfirmListener;
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private boolean mIsBaby = false;
    private boolean mCanDelete = false;
    /**
     * Starting birth date in milliseconds; 0 means unset, so the birthday wheel falls back to its
     * computed default.
     */
    private long mTimeMillis = 0;
    /**
     * Height and weight to preselect; 0 means none, which makes initData and onClick use fixed
     * list indices instead.
     */
    private int height = 0;
    private double weight = 0;

    public BottomDialog(@NonNull Context context, int type) {
        super(context, R.style.pickerDialog);
        this.context = context;
        this.mType = type;
        // Stretches the window to full width and docks it at the bottom centre; zeroing the decor
        // view padding lets the content reach the screen edges.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mType == TYPE_HEIGHT) {
            pickValue = new PickValueView(context);
            pickValue.setOnSelectedChangeListener(this);
            pickValue.getNpLeft().setUnitString(context.getString(R.string.unit_cm));
            // 身高范围 81-230cm
            Integer[] integers = new Integer[150];
            for (int i = 81; i < 231; i++) {
                integers[i - 81] = i;
            }

            if (height != 0) {
                pickValue.setValueData(integers, height);
            } else {
                pickValue.setValueData(integers, integers[90]);
            }


            pickviewContainer.removeAllViews();
            pickviewContainer.addView(pickValue);
        } else if (mType == TYPE_BIRTHDAY) {
            PickTimeView pickDate = new PickTimeView(context);
            pickDate.setViewType(1);
            pickDate.setOnSelectedChangeListener(this);
            // 可删除的宝宝账户不限制最小年龄，默认日期为今天
            int minAge = 3;
            int maxAge = 100;
            long minTy = DateUtils.stringToDate("1990-01-01").getTime();
            if (mIsBaby && mCanDelete) {
                minTy = DateUtils.getZeroTimestamp(new Date());
                minAge = 0;
            } else if (!mIsBaby && mCanDelete) {
                minAge = 3;
            } else {
                minAge = 10;
            }
            pickDate.setMaxAge(maxAge);
            pickDate.setMinAge(minAge);
            // A stored birth date takes priority over the computed default minTy.
            if (mTimeMillis != 0) {
                if (mIsBaby) {
                    pickDate.setTimeMillis(mTimeMillis);
                } else {
                    pickDate.setTimeMillis(mTimeMillis);
                }
            } else {
                pickDate.setTimeMillis(minTy);
            }
            pickviewContainer.removeAllViews();
            pickviewContainer.addView(pickDate);


        } else if (mType == TYPE_PHONE_CODE) {
            pickPhoneCode = new PickValueView(context);
            pickPhoneCode.setOnSelectedChangeListener(this);
            // Area codes are plain text, so unit drawing is off, the unit string is empty, and the
            // wheel stops at both ends instead of wrapping.
            pickPhoneCode.getNpLeft().setIsCanvasUnit(false);
            pickPhoneCode.getNpLeft().setUnitString("");
            pickPhoneCode.getNpLeft().setWrapSelectorWheel(false);
            String[] codes = context.getResources().getStringArray(R.array.phone_code_entries);
            pickPhoneCode.setValueData(codes, codes[DEFAULT_PHONE_CODE_INDEX]);
            pickviewContainer.removeAllViews();
            pickviewContainer.addView(pickPhoneCode);

        } else if (mType == TYPE_USER_WEIGHT) {
            pickValue = new PickValueView(context);
            pickValue.setOnSelectedChangeListener(this);
            CustomUnitNumberPicker npLeft = pickValue.getNpLeft();
            npLeft.setUnitString(UnitUtils.INSTANCE.getUserWeightUnit().getShowName());
            ArrayList<String> weightData = new ArrayList<>();
            //保留一位小数计算体重
            WeightUnit mWeight = UnitUtils.INSTANCE.getUserWeightUnit();
            // Kilograms step by 0.5 from 20.0 to 180.0, with the i<180 check dropping 180.5. This
            // gives 321 entries, where index 2k is (20+k).0. Other units list whole numbers from
            // 40 to 360, also 321 entries.
            if (mWeight == WeightUnit.UNIT_KG) {
                for (int i = 20; i < 181; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (j == 0) {
                            String s = new StringBuilder().append(i).append(".0").toString();
                            weightData.add(s);
                        } else {
                            if (i < 180) {
                                String s = new StringBuilder().append(i).append(".5").toString();
                                weightData.add(s);
                            }

                        }
                    }
                }
            } else {
                for (int i = 40; i < 361; i++) {
                    weightData.add(String.valueOf(i));
                }
            }
            // Without a set weight, index 60 preselects 50.0 in kilograms or 100 in other units;
            // with one, initWeight shapes it into the same string form as the list entries.
            if (weight != 0) {
                pickValue.setValueData(weightData.toArray(), initWeight(weight));
            } else {
                pickValue.setValueData(weightData.toArray(), weightData.get(60));
            }

            pickviewContainer.removeAllViews();
            pickviewContainer.addView(pickValue);
        }


    }

    /**
     * Must be called before the dialog is first shown, since initData reads the height only during
     * onCreate.
     */
    public void setCurHeight(int height) {
        this.height = height;
    }

    /**
     * Like setCurHeight, this only takes effect if called before onCreate builds the wheel.
     */
    public void setCurWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Gets the weight's display string in the user's unit from UnitUtils and rounds it to one
     * decimal. It then shapes the result like a wheel entry: jin is cut to a whole number, so
     * 100.8 becomes "100". Other units keep the integer part and turn a tenth digit of 5 to 9 into
     * .5 and 0 to 4 into .0, so 62.7 becomes "62.5" and 62.3 becomes "62.0". onClick also uses it
     * as the confirm fallback.
     */
    public String initWeight(double weight) {
        double format = NumberUtils.INSTANCE.getOnePrecision(Double.parseDouble(UnitUtils.INSTANCE.getWeightShow(weight, UnitUtils.INSTANCE.getUserWeightUnit(), null, false, WeightAccuracyFlag.ACCURACY_FLAG2, "default")));
        String weightStr = "";
        if (UnitUtils.INSTANCE.getUserWeightUnit() == WeightUnit.UNIT_JIN) {
            weightStr = String.valueOf((int) format);
        } else {
            // split[0] is the integer part, and the last element holds what follows the dot in the
            // double's string form.
            String[] split = String.valueOf(format).split("\\.");
            for (String str : split) {
                if (Integer.valueOf(split[0]) > NumberUtils.INSTANCE.getDownInt(weight)) {
                    weightStr = new StringBuilder().append(split[0]).append(Integer.valueOf(split[split.length - 1]) >= 5 ? ".5" : ".0").toString();
                } else if (Integer.valueOf(split[split.length - 1]) >= 5) {
                    weightStr = new StringBuilder().append(split[0]).append(".5").toString();
                } else {
                    weightStr = new StringBuilder().append(split[0]).append(".0").toString();
                }
            }
        }
        return weightStr;
    }


    /**
     * 初始化控件
     */

    private void initView() {
        tv_select_title = (TextView) findViewById(R.id.tv_select_title);
        // Height keeps the layout's own title; the other three types set theirs here.
        if (mType != TYPE_HEIGHT) {
            if (mType == TYPE_BIRTHDAY) {
                tv_select_title.setText(R.string.select_date);
            } else if (mType == TYPE_PHONE_CODE) {
                tv_select_title.setText(R.string.select_area);

            } else if (mType == TYPE_USER_WEIGHT) {
                tv_select_title.setText(R.string.select_weight);
            }
        }
        tv_confirm = (TextView) findViewById(R.id.tv_sure);
        tv_confirm.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // The container must be found here, before initData adds a picker to it.
        pickviewContainer = (RelativeLayout) findViewById(R.id.pickerview_container);
    }

    /**
     * 设置临时时间戳
     *
     * @param timeMillis 秒级时间戳
     */
    public void setTimeMillis(long timeMillis) {
        this.mTimeMillis = timeMillis * 1000;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Without a listener the choice is dropped, and the dialog just closes.
                if (onBottomDialogConfirmListener != null) {
                    // A null leftValue means no wheel was moved, so each type rebuilds the value
                    // initData preselected.
                    if (leftValue == null) {
                        if (mType == TYPE_HEIGHT && pickValue != null) {
                            if (height != 0) {
                                leftValue = String.valueOf(height);
                            } else {
                                // Index 90 matches the integers[90] default of 171.
                                leftValue = pickValue.getLeftValues()[90].toString();
                            }
                        } else if (mType == TYPE_BIRTHDAY) {
                            if (mTimeMillis != 0) {
                                // Fallback dates use the same yyyy年MM月dd日 pattern as onSelected,
                                // and the literal below mirrors the 1990-01-01 default.
                                leftValue = DateUtils.dateToString(new Date(mTimeMillis), "yyyy年MM月dd日");
                            } else if (mIsBaby && mCanDelete) {
                                leftValue = DateUtils.dateToString(new Date(DateUtils.getZeroTimestamp(new Date())), "yyyy年MM月dd日");
                            } else {
                                leftValue = "1990年01月01日";
                            }
                        } else if (mType == TYPE_PHONE_CODE && pickPhoneCode != null) {
                            leftValue = pickPhoneCode.getLeftValues()[DEFAULT_PHONE_CODE_INDEX].toString();
                        } else if (mType == TYPE_USER_WEIGHT) {
                            if (weight != 0) {
                                leftValue = initWeight(weight);
                            } else {
                                // Index 60 matches the weight default chosen in initData.
                                leftValue = pickValue.getLeftValues()[60].toString();
                            }
                        }
                    }
                    // For a type outside the four, leftValue can still be null here and is passed
                    // on as is.
                    onBottomDialogConfirmListener.onConfirmClick(leftValue);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData adds pickers to the container that
        // initView looks up; setters called after this point no longer change the wheel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog);
        setCanceledOnTouchOutside(true);

        //获取控件
        initView();
        //数据初始化
        initData();

    }

    @Override
    public void onSelected(PickTimeView pickView, long timeMillis) {
        // Picks later than today's midnight are clamped to it, so a future date confirms as today.
        long boundaryTime = DateUtils.getZeroTimestamp(new Date());
        if (timeMillis > boundaryTime) {
            timeMillis = boundaryTime;
        }
        leftValue = DateUtils.dateToString(new Date(timeMillis), "yyyy年MM月dd日");
    }


    @Override
    public void onSelected(PickValueView view, Object leftValue, Object centerValue, Object rightValue) {
        // The value wheel reports left, centre and right columns; only the left one is kept,
        // stored via toString.
        this.leftValue = leftValue.toString();
    }

    /**
     * Receives the text form of the choice: a number string for height and weight, a yyyy年MM月dd日
     * date for birthdays, or an area code entry.
     */
    public interface OnBottomDialogConfirmListener {
        void onConfirmClick(String confirmValue);
    }


    public void setOnBottomDialogConfirmListener(OnBottomDialogConfirmListener onBottomDialogConfirmListener) {
        this.onBottomDialogConfirmListener = onBottomDialogConfirmListener;
    }

    /**
     * isBaby and canDelete together pick the birthday wheel's minimum age and default date, so
     * call this before the dialog is shown.
     */
    public void setUserType(boolean isBaby, boolean canDelete) {
        this.mIsBaby = isBaby;
        this.mCanDelete = canDelete;
    }
}
