/*
 * Draws a circular step-progress ring: a translucent full circle as the track and a white arc
 * whose sweep grows toward the share of the target reached. setCurrentCount works out the old and
 * new sweep angles, then starts a ValueAnimator. The animator writes each frame into
 * currentAngleLength and calls invalidate, so onDraw redraws the arc. onDraw also stores the
 * ring's bounding square in rectFs, and onTouchEvent tests each finger lift against it to report a
 * step click. stepNumber holds the last count as a string and is parsed again on the next update.
 */
package com.yolanda.health.qingniuplus.wristband.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravanex.plus.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class StepArcView extends View {
    /**
     * Hit areas for touch tests, rebuilt on every draw.
     */
    private ArrayList<RectF> rectFs = new ArrayList<>();
    /**
     * Stroke width of both arcs, and also the inset of the ring from the view edge, so the stroke
     * is not clipped.
     */
    private float borderWidth = dipToPx(6);
    private float numberTextSize = 0;
    /**
     * Must stay a plain integer string, because setCurrentCount parses it to get the start angle
     * of the next animation.
     */
    private String stepNumber = "0";
    /**
     * Angles are in degrees: -90 starts the ring at twelve o'clock, 360 is the full track, and
     * currentAngleLength is the animated sweep.
     */
    private float startAngle = -90, angleLength = 360, currentAngleLength = 0;
    private int animationLength = 1500;
    private int mTotalStepNum;
    private OnRectFClickListener onRectFClickListener;

    public StepArcView(Context context) {
        super(context);
    }

    /**
     * Rounds half away from zero; for example, 6dp at density 2.75 gives 16.5 + 0.5 = 17px.
     */
    private int dipToPx(float dip) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + (dip >= 0.0F ? 1 : -1) * 0.5F);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints only the filled part, sweeping currentAngleLength degrees from the same start as the
     * track, so it lies on top of it.
     */
    private void drawArcSubProgress(Canvas canvas, RectF rectF) {
        Paint mMinPaint = new Paint();
        mMinPaint.setStrokeJoin(Paint.Join.ROUND);
        mMinPaint.setStrokeCap(Paint.Cap.ROUND);
        mMinPaint.setStyle(Paint.Style.STROKE);
        mMinPaint.setAntiAlias(true);
        mMinPaint.setStrokeWidth(borderWidth);
        mMinPaint.setColor(Color.WHITE);
        /**
         * 画圆弧的函数 drawArc()
         * 1、绘制区域(RectF)
         * 2、开始角度(float)
         * 3、扫过的角度(float)
         * 4、是否显示中心(boolean)
         * 5、画笔(Paint)
         */
        canvas.drawArc(rectF, startAngle, currentAngleLength, false, mMinPaint);
    }

    /**
     * The full 360-degree track in the translucent color, drawn first so the progress arc covers
     * it.
     */
    private void drawArcTotalProgress(Canvas canvas, RectF rectF) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(getContext().getResources().getColor(R.color.color9_transparent40));
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(borderWidth);
        canvas.drawArc(rectF, startAngle, angleLength, false, bgPaint);
    }

    private void drawTextNumber(Canvas canvas, float cx) {
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(numberTextSize);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        //文字大小
        Rect textBound = new Rect();
        textPaint.getTextBounds(stepNumber, 0, stepNumber.length(), textBound);
        //文字高度
        canvas.drawText(stepNumber, cx, getHeight() / 2 + textBound.height() / 2, textPaint);
    }

    //步数：
    private void drawTextStepString(Canvas canvas, float cx) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(dipToPx(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        //文字大小
        Rect textBound = new Rect();
        String stepString = "步数";
        textPaint.getTextBounds(stepString, 0, stepString.length(), textBound);
        //文字高度
        canvas.drawText(stepString, cx, getHeight() / 15 + textBound.height() + getFontHeight(numberTextSize), textPaint);
    }

//最高目标
    private void drawTextTarget(Canvas canvas, float cx) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(dipToPx(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The label is a two-unit character prefix followed by the target count.
        String max = "\uD83C\uDFC6" + mTotalStepNum;
        Rect textBound = new Rect();
        textPaint.getTextBounds(max, 0, max.length(), textBound);
        // Baseline near the bottom edge, raised by half the label height, half the height of the
        // count digits and 5dp.
        int maxDistance = getHeight() - textBound.height() / 2 - getFontHeight(numberTextSize) / 2 - dipToPx(5);
        //设置圆角背景
        RectF rectF = new RectF();
        // The rounded background extends 15dp past the text on each side and 5dp above it.
        rectF.left = cx - textBound.width() / 2 - dipToPx(15);
        rectF.top = maxDistance - textBound.height() - dipToPx(5);
        rectF.right = cx + textBound.width() / 2 + dipToPx(15);
        rectF.bottom = maxDistance + textBound.height() / 2;
        Paint boundPaint = new Paint();
        boundPaint.setColor(Color.parseColor("#33000000"));//颜色：半透明黑色
        // 先画出一个带圆角的矩形区域
        canvas.drawRoundRect(rectF, dipToPx(10), dipToPx(10), boundPaint);
        canvas.drawText(max, cx, maxDistance, textPaint);
    }

    /**
     * Set Animation
     */
    private void setAnimation(float last, float current, int length) {
        ValueAnimator progressAnimation = ValueAnimator.ofFloat(last, current);
        progressAnimation.setDuration(length);
        progressAnimation.setTarget(currentAngleLength);
        progressAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame copies the animated value into the field that onDraw reads;
                // invalidate then schedules the redraw.
                currentAngleLength = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimation.start();
    }

    /**
     * Groups digits by the China locale, for example "12345" gives "12,345"; a string that is not
     * an int throws NumberFormatException.
     */
    public String NumberFormat(String string) {
        return NumberFormat.getInstance(Locale.CHINA).format(Integer.valueOf(string));
    }

    /**
     * Measures the current stepNumber text, not a generic sample, so the result changes with the
     * count's digits as well as the size.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        return rect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setClickable(false);
        float radius0 = 0;
        // The square's size comes from the width alone; with width 300 and border 17 the square
        // runs from 17 to 283 on both axes, so the view needs height at least equal to its width
        // to show the whole ring.
        float center = getWidth() / 2;
        float radius1 = center * 2 - borderWidth;

        RectF rectF = new RectF(radius0 + borderWidth, borderWidth, radius1, radius1);
        // 每次绘制只保留当前的点击区域
        rectFs.clear();
        rectFs.add(rectF);
        drawArcTotalProgress(canvas, rectF);
        drawArcSubProgress(canvas, rectF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is tested, and it is consumed whether or not it hits a stored area;
        // other actions go to the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < rectFs.size(); i++) {
                RectF rectF = rectFs.get(i);
                Region region = new Region();
                // Region works in whole pixels, so the float bounds and touch point are truncated
                // before the test.
                region.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                if (region.contains((int) x, (int) y)) {
                    if (null != onRectFClickListener) {
                        onRectFClickListener.onStepClick();
                    }
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Example: target 10000, shown "2500", new count 12000 gives last 2500/10000*360 = 90 and,
     * after clamping the count to 10000, current 360; the arc animates 90 to 360 in 1500 ms and
     * the text size drops to 30dp for five digits. A target of zero makes the float divisions give
     * infinity or NaN rather than throw.
     */
    public void setCurrentCount(int totalStepNum, int count) {
        mTotalStepNum = totalStepNum;
        // The start angle uses the previous count against the new target and is not clamped, so a
        // previous count above the target starts past 360.
        float progress = Integer.valueOf(stepNumber);
        float last = progress / totalStepNum * angleLength;
        float currentSteps = count > totalStepNum ? totalStepNum : count;
        float current = currentSteps / totalStepNum * angleLength;
        setAnimation(last, current, animationLength);
        stepNumber = String.valueOf(count);
        setTextSize(count);
    }

    public void setOnRectFClickListener(StepArcView.OnRectFClickListener onRectFClickListener) {
        this.onRectFClickListener = onRectFClickListener;
    }

    public interface OnRectFClickListener{
        void onStepClick();
        void onTargetClick();
    }
    /**
     * Tiers by digit count: up to 4 digits gives 40dp, 5 to 6 gives 30dp, 7 to 8 gives 20dp, more
     * gives 15dp; for a negative count the minus sign counts as a digit.
     */
    public void setTextSize(int count){
        int digits = String.valueOf(count).length();
        if(digits <= 4){
            numberTextSize = dipToPx(40);
        } else if(digits > 4 && digits <= 6){
            numberTextSize = dipToPx(30);
        } else if(digits > 6 && digits <= 8){
            numberTextSize = dipToPx(20);
        } else if(digits > 8){
            numberTextSize = dipToPx(15);
        }
    }
}
