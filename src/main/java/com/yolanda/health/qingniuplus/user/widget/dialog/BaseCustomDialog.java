/*
 * Gives dialogs built on this base a shared custom layout and a row of borderless, equal-width
 * buttons. A thin gray vertical divider sits between neighbouring buttons.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.dravanex.plus.R;

public abstract class BaseCustomDialog extends BaseDialog {
    public BaseCustomDialog(Context context) {
        super(context);
    }

    @Override
    public Button createBtn() {
        // buttons after the first are separated by a vertical divider
        if (buttonContainer.getChildCount() > 0) {
            // The divider is added before the new button is created, so it separates that button
            // from the ones already present. The first button gets no divider.
            buttonContainer.addView(createDividerView(getContext()));
        }
        Button button = new Button(getContext());
        button.setBackground(null);
        button.setTextSize(14);
        // Zero width with weight 1 gives every button an equal share of the row. The button is
        // returned without being added to the container; only the divider is added here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        button.setLayoutParams(layoutParams);
        return button;
    }

    public View createDividerView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.color_gray_e0e0e0));
        // The divider is 1dp wide and as tall as the button row.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(QNSizeUtils.dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_custom_dialog;
    }
}
