package com.dravanex.base.qnbaselibrary.ui.et;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that groups what is typed with a separator once a pattern is set, e.g. 3-4-4 for a phone
 * number ("138 0000 0000"); with none (a password) the text stays as typed. getTextEx() is the text
 * as shown, with the separators.
 */
public class QNEditText extends AppCompatEditText {

    private String separator = " ";
    private int[] pattern = new int[0];
    private boolean mFormatting;

    public QNEditText(Context context) {
        this(context, null);
    }

    public QNEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public QNEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    mFormatting = true;
                    int cursor = getSelectionEnd();
                    int rawBefore = strip(s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString()).length();
                    s.replace(0, s.length(), formatted);
                    setSelection(positionOfRaw(formatted, rawBefore));
                    mFormatting = false;
                }
            }
        });
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        String raw = getTextNoSeparator();
        this.separator = separator == null ? "" : separator;
        setTextEx(raw);
    }

    /** Group sizes, e.g. {3, 4, 4}. */
    public void setPattern(int[] pattern) {
        this.pattern = pattern == null ? new int[0] : pattern;
        setTextEx(getTextNoSeparator());
    }

    /** Group sizes and the separator between groups; the text is regrouped with them. */
    public void setPattern(int[] pattern, String separator) {
        String raw = getTextNoSeparator();
        this.pattern = pattern == null ? new int[0] : pattern;
        this.separator = separator == null ? "" : separator;
        setTextEx(raw);
    }

    /** The text as shown, separators included. */
    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    /** The text without separators. */
    public String getTextNoSeparator() {
        return strip(getTextEx());
    }

    /** Sets text (with or without separators); it is shown grouped, cursor at the end. */
    public void setTextEx(String text) {
        String formatted = format(text == null ? "" : text);
        mFormatting = true;
        setText(formatted);
        mFormatting = false;
        setSelection(getText() == null ? 0 : getText().length());
    }

    private String strip(String text) {
        return separator.isEmpty() ? text : text.replace(separator, "");
    }

    private String format(String text) {
        if (separator.isEmpty() || pattern.length == 0) {
            return text;
        }
        String raw = strip(text);
        StringBuilder out = new StringBuilder();
        int index = 0;
        for (int i = 0; i < pattern.length && index < raw.length(); i++) {
            int end = Math.min(raw.length(), index + pattern[i]);
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(raw, index, end);
            index = end;
        }
        if (index < raw.length()) {
            out.append(raw.substring(index));
        }
        return out.toString();
    }

    private int positionOfRaw(String formatted, int rawCount) {
        int seen = 0;
        int i = 0;
        while (i < formatted.length() && seen < rawCount) {
            if (!separator.isEmpty() && formatted.startsWith(separator, i)) {
                i += separator.length();
                continue;
            }
            seen++;
            i++;
        }
        return Math.min(i, formatted.length());
    }
}
