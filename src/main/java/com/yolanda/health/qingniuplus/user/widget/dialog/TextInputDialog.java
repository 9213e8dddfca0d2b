/*
 * Shows a text entry dialog with Cancel and confirm buttons, where confirming asks a
 * caller-supplied listener whether the entered text is acceptable. The Builder collects the title,
 * initial text, gravity, text size and listener, then creates the dialog and pushes those values
 * onto it. The EditText is created in initContent and restyled later by build. Dismissing hides
 * the soft keyboard before closing.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.dravanex.plus.R;

public class TextInputDialog extends BaseCustomDialog {
    private EditText editText;
    TextInputConfirmListener confirmListener;

    public interface TextInputConfirmListener {
        /**
         * Return true to accept the text and close the dialog, or false to keep it open so the
         * user can correct the input.
         */
        boolean onConfirm(String text);
    }

    public TextInputDialog(Context context) {
        super(context);
        buttonClickListener = new DialogButtonClickListener() {
            @Override
            public void onClick(int position) {
                // position 1 is the confirm button; the dialog only closes if the listener accepts the text
                if (position == 1) {
                    if (confirmListener.onConfirm(editText.getText().toString())) {
                        dismiss();
                    }
                } else {
                    // Cancel, or any position other than 1, closes the dialog without consulting
                    // the listener.
                    dismiss();
                }
            }
        };
        openInput(editText);
    }

    @Override
    protected void initContent(FrameLayout contentView) {
        editText = new EditText(getContext());
        int margin = QNSizeUtils.dp2px(15);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        // The bottom margin is twice the others: 15dp on top and 30dp below.
        layoutParams.bottomMargin = margin * 2;
        editText.setLayoutParams(layoutParams);
        editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};// 限制输入框输入字符为10 个
        editText.setFilters(filters);
        // Keeps the field at least as wide as the content view's minimum width.
        editText.setMinimumWidth(contentView.getMinimumWidth());
        contentView.addView(editText);

        // A rounded 5dp outline with a 1dp gray stroke replaces the EditText's default background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(QNSizeUtils.dp2px(5));
        drawable.setStroke(QNSizeUtils.dp2px(1), Color.GRAY);
        editText.setBackground(drawable);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the base dismiss runs, so closing through this method
        // leaves no keyboard on screen.
        hideInput();
        super.dismiss();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public static class Builder extends BaseBuilder<TextInputDialog> {
        private String title, text;
        /**
         * These defaults apply when the caller sets nothing. The text size of 13 goes to
         * EditText.setTextSize and is therefore in scaled pixels.
         */
        private int textSize = 13;
        private int gravity = Gravity.START;
        TextInputConfirmListener confirmListener;


        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder textInputConfirmListener(TextInputConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        @Override
        public TextInputDialog build() {
            TextInputDialog dialog = new TextInputDialog(context);
            dialog.setButtonTexts(new String[]{context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.sure)});
            dialog.setButtonColors(new int[]{R.color.color2, R.color.color2});

            dialog.setText(text);
            dialog.setTitle(title);
            // These override the centered gravity that initContent applied.
            dialog.editText.setGravity(gravity);
            dialog.editText.setTextSize(textSize);
            // Closing is left to the click listener set in the constructor, which dismisses only
            // on cancel or on an accepted confirm.
            dialog.autoDismiss = false;

            // The listener is assigned after construction, so it is first used when a button is
            // clicked.
            dialog.confirmListener = confirmListener;
            return dialog;
        }
    }

}
