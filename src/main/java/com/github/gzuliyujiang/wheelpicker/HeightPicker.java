/*
 * Shows a dialog whose content is a HeightPlateWheelLayout and passes the selected strings of its
 * first and second wheels to an OnHeightPickedListener. l() builds that layout and keeps it in k,
 * and q() later reads both wheels from the same object, so l() must run before q(). The inherited
 * linkage listener and data setters throw, so setOnHeightPickedListener is the only way to receive
 * a result.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnHeightPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.HeightPlateWheelLayout;

/**
 * Dialog for Height picking.
 */
public class HeightPicker extends LinkagePicker {
    /**
     * Stays null until setOnHeightPickedListener is called, and while it is null q() reports
     * nothing.
     */
    private OnHeightPickedListener onHeightPickedListener;

    public HeightPicker(@NonNull Activity activity) {
        super(activity);
    }

    public HeightPicker(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
    }

    @NonNull
    @Override
    protected View l() {
        k = new HeightPlateWheelLayout(a);
        return k;
    }

    @Override
    protected void q() {
        if (onHeightPickedListener != null) {
            // The String cast holds because the layout's data come from HeightProvider, which
            // supplies only strings, e.g. "170" and "5".
            String firstItem = (String) k.getFirstWheelView().getCurrentItem();
            String secondItem = (String) k.getSecondWheelView().getCurrentItem();
            onHeightPickedListener.onHeightNumberPicked(firstItem, secondItem);
        }
    }

    @Override
    @SuppressWarnings("unused")
    @Deprecated
    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        // Results are delivered only through setOnHeightPickedListener.
        throw new UnsupportedOperationException("Use setOnHeightPlatePickedListener instead");
    }

    @SuppressWarnings("unused")
    public void setOnHeightPickedListener(OnHeightPickedListener listener) {
        this.onHeightPickedListener = listener;
    }

    @Override
    @SuppressWarnings("unused")
    @Deprecated
    public void setData(@NonNull LinkageProvider provider) {
        // The layout loads its own HeightProvider, so a replacement provider is refused.
        throw new UnsupportedOperationException("Data already preset");
    }

}
