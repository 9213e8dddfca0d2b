package com.dravanex.base.qnbaselibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

/**
 * Builders of styled text: a value with a smaller unit, and coloured parts of a sentence.
 * Sizes are in dp.
 */
public final class QNSpanUtils {

    private QNSpanUtils() {
    }

    /** value in valueSize followed by unit in unitSize. */
    public static SpannableStringBuilder scaleStrAndUnit(CharSequence value, CharSequence unit, int valueSize, int unitSize) {
        return scaleStrAndUnit(value, unit, valueSize, unitSize, null, null);
    }

    /** value in valueSize (and valueFont) followed by unit in unitSize (and unitFont). */
    public static SpannableStringBuilder scaleStrAndUnit(CharSequence value, CharSequence unit, int valueSize, int unitSize,
                                                         MetricAffectingSpan valueFont, MetricAffectingSpan unitFont) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendSized(builder, value, valueSize, valueFont);
        appendSized(builder, unit, unitSize, unitFont);
        return builder;
    }

    /** value, a space of spaceSize, then unit. */
    public static SpannableStringBuilder scaleStrAndUnitWithSpace(CharSequence value, CharSequence unit, int valueSize, int unitSize, int spaceSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendSized(builder, value, valueSize, null);
        if (spaceSize > 0) {
            appendSized(builder, " ", spaceSize, null);
        }
        appendSized(builder, unit, unitSize, null);
        return builder;
    }

    /** The whole text in unitScale, with start..end in valueScale. */
    public static SpannableStringBuilder amplifyTextSize(CharSequence value, int valueScale, int unitScale, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value == null ? "" : value);
        int length = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(unitScale, true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int s = Math.max(0, Math.min(start, length));
        int e = Math.max(s, Math.min(end, length));
        if (e > s) {
            builder.setSpan(new AbsoluteSizeSpan(valueScale, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The whole text in srcColor, and each occurrence of target in targetColor. */
    public static SpannableStringBuilder colorSpan(CharSequence src, CharSequence target, int srcColor, int targetColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(src == null ? "" : src);
        builder.setSpan(new ForegroundColorSpan(srcColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        markAll(builder, target, targetColor, 0);
        return builder;
    }

    /** Each occurrence of each target in color; the rest keeps its colour. */
    public static SpannableStringBuilder colorSpan(CharSequence src, CharSequence[] targets, int color) {
        return colorSpan(src, targets, color, 0);
    }

    /** Each occurrence of each target in color and, when sizeDp is above 0, in that size. */
    public static SpannableStringBuilder colorSpan(CharSequence src, CharSequence[] targets, int color, int sizeDp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(src == null ? "" : src);
        if (targets != null) {
            for (CharSequence target : targets) {
                markAll(builder, target, color, sizeDp);
            }
        }
        return builder;
    }

    private static void markAll(SpannableStringBuilder builder, CharSequence target, int color, int sizeDp) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        String text = builder.toString();
        String t = target.toString();
        int index = text.indexOf(t);
        while (index >= 0) {
            int end = index + t.length();
            builder.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizeDp > 0) {
                builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = text.indexOf(t, end);
        }
    }

    private static void appendSized(SpannableStringBuilder builder, CharSequence text, int sizeDp, MetricAffectingSpan font) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (font != null) {
            builder.setSpan(font, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
