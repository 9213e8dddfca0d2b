package com.yolanda.health.qingniuplus.user.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Height ruler (cm) of the add-user flow: the shared ruler, running from 80 to 230.
 */
public class RulerView extends BabyHeadlineRulerView {

    public interface OnValueChangeListener extends BabyHeadlineRulerView.OnValueChangeListener {
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStartValue(80);
        setEndValue(230);
    }
}
