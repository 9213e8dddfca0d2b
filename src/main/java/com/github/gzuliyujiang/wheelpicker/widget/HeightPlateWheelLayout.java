/*
 * This wheel layout always loads HeightProvider. b() creates the provider and passes it to
 * setData. a() then applies the provider's visibility, showing the first wheel and hiding the
 * third.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.impl.HeightProvider;

public class HeightPlateWheelLayout extends LinkageWheelLayout {

    public HeightPlateWheelLayout(Context context) {
        super(context);
    }

    public HeightPlateWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightPlateWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeightPlateWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Assigned only in b() and read in a(), so b() must run before a(). It has no initializer, so
     * a value assigned while the superclass constructor runs is not reset afterwards.
     */
    private HeightProvider provider;


    @Override
    protected void a(@NonNull Context context, @Nullable AttributeSet attrs) {
        super.a(context, attrs);
        setFirstVisible(provider.firstLevelVisible());
        setThirdVisible(provider.thirdLevelVisible());
    }

    @Override
    protected void b(@NonNull Context context) {
        super.b(context);
        provider = new HeightProvider();
        setData(provider);
    }
}
