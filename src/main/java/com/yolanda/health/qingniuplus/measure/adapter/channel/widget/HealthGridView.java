/*
 * A GridView that never scrolls and instead measures tall enough to show every row, so a scrolling
 * parent can hold it fully expanded.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义gridview,不会滚动，全部展开
 */
public class HealthGridView extends GridView {

    public HealthGridView(Context context) {
        super(context);
    }

    public HealthGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height limit is replaced with a huge AT_MOST spec so the GridView measures up to the
        // full height of its rows. MAX_VALUE>>2 is used because a measure spec keeps its mode in
        // the top two bits, leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
    }
}
