/*
 * Draws a horizontal ruler for picking a number by dragging, with the selected value shown above a
 * fixed center line and passed to a listener on each draw. Touch moves change the shared offset
 * mMoveX. A fast release starts a Scroller fling that computeScroll eases into mMoveX frame by
 * frame, and when motion ends startAnim slides mMoveX onto the nearest small tick. onDraw turns
 * mMoveX into a long-tick value plus a sub-tick remainder and draws the ticks around the center.
 * Callers set the origin, range and partition sizes, then call notifyView to set the start offset
 * and drag limits.
 */
package com.yolanda.health.qingniuplus.user.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.BaseApplication;
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;

import java.math.BigDecimal;

public class BabyHeadlineRulerView extends SurfaceView {
    /**
     * Color of the center selection line and the marker bar under it; the large value text uses
     * the application theme color read in initPaint instead.
     */
    private int themeColor = Color.rgb(15, 191, 239);
    /**
     * 滑动距离
     */
    private float mMoveX = 0.f;
    /**
     * 滑动放大倍数，主要服务带小数点的数值滑动
     */
    private int multiple = 1;

    /**
     * Vertical shift added to every tick, the center line and the marker, leaving room above them
     * for the value text.
     */
    private final int H = QNSizeUtils.dp2px(28);
    /**
     * Y of the divider line drawn by drawTop and the top of the background rectangle.
     */
    private final int newH = QNSizeUtils.dp2px(38);
    /**
     * Width and thickness of the marker bar drawn under the center line by drawShortLine.
     */
    private final int lineWidth = QNSizeUtils.dp2px(16);
    private final int lineHeight = QNSizeUtils.dp2px(1.5f);
    /**
     * 达到屏幕中点还差的距离
     */
    private float mOffset = 0.f;
    /**
     * view宽度
     */
    private float mWidth;
    private float mHeight;
    /**
     * 长线宽度
     */
    private float mHighLineWidth;
    /**
     * 短线宽度
     */
    private float mShortLineWidth;
    /**
     * 上线距离顶部长度
     */
    private float mLineTopMargin;
    /**
     * 刻度值距离长线的顶部距离
     */
    private float mIndicatorTextTopMargin;
    /**
     * 当前视图中间长线对应的值
     */
    private float mCurrentValue;
    /**
     * 单位间距
     */
    private float mPartitionWidth;
    /**
     * 初始值
     */
    private int mOriginValue;
    /**
     * 小刻度初始值，如滑动到9.4,那么初始化时，传 4
     */
    private int mOriginValueSmall;
    /**
     * 刻度尺里最小的滚动跨度（数值）
     */
    private int mPartitionValue;
    /**
     * 最小值
     */
    private float mStartValue;
    /**
     * 最大值
     */
    private float mEndValue;
    /**
     * 每个刻度之间最小刻度的个数（默认为十个）
     */
    private int mSmallPartitionCount;
    /**
     * 画笔颜色
     */
    int mLineColor;
    /**
     * 右滑最大距离
     */
    private float mRightOffset;
    /**
     * 左滑最大距离
     */
    private float mLeftOffset;
    /**
     * 上次的位移 , 用于计算位移
     */
    private float mLastX;
    /**
     * 刻度值初始大小
     */
    private int mScaleTextsize;
    /**
     * 数值指示初始大小
     */
    private int mValueTextsize;
    private Paint mShortLinePaint;
    private Paint mHighLinePaint;
    private Paint mIndicatorTxtPaint;
    private Paint mValuePaint;
    private Paint mBgPaint;
    /**
     * 短分割线高度
     */
    private float mShortLineHeight;
    private Context mContext;

    /**
     * 数值颜色
     */
    int mValueColor;

