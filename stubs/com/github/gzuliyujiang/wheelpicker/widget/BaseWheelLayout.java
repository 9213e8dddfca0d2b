// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): a row of wheels sharing their style settings.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {
    protected final List<WheelView> wheelViews = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        this(context, null);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        b(context);
        a(context, attrs);
    }

    /** Creates the wheels; subclasses add theirs with addWheel. */
    protected void b(Context context) {
    }

    /** Applies attributes once the wheels exist. */
    protected void a(Context context, AttributeSet attrs) {
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        wheel.setOnWheelChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        wheelViews.add(wheel);
        return wheel;
    }

    public void setItemSpace(int space) { for (WheelView w : wheelViews) w.setItemSpace(space); }

    public void setVisibleItemCount(int count) { for (WheelView w : wheelViews) w.setVisibleItemCount(count); }

    public void setIndicatorEnabled(boolean enabled) { for (WheelView w : wheelViews) w.setIndicatorEnabled(enabled); }

    public void setCyclicEnabled(boolean enabled) { for (WheelView w : wheelViews) w.setCyclicEnabled(enabled); }

    public void setTextSize(float size) { for (WheelView w : wheelViews) w.setTextSize(size); }

    public void setTextColor(int color) { for (WheelView w : wheelViews) w.setTextColor(color); }

    public void setSelectedTextSize(float size) { for (WheelView w : wheelViews) w.setSelectedTextSize(size); }

    public void setSelectedTextColor(int color) { for (WheelView w : wheelViews) w.setSelectedTextColor(color); }

    public void setCurtainEnabled(boolean enabled) { for (WheelView w : wheelViews) w.setCurtainEnabled(enabled); }

    public void setCurtainCorner(int corner) { for (WheelView w : wheelViews) w.setCurtainCorner(corner); }

    public void setCurtainColor(int color) { for (WheelView w : wheelViews) w.setCurtainColor(color); }

    public void setCurtainRadius(float radius) { for (WheelView w : wheelViews) w.setCurtainRadius(radius); }

    @Override
    public void onWheelSelected(WheelView view, int position) {
    }
}
