// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): a bottom dialog with cancel / title / ok above the picker body.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    /** The activity the dialog belongs to. */
    protected final Activity a;
    private LinearLayout contentView;
    private TextView cancelView;
    private TextView titleView;
    private TextView okView;
    private View bodyView;

    public ModalDialog(Activity activity) {
        this(activity, 0);
    }

    public ModalDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        a = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = headerText("取消");
        titleView = headerText("");
        titleView.setGravity(Gravity.CENTER);
        okView = headerText("确定");
        header.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(header);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            q();
            dismiss();
        });
        setContentView(contentView);
    }

    private TextView headerText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Builds the picker body. */
    protected abstract View l();

    /** Delivers the picked value when ok is pressed. */
    protected abstract void q();

    protected void ensureBody() {
        if (bodyView == null) {
            bodyView = l();
            contentView.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getContentView() { return contentView; }

    public TextView getCancelView() { return cancelView; }

    public TextView getTitleView() { return titleView; }

    public TextView getOkView() { return okView; }

    @Override
    public void setTitle(CharSequence title) { titleView.setText(title); }

    @Override
    public void setTitle(int titleId) { titleView.setText(titleId); }

    @Override
    public void show() {
        ensureBody();
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
