package com.yolanda.health.qingniuplus.user.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravanex.plus.R;

/**
 * A centred dialog made of an optional title, a content area that the subclass fills and a bar
 * of buttons. Each button reports its position to buttonClickListener; with autoDismiss on (the
 * default) a button press also closes the dialog.
 */
public abstract class BaseDialog extends Dialog {

    public interface DialogButtonClickListener {
        void onClick(int position);
    }

    protected FrameLayout contentView;
    protected LinearLayout buttonContainer;
    protected DialogButtonClickListener buttonClickListener;
    protected boolean autoDismiss = true;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context, R.style.myDialogTheme);
        setContentView(getLayoutId());
        contentView = findViewById(R.id.contentView);
        buttonContainer = findViewById(R.id.dialog_btn_bar);
        initContent(contentView);
    }

    /** The layout holding a FrameLayout contentView and a LinearLayout dialog_btn_bar. */
    protected abstract int getLayoutId();

    /** One button of the bar, not yet added. */
    public abstract Button createBtn();

    /** Fills the content area; by default through fillContent(). */
    protected void initContent(FrameLayout contentView) {
        fillContent(contentView);
    }

    /** Fills the content area. */
    protected void fillContent(FrameLayout frameLayout) {
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title == null || title.length() == 0) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            return;
        }
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            int pad = (int) (15 * getContext().getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, 0);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.addView(titleView, parent.indexOfChild(contentView),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /** Replaces the buttons with one per text, in order. */
    public void setButtonTexts(String[] texts) {
        buttonContainer.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            Button button = createBtn();
            button.setText(texts[i]);
            button.setOnClickListener(v -> {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(position);
                }
                if (autoDismiss) {
                    dismiss();
                }
            });
            buttonContainer.addView(button);
        }
    }

    /** Text colours (resource ids) of the buttons, in the order they were added. */
    public void setButtonColors(int[] colorRes) {
        int index = 0;
        for (int i = 0; i < buttonContainer.getChildCount() && index < colorRes.length; i++) {
            View child = buttonContainer.getChildAt(i);
            if (child instanceof Button) {
                ((Button) child).setTextColor(ContextCompat.getColor(getContext(), colorRes[index++]));
            }
        }
    }

    public void setButtonClickListener(DialogButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /** Focuses the field and shows the soft keyboard once the dialog is up. */
    protected void openInput(EditText editText) {
        if (editText == null) {
            return;
        }
        setOnShowListener(d -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    protected void hideInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Collects what a dialog needs before it is built; build() makes the dialog.
     */
    public abstract static class BaseBuilder<D extends BaseDialog> {
        protected Context context;
        /** The same context as context. */
        protected Context dialogContext;
        protected boolean cancelable = true;

        public BaseBuilder<D> setContext(Context context) {
            this.context = context;
            this.dialogContext = context;
            return this;
        }

        public BaseBuilder<D> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Checks that a context was given. */
        protected void checkContext() {
            if (dialogContext == null) {
                throw new IllegalStateException("setContext must be called before build");
            }
        }

        /** Applies the common settings to a built dialog. */
        protected void applySettings(D dialog) {
            dialog.setCancelable(cancelable);
        }

        public abstract D build();
    }
}
