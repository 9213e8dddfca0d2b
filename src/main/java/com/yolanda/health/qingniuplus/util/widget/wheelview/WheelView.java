package com.yolanda.health.qingniuplus.util.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.health.qingniuplus.util.widget.wheelview.adapter.WheelAdapter;
import com.yolanda.health.qingniuplus.util.widget.wheelview.listener.OnItemSelectedListener;

/**
 * Vertical picker wheel: a few items are visible, the middle one is selected. Dragging scrolls it;
 * on release it settles on the nearest item and tells the OnItemSelectedListener. A label (e.g. a
 * unit) is drawn beside the selected item, or after every item when the label is not centred.
 */
public class WheelView extends View {

    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFB0B0B0;
    private static final int COLOR_DIVIDER = 0xFFE0E0E0;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint();

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private int mCurrentItem;
    private float mScrollOffset;
    private float mLastY;
    private boolean mCyclic = true;
    private boolean mIsOptions;
    private boolean mCenterLabel = true;
    private int mItemsVisible = 5;
    private float mLineSpacingMultiplier = 1.6f;
    private int mGravity = Gravity.CENTER;
    private String mLabel;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintCenter.setColor(COLOR_CENTER);
        mPaintOuter.setColor(COLOR_OUTER);
        mPaintDivider.setColor(COLOR_DIVIDER);
        setTextSize(18f);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, itemCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = Math.max(0, Math.min(currentItem, Math.max(0, itemCount() - 1)));
        mScrollOffset = 0f;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintCenter.setTextSize(px);
        mPaintOuter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Whether the wheel is one of linked option wheels (kept for the options look). */
    public void setIsOptions(boolean options) {
        mIsOptions = options;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        mItemsVisible = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
        invalidate();
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * mItemsVisible);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (mPaintCenter.getTextSize() * 6);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private String textOf(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mPaintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mPaintDivider);
        int half = mItemsVisible / 2 + 1;
        Rect bounds = new Rect();
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + mScrollOffset;
            boolean center = Math.abs(y - centerY) < h / 2;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            String text = textOf(index);
            if (mLabel != null && (!mCenterLabel)) {
                text = text + mLabel;
            }
            paint.getTextBounds(text, 0, text.length(), bounds);
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            canvas.drawText(text, x, y - bounds.exactCenterY(), paint);
        }
        if (mLabel != null && mCenterLabel) {
            String text = textOf(mCurrentItem);
            float textWidth = mPaintCenter.measureText(text);
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float end;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                end = getPaddingLeft() + textWidth;
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                end = getWidth() - getPaddingRight();
            } else {
                end = (getWidth() + textWidth) / 2f;
            }
            mPaintCenter.getTextBounds(mLabel, 0, mLabel.length(), bounds);
            canvas.drawText(mLabel, end, centerY - bounds.exactCenterY(), mPaintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = itemCount();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mScrollOffset > h / 2) {
                    if (!step(-1, count)) {
                        mScrollOffset = Math.min(mScrollOffset, h / 2);
                        break;
                    }
                    mScrollOffset -= h;
                }
                while (mScrollOffset < -h / 2) {
                    if (!step(1, count)) {
                        mScrollOffset = Math.max(mScrollOffset, -h / 2);
                        break;
                    }
                    mScrollOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0f;
                invalidate();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(mCurrentItem);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean step(int delta, int count) {
        int next = mCurrentItem + delta;
        if (mCyclic) {
            mCurrentItem = ((next % count) + count) % count;
            return true;
        }
        if (next < 0 || next >= count) {
            mCurrentItem = Math.max(0, Math.min(next, count - 1));
            return false;
        }
        mCurrentItem = next;
        return true;
    }
}