    /**
     * Gives inertia after a fast release; computeScroll uses only the distance the fling still has
     * left, not its absolute position.
     */
    private Scroller mScroller;
    protected int mMinFlingVelocity;
    /**
     * Snap animation from startAnim, kept so a new touch-down can cancel it.
     */
    private ValueAnimator animator;
    protected VelocityTracker mVelocityTracker;
    /**
     * Set on finger up or cancel and cleared on down or move; together with mShouldStartAnim it
     * lets computeScroll start the snap once when no fling is running.
     */
    private boolean isActionUp = false;
    /**
     * Set when the snap animation is cancelled, so late update callbacks stop writing mMoveX.
     */
    private boolean isCancel = false;
    private boolean mShouldStartAnim = true;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * Fraction of the remaining fling distance added to mMoveX on each frame; with 500 px left,
     * the ruler moves 100 px that frame.
     */
    private float functionSpeed() {
        return 0.2f;
    }

    public BabyHeadlineRulerView(Context context) {
        this(context, null);
    }

    public BabyHeadlineRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabyHeadlineRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // SurfaceView skips onDraw by default; clearing this flag lets the ruler render through
        // the normal view drawing path.
        setWillNotDraw(false);
        mContext = context;

        mScroller = new Scroller(context);
        mMinFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        initValue(context, attrs);

