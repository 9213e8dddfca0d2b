/*
 * Draws a horizontal segmented gauge for one report value: a grey rounded track split into equal
 * segments, boundary numbers under the dividers, segment names along the top, and a colored fill
 * and value pill ending at the reading's position. init copies segments, colors, range and value
 * from a ReportItemData and prepares the paints, and onDraw recomputes all geometry from the view
 * width on each pass. init must run before the first draw, because onDraw reads colors, boundaries
 * and labels, which stay null until then.
 */
package com.yolanda.health.qingniuplus.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.report.bean.ReportItemData;

public class ReportBarView extends View {
    double minValue;
    double maxValue;
    private Paint mBarPaint = new Paint();
    String[] levelNames;
    /**
     * Cut points read in order: boundaries[i] closes segment i and opens segment i + 1.
     */
    double[] boundaries;
    int[] colors;
    double currentValue;
    private Rect mBound = new Rect();
    private Paint mValuePaint = new Paint();
    private Paint mLevelNamesPaint = new Paint();
    String[] boundaryLabels;
    /**
     * Index of the segment holding the value, from 0 up to boundaries.length; it comes from the
     * data and is not worked out from currentValue.
     */
    int level;
    private int pointColor;

    public ReportBarView(Context context) {
        this(context, null);
    }

    public ReportBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initBarPaint() {
        mBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStrokeWidth(QNSizeUtils.dp2px(6));
    }


