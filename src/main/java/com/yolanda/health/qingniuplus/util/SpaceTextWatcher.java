package com.yolanda.health.qingniuplus.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Attaches itself to an edit text and limits it to maxLength characters. With room for a mainland
 * phone number in groups (13 characters: 11 digits, 2 spaces), the digits are shown as 3-4-4.
 * The listener hears about every change.
 */
public class SpaceTextWatcher implements TextWatcher {

    public interface OnAfterChangeListener {
        void onAfterChange(Editable s);
    }

    private static final int PHONE_GROUPED_LENGTH = 13;

    private final EditText mEditText;
    private final int mMaxLength;
    private final OnAfterChangeListener mListener;
    private boolean mFormatting;
    private int mDeletedSpaceAt = -1;

    public SpaceTextWatcher(EditText editText, int maxLength, OnAfterChangeListener listener) {
        mEditText = editText;
        mMaxLength = maxLength;
        mListener = listener;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mDeletedSpaceAt = !mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        if (mMaxLength >= PHONE_GROUPED_LENGTH) {
            String current = s.toString();
            int cursor = Selection.getSelectionEnd(s);
            if (mDeletedSpaceAt > 0 && mDeletedSpaceAt <= current.length()) {
                current = current.substring(0, mDeletedSpaceAt - 1) + current.substring(mDeletedSpaceAt);
                cursor = mDeletedSpaceAt - 1;
            }
            mDeletedSpaceAt = -1;
            if (cursor < 0 || cursor > current.length()) {
                cursor = current.length();
            }
            int digitsBefore = current.substring(0, cursor).replace(" ", "").length();
            String raw = current.replace(" ", "");
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < raw.length(); i++) {
                if (i == 3 || i == 7) {
                    grouped.append(' ');
                }
                grouped.append(raw.charAt(i));
            }
            String text = grouped.length() > mMaxLength ? grouped.substring(0, mMaxLength) : grouped.toString();
            if (!text.equals(s.toString())) {
                mFormatting = true;
                s.replace(0, s.length(), text);
                int pos = 0;
                for (int seen = 0; pos < s.length() && seen < digitsBefore; pos++) {
                    if (s.charAt(pos) != ' ') {
                        seen++;
                    }
                }
                mEditText.setSelection(pos);
                mFormatting = false;
            }
        }
        if (mListener != null) {
            mListener.onAfterChange(s);
        }
    }
}
