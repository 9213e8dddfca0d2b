/*
 * Shows a dialog anchored to the bottom of the screen with a date picker, and reports the chosen
 * day as a "yyyy年MM月dd日" string. The constructor stores the starting date and the birthday and
 * styles the window. onCreate then inflates the layout, wires the buttons in initView and places a
 * PickTimeView in the container in initData, so initView has to run first. Each picker change goes
 * through onSelected, which limits the day to the range from the birthday to today and stores the
 * text in leftValue. The confirm button hands leftValue to the listener and closes the dialog.
 */
package com.yolanda.health.qingniuplus.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.user.widget.picker.PickTimeView;
import com.yolanda.health.qingniuplus.user.widget.picker.PickValueView;
import com.yolanda.health.qingniuplus.util.date.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BabyRecordDateDialog extends Dialog implements View.OnClickListener, PickValueView.onSelectedChangeListener, PickTimeView.onSelectedChangeListener {

    private Context context;
    private TextView tv_cancel;
    private TextView tv_select_title;
    private TextView confirmBtn;
    private RelativeLayout pickviewContainer;
    private PickValueView pickValue;
    private PickValueView pickPhoneCode;
    private static final int DEFAULT_PHONE_CODE_INDEX = 1;
    private String leftValue;

    public static final int TYPE_BIRTHDAY = 1;

    private OnBottomDialogConfirmListener onBottomDialogConfirmListener;

    public interface OnBottomDialogConfirmListener {
        void onConfirmClick(String data);
    }

    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Date currentDate;
    private long birthdayTimestamp;
    private long mTimeMillis = 0;

    public BabyRecordDateDialog(@NonNull Context context, Date currentDate, long birthdayTimestamp) {
        super(context, R.style.pickerDialog);
        this.context = context;
        this.currentDate = currentDate;
        this.birthdayTimestamp = birthdayTimestamp;
        // The window's padding and attributes are set here so that the dialog spans the full width
        // and sits on the bottom edge.
        Window window = getWindow();
        //消除边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }


    /**
     * Depends on pickviewContainer, which initView finds in the inflated layout. currentDate must
     * be non-null because it supplies the picker's starting time.
     */
    private void initData() {
        PickTimeView pickTimeView = new PickTimeView(context);
        pickTimeView.setViewType(TYPE_BIRTHDAY);
        pickTimeView.setOnSelectedChangeListener(this);
        mTimeMillis = currentDate.getTime();
        pickTimeView.setMaxAge(20);
        pickTimeView.setMinAge(0);
        pickTimeView.setTimeMillis(mTimeMillis);
        // Clearing the container first leaves only one picker in it.
        pickviewContainer.removeAllViews();
        pickviewContainer.addView(pickTimeView);
    }

    private void initView() {
        tv_select_title = findViewById(R.id.tv_select_title);
        tv_select_title.setText(R.string.select_date);

        confirmBtn = findViewById(R.id.tv_sure);
        confirmBtn.setOnClickListener(this);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        pickviewContainer = findViewById(R.id.pickerview_container);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_cancel) {
            dismiss();
        } else if (vId == R.id.tv_sure) {
            if (onBottomDialogConfirmListener != null) {
                // If the user confirms without moving the picker, leftValue is still null, so it
                // is built from mTimeMillis. A fixed default date string is sent only when
                // mTimeMillis is zero.
                if (leftValue == null) {
                    if (mTimeMillis != 0) {
                        leftValue = DateUtils.dateToString(new Date(mTimeMillis), "yyyy年MM月dd日");
                    } else {
                        leftValue = "1990年01月01日";
                    }
                }
                onBottomDialogConfirmListener.onConfirmClick(leftValue);
            }
            // The dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    @Override
    public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
        // Callback from a PickValueView: the value of its left column becomes the result text
        // exactly as given.
        this.leftValue = leftValue.toString();
    }

    private int height = 0;
    private double weight = 0;

    public void setCurHeight(int curHeight) {
        this.height = curHeight;
    }

    public void setCurWeight(double curWeight) {
        this.weight = curWeight;
    }

    public void setOnBottomDialogConfirmListener(OnBottomDialogConfirmListener onBottomDialogConfirmListener) {
        this.onBottomDialogConfirmListener = onBottomDialogConfirmListener;
    }

    /**
     * Takes seconds and stores milliseconds; for example, 1500 becomes 1500000.
     */
    public void setTimeMillis(long timeSeconds) {
        this.mTimeMillis = timeSeconds * 1000;
    }

    @Override
    public void onSelected(PickTimeView pickTimeView, long timeMillis) {
        // Both bounds are midnight timestamps, so the checks work by whole days. A pick before the
        // birthday's day snaps to the birthday, and a pick after today snaps to today. When the
        // birthday is zero, the lower bound is also today, so every pick resolves to today.
        long currentDay = DateUtils.getZeroTimestamp(new Date());
        long startTimeStamp = birthdayTimestamp != 0 ? DateUtils.getZeroTimestamp(new Date(birthdayTimestamp)) : currentDay;
        if (timeMillis <= startTimeStamp) {
            timeMillis = startTimeStamp;
        }
        if (timeMillis > currentDay) {
            timeMillis = currentDay;
        }

        this.leftValue = DateUtils.dateToString(new Date(timeMillis), "yyyy年MM月dd日");
    }
}
