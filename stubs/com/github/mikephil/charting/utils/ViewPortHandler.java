// Stand-in for MPAndroidChart v3.0.x (JitPack only, not served): the chart's content area and its zoom/scroll matrix (scale x, translate x).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** Takes over the given zoom/scroll state; the chart is redrawn when invalidate is true. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }

    public float getScaleX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public float getTransX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    public void setScaleAndTrans(float scaleX, float transX) {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        v[Matrix.MSCALE_X] = scaleX;
        v[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(v);
    }
}