        initPaint();
    }

    private void initValue(Context context, AttributeSet attrs) {
        // Attributes are read by their index within the RulerView styleable, each with a dp
        // default, and the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, com.torravel.health.R.styleable.RulerView);
        mHighLineWidth = QNSizeUtils.dp2px(2);
        mShortLineWidth = QNSizeUtils.dp2px(1);
        mLineTopMargin = QNSizeUtils.dp2px(10);
        mIndicatorTextTopMargin = QNSizeUtils.dp2px(33);
        mSmallPartitionCount = a.getInteger(0, 10);
        mPartitionValue = a.getInteger(3, 1);
        mLineColor = a.getColor(1, Color.WHITE);
        mValueColor = a.getColor(9, Color.rgb(15, 191, 239));
        mScaleTextsize = (int) a.getDimension(2, QNSizeUtils.dp2px(13));
        mValueTextsize = (int) a.getDimension(10, QNSizeUtils.dp2px(31));
        mShortLineHeight = (int) a.getDimension(8, QNSizeUtils.dp2px(12));
        mPartitionWidth = (int) a.getDimension(4, QNSizeUtils.dp2px(62));
        a.recycle();
    }

    /**
     * Must run after initValue, because the stroke widths and text sizes come from the values it
     * read.
     */
    private void initPaint() {
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mContext.getResources().getColor(R.color.color10));

        mShortLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShortLinePaint.setColor(mContext.getResources().getColor(R.color.color6));
        mShortLinePaint.setStrokeWidth(mShortLineWidth);
        mHighLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighLinePaint.setColor(mContext.getResources().getColor(R.color.color6));
        mHighLinePaint.setStrokeWidth(mHighLineWidth);
        mIndicatorTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorTxtPaint.setColor(mContext.getResources().getColor(R.color.color4));
        mIndicatorTxtPaint.setTextSize(mScaleTextsize);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int themeColor = ((BaseApplication) mContext.getApplicationContext()).getThemeColor();
        mValuePaint.setColor(themeColor);
        mValuePaint.setStrokeWidth(mHighLineWidth);
        mValuePaint.setTextSize(mValueTextsize);

    }

    /**
     * 计算速率，速度足够时开始惯性滑动
     */
    private void countVelocityTracker(MotionEvent event) {
        // Velocity in pixels per second, capped at 3000 either way; only speeds above the system
        // minimum fling velocity start a fling.
        mVelocityTracker.computeCurrentVelocity(1000, 3000);
        float xVelocity = mVelocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > mMinFlingVelocity) {
            // The fling starts at x 0 with no bounds; only the gap between final and current X is
            // used later, so the start point does not matter.
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cached size drives all drawing and the range of visible ticks.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers go in this order so the center line and marker sit on top of the ticks.
        super.onDraw(canvas);
        drawTop(canvas);
        drawBackground(canvas);
        drawLinePartition(canvas);
        drawLine(canvas);
        drawShortLine(canvas);
    }

    private void drawTop(Canvas canvas) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(mContext.getResources().getColor(R.color.color6));
        canvas.drawLine(0, newH, mWidth, newH, linePaint);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0 + newH, mWidth, mHeight + newH, mBgPaint);
    }

    /**
     * 根据滑动固定中指所在的刻度线
     *
     * @param canvas
     */
    private void drawLinePartition(Canvas canvas) {
        // 数值文字
        String valueTxt = "";
        // 中间刻度下标
        int centerIndex = (int) ((mWidth / 2) / mPartitionWidth);
        // The cast truncates toward zero: with 62 px partitions, step 1 and origin 9, mMoveX of
        // -130 gives -2 partitions, so the value is 11. Dragging right (positive mMoveX) lowers
        // the value.
        mCurrentValue = mOriginValue - (int) (mMoveX / mPartitionWidth) * mPartitionValue;
        // Remainder of mMoveX inside one partition, with the sign of mMoveX; here -130 + 124 = -6.
        // It shifts every tick and gives the sub-tick part of the value.
        mOffset = mMoveX - (int) (mMoveX / mPartitionWidth) * mPartitionWidth;
        if (listener != null) {
            // Converts the remainder to small ticks. With ten 6.2 px ticks, an offset of -24.8
            // gives 4, so origin 9 plus 4 * 1 / 10 reads 9.4.
            float increaseIndex = -(mOffset / (mPartitionWidth / mSmallPartitionCount));
            int draw = new BigDecimal(increaseIndex).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            float resultValue = (float) (mCurrentValue + (float) draw * mPartitionValue / mSmallPartitionCount);
            // With multiple 1000 the shown value is truncated to an integer; any other multiple
            // shows the scaled float.
            if (multiple == 1000) {
                valueTxt = (int) (multiple * resultValue) + "";
            } else {
                valueTxt = (float) multiple * resultValue + "";
            }
            Rect valueTxtBounds = new Rect();
            mValuePaint.getTextBounds(valueTxt, 0, valueTxt.length(), valueTxtBounds);
            // Centered horizontally, with the baseline at the text's own bounds height so it sits
            // at the top of the view.
            canvas.drawText(valueTxt, mWidth / 2f - (valueTxtBounds.width() / 2), valueTxtBounds.height(),
                    mValuePaint);
            Rect valueTxtBounds1 = new Rect();
            // Fires on every draw while a listener is set, including each fling and animation
            // frame, not only when the value changes.
            listener.onValueChange(resultValue);
        }
        // One extra partition on each side of the half-width count keeps ticks drawn as they enter
        // from the edges.
        for (int i = -centerIndex - 1; i <= centerIndex + 1; i++) {
            //当前长线代表的值
            float currentLineValue = mCurrentValue + mPartitionValue * i;
            // Long ticks outside the start and end values are skipped together with their small
            // ticks, so the ruler appears to stop at the range ends.
            if (currentLineValue < mStartValue
                    || currentLineValue > mEndValue) {
                continue;
            }
            if ((mWidth / 2) + mOffset + (i * mPartitionWidth) > 0
                    && (mWidth / 2) + mOffset + (i * mPartitionWidth) < mWidth) {
                // 点所在位置文字
                String text = (int) currentLineValue * multiple + "";
                canvas.drawLine((mWidth / 2) + mOffset + (i * mPartitionWidth), 0 + mLineTopMargin + H,
                        (mWidth / 2) + mOffset + (i * mPartitionWidth), mLineTopMargin + mShortLineHeight * 2 + H,
                        mHighLinePaint);
                canvas.drawText(text, (mWidth / 2) + mOffset + (i * mPartitionWidth)
                                - (mIndicatorTxtPaint.measureText(text) / 2),
                        mLineTopMargin + mShortLineHeight * 2 + mIndicatorTextTopMargin
                                + calcTextHeight(mIndicatorTxtPaint, text),
                        mIndicatorTxtPaint);
            }
            // No small ticks are drawn past the end value.
            if (currentLineValue == mEndValue) {
                continue;
            }
            for (int j = 1; j < mSmallPartitionCount; j++) {
                float small = (mWidth / 2) + mOffset + (i * mPartitionWidth) + j * mPartitionWidth / mSmallPartitionCount;
                if (small <= 0 || small >= mWidth) {
                    continue;
                }
                // With an even count above 2, the middle small tick is 1.5 short heights tall, for
                // example the fifth of ten.
                if (mSmallPartitionCount % 2 == 0 && j == (mSmallPartitionCount / 2)
                        && mSmallPartitionCount / 2 > 1) {
                    // 短刻度较长
                    canvas.drawLine(
                            (mWidth / 2) + mOffset + (i * mPartitionWidth) + j * mPartitionWidth / mSmallPartitionCount,
                            0 + mLineTopMargin + H,
                            (mWidth / 2) + mOffset + (i * mPartitionWidth) + j * mPartitionWidth / mSmallPartitionCount,
                            0 + mLineTopMargin + mShortLineHeight * 1.5f + H, mShortLinePaint);

                } else {
                    // 短刻度
                    canvas.drawLine(
                            (mWidth / 2) + mOffset + (i * mPartitionWidth) + j * mPartitionWidth / mSmallPartitionCount,
                            0 + mLineTopMargin + H,
                            (mWidth / 2) + mOffset + (i * mPartitionWidth) + j * mPartitionWidth / mSmallPartitionCount,
                            0 + mLineTopMargin + mShortLineHeight + H, mShortLinePaint);

                }

            }
        }
    }

    /**
     * 画中间选择线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(themeColor);
        linePaint.setStrokeWidth(mHighLineWidth);
        // Same height and width as a long tick, fixed at the horizontal center.
        canvas.drawLine(mWidth / 2, H + mLineTopMargin, mWidth / 2, mLineTopMargin + mShortLineHeight * 2 + H,
                linePaint);
    }

    private void drawShortLine(Canvas canvas) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(themeColor);
        // Marker bar centered under the center line, four short-line heights below the top of the
        // ticks.
        canvas.drawRect(mWidth / 2 - (lineWidth / 2), mLineTopMargin + mShortLineHeight * 4 + H,
                mWidth / 2 + (lineWidth / 2), mLineTopMargin + mShortLineHeight * 4 + H + lineHeight, linePaint);
    }

    public int calcTextHeight(Paint paint, String str) {
        Rect bounds = new Rect();
        // Tight text bounds, used to push each tick label below its long line.
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    /**
     * 按初始值和起止值重新计算偏移量及滑动边界
     */
    public void notifyView() {
        // Start offset of mOriginValueSmall small ticks to the left, so the value reads origin
        // plus that many small steps; 4 ticks of 6.2 px give -24.8.
        mMoveX = -mOriginValueSmall * (mPartitionWidth / mSmallPartitionCount);
        // Limits in pixels: with origin 9, start 0, end 20, step 1 and 62 px partitions, the right
        // limit is -682 and the left one 558. Touch and fling pull mMoveX back to them.
        mRightOffset = (mEndValue - mOriginValue) * -1f * mPartitionWidth / mPartitionValue;
        mLeftOffset = (mStartValue - mOriginValue) * -1f * mPartitionWidth / mPartitionValue;
        // invalidate, unlike the postInvalidate used elsewhere, must be called on the UI thread.
        invalidate();
    }


    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setSmallPartitionCount(int count) {
        this.mSmallPartitionCount = count;
    }

    public void setStartValue(float value) {
        this.mStartValue = value;
    }

    public void setEndValue(float value) {
        this.mEndValue = value;
    }

    public float getStartValue() {
        return mStartValue;
    }

    public float getEndValue() {
        return mEndValue;
    }

    /**
     * 设置偏移量
     */
    public void setMove(float value) {
        // The small-partition count cancels out, so value counts long partitions. setMove(1.5)
        // with 62 px partitions sets -93, which reads one and a half steps above the origin.
        this.mMoveX = -value * (mPartitionWidth / mSmallPartitionCount) * mSmallPartitionCount;
        postInvalidate();
    }

    public void setOriginValue(int originValue) {
        this.mOriginValue = originValue;
    }

    public void setOriginValueSmall(int originValueConstant) {
        this.mOriginValueSmall = originValueConstant;
    }

    /**
     * 每个长刻度对应的数值
     */
    public void setPartitionValue(int value) {
        this.mPartitionValue = value;
    }

    /**
     * 刻度单位间间隔
     */
    public void setPartitionWidthInDP(float value) {
        // The new width reaches the limits and start offset only after the next notifyView.
        this.mPartitionWidth = QNSizeUtils.dp2px(value);
    }

    public void setMultiple(int multiple) {
        // Scales displayed numbers only; the listener still receives the unscaled value.
        this.multiple = multiple;
    }

    /**
     * 颜色
     *
     * @param color
     */
    public void setValueColor(int color) {
        if (mValuePaint != null) {
            mValuePaint.setColor(color);
        }
        this.mValueColor = color;
    }

    public void setThemeColor(int color) {
        this.themeColor = color;
    }



    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs during drawing; while the fling is active, its remaining distance is
        // eased into mMoveX within the limits.
        if (mScroller.computeScrollOffset()) {
            int fx = mScroller.getFinalX();
            int dx = mScroller.getCurrX();//在指定时间内滚动偏移量
            float v = (fx - dx) * functionSpeed();
            // Once past a limit and still heading outward, the offset is pinned to the limit and
            // no redraw is requested from here.
            if (mMoveX <= mRightOffset && v < 0) {
                mMoveX = mRightOffset;
            } else if (mMoveX >= mLeftOffset && v > 0) {
                mMoveX = mLeftOffset;
            } else {
                mMoveX += v;
                // When the Scroller has finished, the ruler snaps to the nearest small tick.
                if (mScroller.isFinished()) {
                    startAnim();
                } else {
                    postInvalidate();
                    mLastX = mScroller.getFinalX();
                }
            }
        } else if (isActionUp && mShouldStartAnim) {
            startAnim();
            mShouldStartAnim = false;
        }
    }

    private void startAnim() {
        isCancel = false;
        float generateValue = mPartitionWidth / mSmallPartitionCount;
        float endX;
        if (mMoveX < 0) {
            // Rounds half away from zero to a multiple of the small-tick width: -27 / 6.2 = -4.35,
            // minus 0.5 gives -4.85, truncated to -4, so the end is -24.8.
            endX = (int) ((mMoveX / generateValue) - 0.5f) * generateValue;
        } else {
            endX = (int) ((mMoveX / generateValue) + 0.5f) * generateValue;
        }

        animator = new ValueAnimator();
        animator = ValueAnimator.ofFloat(mMoveX, endX);
        // The snap eases out over one second.
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (!isCancel) {
                    mMoveX = (float) animator.getAnimatedValue();
                    postInvalidate();
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A touch-down cancels the animation; this flag keeps later updates from
                // overriding the new drag.
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();//X轴数值
        if (mVelocityTracker == null) {
            // Created on the first touch and reused; it collects every event for the release
            // velocity.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                isActionUp = false;
                float move = x - mLastX;
                // A move is applied in full. Only when mMoveX is already at or past a limit and
                // the finger keeps pushing outward is it set back to the limit.
                if (mMoveX <= mRightOffset && move < 0) {
                    mMoveX = mRightOffset;
                } else if (mMoveX >= mLeftOffset && move > 0) {
                    mMoveX = mLeftOffset;
                } else {
                    mMoveX += move;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:

                isActionUp = false;
                // Touch-down stops a running fling and snap so the finger takes over at once.
                mScroller.forceFinished(true);

                if (animator != null) {
                    animator.cancel();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActionUp = true;
                mShouldStartAnim = true;
                countVelocityTracker(event);
                // Release returns before mLastX is updated; the next down event resets it.
                return false;
        }
        // Down and move both store x, so each move adds only the distance since the previous
        // event.
        mLastX = x;
        return true;
    }

    public void setDefaultValue(float mDefaultValue) {
        // Splits the value into its integer part and a truncated tenths digit, which becomes the
        // small-tick count; 2.5 gives origin 2 and 5 small ticks. notifyView must still be called
        // to apply it.
        mOriginValue = (int) mDefaultValue;
        int mOriginValueSmall = (int) (mDefaultValue * 10 - mOriginValue * 10);
        setOriginValueSmall(mOriginValueSmall);
    }


}
