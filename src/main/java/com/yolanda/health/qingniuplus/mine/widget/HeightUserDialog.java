/*
 * Shows a bottom-docked dialog listing selectable users in a vertical RecyclerView, built from the
 * list, height user and callback handed to the constructor. The constructor sizes the window.
 * onCreate then inflates the layout, wires the close icon and attaches a HeightUserSelectAdapter,
 * which also receives a lambda that dismisses the dialog.
 */
package com.yolanda.health.qingniuplus.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.dbutils.height.DoubleHeightUser;
import com.yolanda.health.qingniuplus.device.adapter.CallBack;
import com.yolanda.health.qingniuplus.device.adapter.HeightUserSelectAdapter;

import java.util.ArrayList;

public class HeightUserDialog extends Dialog {
    private Context context;
    private ArrayList list = new ArrayList();
    private DoubleHeightUser mDoubleHeightUser;

    private ImageView mCloseIV;
    private RecyclerView mHeightUserSelectRv;
    private HeightUserSelectAdapter mAdapter;
    private CallBack mCallBack;
    private LinearLayout heightUserDialogRootRl;

    public HeightUserDialog(@NonNull Context context, ArrayList list, DoubleHeightUser mDoubleHeightUser, CallBack callBack) {
        super(context, R.style.pickerDialog);
        this.context = context;
        this.list = list;
        this.mDoubleHeightUser = mDoubleHeightUser;
        this.mCallBack = callBack;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        heightUserDialogRootRl = findViewById(R.id.heightUserDialogRootRl);
        // More than five entries fix the window height at 440dp, while five or fewer keep the
        // default height; list must be non-null, since size() is called here.
        if (list.size() > 5) {
            layoutParams.height = dp2px(440f).intValue();
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Converts dp to pixels using the screen density, e.g. 440dp at density 2.0 gives 880f, and
     * the caller's intValue() then drops any fraction.
     */
    private Float dp2px(Float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mHeightUserSelectRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The final lambda calls dismiss(), handing the adapter a way to close this dialog from an
        // item action.
        mHeightUserSelectRv.setAdapter(new HeightUserSelectAdapter(context, R.layout.item_height_user_select, list, mDoubleHeightUser, mCallBack, () -> dismiss()));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCloseIV = findViewById(R.id.closeIv);
        mCloseIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mHeightUserSelectRv = findViewById(R.id.heightUserSelectRv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the close icon and the RecyclerView.
        // initView must then run before initData, which configures that RecyclerView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_height_user_dialog);
        setCanceledOnTouchOutside(true);
        //获取控件
        initView();
        //数据初始化
        initData();
    }
}