    private void initLevelNamesPaint() {
        // 初始化显示段位名称的画笔
        mLevelNamesPaint.setAntiAlias(true);
        mLevelNamesPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initValuePaint() {
        // 初始化显示值的Bar画笔
        mValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mValuePaint.setStrokeCap(Paint.Cap.ROUND);
        mValuePaint.setAntiAlias(true);
    }

    public void init(ReportItemData reportItemData) {
        initBarPaint();
        initLevelNamesPaint();
        initValuePaint();
        this.levelNames = reportItemData.getLevelNames();
        this.boundaryLabels = new String[reportItemData.getBoundaries().length];
        this.boundaries = reportItemData.getBoundaries();
        this.currentValue = reportItemData.getValue();
        this.colors = reportItemData.getColors();
        this.pointColor = reportItemData.getPointerColor();
        this.minValue = reportItemData.getMinValue();
        this.maxValue = reportItemData.getMaxValue();
        // Type 1 truncates each boundary toward zero, so 18.5 shows as "18"; any other type keeps
        // the double text, so 24 shows as "24.0".
        for (int i = 0; i < boundaryLabels.length; i++) {
            // 值类型为1时分界值显示为整数
            String label = reportItemData.getValueType() == 1 ? String.valueOf((int) reportItemData.getBoundaries()[i]) : String.valueOf(reportItemData.getBoundaries()[i]);
            this.boundaryLabels[i] = label;
        }
        this.level = reportItemData.getLevel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 定义距离左右边缘的距离
        int paddingLeftAndRight = QNSizeUtils.dp2px(30);
        // 定义距离顶部边缘的距离
        int paddingTop = QNSizeUtils.dp2px(6) * 7;
        // 定义背景条的总长度
        int tempLength = (getWidth() - QNSizeUtils.dp2px(60));
        //  定义文字开始距离
        int nameTextPadding = paddingTop + QNSizeUtils.dp2px(6);
        // 定义背景条的宽度
        int barWidth = QNSizeUtils.dp2px(6);
        // 每一段的长度
        int levelWidth = tempLength / colors.length;
        // 背景条宽度的一半
        int halfBarWidth = barWidth / 2;

        // 绘制灰色底
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(barWidth);
        mBarPaint.setColor(getResources().getColor(R.color.bar_background));
        // The track sits 42 dp from the top and runs from 30 dp to the width minus 30 dp; at 1 px
        // per dp and 660 px of width that is 30 to 630, and three colors give segments of 200 px,
        // with integer division dropping any remainder.
        canvas.drawLine(paddingLeftAndRight, paddingTop, paddingLeftAndRight + tempLength, paddingTop, mBarPaint);

        // 绘制段位
        mBarPaint.setStrokeCap(Paint.Cap.SQUARE);
        mBarPaint.setStrokeWidth(QNSizeUtils.dp2px(1));
        mBarPaint.setColor(getResources().getColor(R.color.color6));
        for (int i = 0; i < colors.length; i++) {
            if (i < colors.length - 1) {
                // Dividers go only at the inner edges, colors.length - 1 of them, each as tall as
                // the track is thick.
                canvas.drawLine(levelWidth * (i + 1) + paddingLeftAndRight, paddingTop - halfBarWidth,
                        levelWidth * (i + 1) + paddingLeftAndRight, paddingTop + halfBarWidth, mBarPaint);
            }
        }

        // 绘制分界值
        mLevelNamesPaint.setTextSize(QNSizeUtils.sp2px(11));
        mLevelNamesPaint.setColor(getResources().getColor(R.color.color4));
        Paint.FontMetrics fontMetrics = mLevelNamesPaint.getFontMetrics();
        for (int i = 0; i < boundaryLabels.length; i++) {
            // Label i is centered under divider i by the CENTER alignment set in init, so the
            // labels line up with the dividers only when there is one fewer boundary than colors.
            canvas.drawText(boundaryLabels[i],
                    levelWidth * (i + 1) + paddingLeftAndRight,
                    nameTextPadding + barWidth - fontMetrics.top, mLevelNamesPaint);
        }

        // 绘制分段名称
        int firstPaddingLeft = levelWidth / 2 + paddingLeftAndRight;
        for (int i = 0; i < levelNames.length; i++) {
            // A baseline of -fontMetrics.top puts the top of each name at the view's top edge,
            // centered in its segment.
            canvas.drawText(levelNames[i], levelWidth * i + firstPaddingLeft, -fontMetrics.top, mLevelNamesPaint);
        }
        // 绘制给定的值
        double tempValue;
        if (this.currentValue <= minValue) {
            tempValue = minValue;
        } else {
            tempValue = this.currentValue;
        }
        if (this.currentValue >= maxValue) {
            tempValue = maxValue;
        }

        double percent;
        // percent is the position inside the segment given by level: the first segment spans
        // minValue to boundaries[0], the last spans the final boundary to maxValue, and any other
        // spans its two neighbouring boundaries. With boundaries {18.5, 24}, value 21 and level 1,
        // percent is 2.5 / 5.5, about 0.45, and it falls in 0..1 only when level names the segment
        // holding the clamped value.
        if (level == 0 || level == boundaryLabels.length) {
            double a, b;
            if (level == 0) {
                a = tempValue - minValue;
                b = boundaries[level] - minValue;
            } else {
                a = tempValue - boundaries[boundaries.length - 1];
                b = maxValue - boundaries[boundaries.length - 1];
            }
            percent = (a / b);
        } else {
            double a = tempValue - boundaries[level - 1];
            double b = boundaries[level] - boundaries[level - 1];
            percent = (a / b);
        }
        // With 30 px padding and 200 px segments, level 1 and percent 0.45 give 30 + 200 + 90 =
        // 320 px.
        float pointLength = (float) (paddingLeftAndRight + level * levelWidth + percent * levelWidth);
        // 绘制选中的值的指针
        int halftextSize = QNSizeUtils.dp2px(14);
        String step = String.valueOf(currentValue);
        // The value text is measured while the paint is still at 11 sp, before the switch to 10 sp
        // for drawing it, so the pill is sized from the larger font.
        mLevelNamesPaint.getTextBounds(step, 0, step.length(), mBound);
        mValuePaint.setColor(pointColor);
        mValuePaint.setStrokeWidth(mBound.height() + (halftextSize - QNSizeUtils.dp2px(2)));
        // The pill is one round-capped stroke 14 dp above the track, as thick as the text height
        // plus 12 dp, and as wide as the text plus a fifth of 14 dp on each side.
        canvas.drawLine(pointLength - mBound.width() / 2 - halftextSize / 5, paddingTop - halftextSize, pointLength + mBound.width() / 2 + halftextSize / 5, paddingTop - halftextSize, mValuePaint);
        mLevelNamesPaint.setColor(getResources().getColor(R.color.color9));
        mLevelNamesPaint.setTextSize(QNSizeUtils.sp2px(10));

        canvas.drawText(step, pointLength - halfBarWidth, paddingTop - halftextSize + mBound.height() / 2, mLevelNamesPaint); //绘制值;
        mValuePaint.setStrokeWidth(barWidth);
        // The stroke is set back to the bar width before the fill is drawn, and the fill ends
        // exactly at the pointer position in pointColor.
        canvas.drawLine(paddingLeftAndRight, paddingTop, pointLength, paddingTop, mValuePaint);
    }
}
