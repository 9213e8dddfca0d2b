package com.dravanex.base.qnbaselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;

/**
 * Alert dialog with an optional title, a message and up to two buttons (negative left, positive
 * right). A button click runs its listener, then closes the dialog.
 */
public class QNDialog extends Dialog {

    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_BUTTON_COLOR = 0xFF1D9BF0;

    private QNDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private int mTitleColor = DEFAULT_TEXT_COLOR;
        private CharSequence mMsg;
        private int mMsgColor = DEFAULT_TEXT_COLOR;
        private String mPositiveText;
        private View.OnClickListener mPositiveListener;
        private int mPositiveColor = DEFAULT_BUTTON_COLOR;
        private String mNegativeText;
        private View.OnClickListener mNegativeListener;
        private int mNegativeColor = DEFAULT_BUTTON_COLOR;
        private boolean mOutSideCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** @param color a colour value */
        public Builder setTitle(CharSequence title, int color) {
            mTitle = title;
            mTitleColor = color;
            return this;
        }

        public Builder setMsg(CharSequence msg) {
            mMsg = msg;
            return this;
        }

        /** @param color a colour value */
        public Builder setMsg(CharSequence msg, int color) {
            mMsg = msg;
            mMsgColor = color;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, @ColorRes int colorRes) {
            mPositiveText = text;
            mPositiveListener = listener;
            mPositiveColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, @ColorRes int colorRes) {
            mNegativeText = text;
            mNegativeListener = listener;
            mNegativeColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** Whether a touch outside or the back key closes the dialog. */
        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        public QNDialog build() {
            final QNDialog dialog = new QNDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(mOutSideCancelable);
            dialog.setCanceledOnTouchOutside(mOutSideCancelable);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(QNSizeUtils.dp2px(12f));
            root.setBackground(bg);
            int pad = QNSizeUtils.dp2px(20f);

            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = text(mTitle, mTitleColor, 17f);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(pad, pad, pad, TextUtils.isEmpty(mMsg) ? pad : 0);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(mMsg)) {
                TextView msg = text(mMsg, mMsgColor, 15f);
                msg.setPadding(pad, QNSizeUtils.dp2px(12f), pad, pad);
                root.addView(msg);
            }

            boolean hasNegative = !TextUtils.isEmpty(mNegativeText);
            boolean hasPositive = !TextUtils.isEmpty(mPositiveText);
            if (hasNegative || hasPositive) {
                View line = new View(mContext);
                line.setBackgroundColor(0xFFE5E5E5);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (hasNegative) {
                    buttons.addView(button(dialog, mNegativeText, mNegativeColor, mNegativeListener),
                            new LinearLayout.LayoutParams(0, QNSizeUtils.dp2px(48f), 1f));
                }
                if (hasNegative && hasPositive) {
                    View divider = new View(mContext);
                    divider.setBackgroundColor(0xFFE5E5E5);
                    buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (hasPositive) {
                    buttons.addView(button(dialog, mPositiveText, mPositiveColor, mPositiveListener),
                            new LinearLayout.LayoutParams(0, QNSizeUtils.dp2px(48f), 1f));
                }
                root.addView(buttons);
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView text(CharSequence text, int color, float sizeSp) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private TextView button(final QNDialog dialog, String text, int color, final View.OnClickListener listener) {
            TextView view = text(text, color, 16f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            return view;
        }
    }
}
