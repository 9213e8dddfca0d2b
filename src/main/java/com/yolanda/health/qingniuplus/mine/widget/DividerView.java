/*
 * Draws a single dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads dash length, gap length, stroke width, colour and orientation from the
 * DividerView styleable attributes. Missing values fall back to 5, 5 and 3 px, black and
 * horizontal. It builds one stroke Paint with a DashPathEffect, and onDraw reuses that Paint on
 * every draw. setBgColor changes only the Paint's colour and then redraws.
 */
package com.yolanda.health.qingniuplus.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.torravel.health.R;

public class DividerView extends View {

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;

    // 方向
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 属性
        int width = 5,
                height = 5,
                strokeWidth = 3,
                color = Color.BLACK;

        // Attributes are read by index 0 to 4, which follows the order of entries in the
        // DividerView styleable array. Reordering that declaration would shift every value. The
        // TypedArray must be recycled, which is why recycle sits in the finally block.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            // 获取自定义属性值
            width = typedArray.getDimensionPixelSize(0, width);
            height = typedArray.getDimensionPixelSize(1, height);
            strokeWidth = typedArray.getDimensionPixelSize(2, strokeWidth);
            color = typedArray.getColor(3, color);
            orientation = typedArray.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            typedArray.recycle();
        }

        mPaint = new Paint();

        // 设置抗锯齿效果
        mPaint.setAntiAlias(true);
        // 设置画笔颜色
        mPaint.setColor(color);
        // 设置空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度，根据自己需要
        mPaint.setStrokeWidth(strokeWidth);
        //① intervals[] ：　　　　
        // 　　指定关于虚线长度的数值数组，数组长度必须是偶数，第一个数字表示实线长度，第二个数字表示虚线长度
        //② phase ：　　
        // 　　虚线的起始偏移量
        PathEffect pathEffect = new DashPathEffect(new float[]{width, height}, 0);
        // The dash pattern draws width px, then skips height px, starting at offset 0. With the
        // defaults this gives 5 px dashes and 5 px gaps.
        mPaint.setPathEffect(pathEffect);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws a vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            // 开始画虚线
            float y = this.getHeight() * 0.5f;
            canvas.drawLine(0, y, this.getWidth(), y, mPaint);
        } else {
            float x = this.getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, this.getHeight(), mPaint);
        }
    }

    // 变更底色
    public void setBgColor(@NonNull int bgColor) {
        mPaint.setColor(bgColor);
        invalidate();
    }

}
