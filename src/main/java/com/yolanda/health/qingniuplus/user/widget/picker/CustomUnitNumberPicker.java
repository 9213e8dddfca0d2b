/*
 * Replaces NumberPicker's wheel drawing so the middle value and its neighbours get different
 * color, size and weight, optionally shifted sideways and accompanied by a unit label. At the
 * start of every draw, getMyValue copies the platform picker's private layout and scroll state
 * into mirror fields through reflection. It also swaps in a light color divider with a height of
 * 2. onDraw then paints the visible values from those copies. The first-measure, unit and offset
 * setters only change flags that the next onDraw reads. Any EditText child added through one of
 * the addView overloads is styled 18sp bold dark gray.
 */
package com.yolanda.health.qingniuplus.user.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dravanex.plus.R;

import java.lang.reflect.Field;

public class CustomUnitNumberPicker extends NumberPicker {
    private int mTopSelectionDividerTop;
    private int mType;
    private int mUnitOffset;
    private Drawable mSelectionDivider;
    private String mUnitString;
    private Paint mSelectorWheelPaint;
    /**
     * Values for setIsOffsetType. LEFT moves the text right of center by mOffset dp, and RIGHT
     * moves it left by the same amount.
     */
    public static final int OFFSET_TYPE_LEFT = 1001;
    public static final int OFFSET_TYPE_RIGHT = 1002;
    private boolean mFirstMeasure = false;
    private boolean mIsCanvasUnit = false;
    private boolean mIsOffset = false;
    /**
     * The shift is in dp and is converted with dp2px on each draw; 30dp at density 2 gives 60px.
     */
    private float mOffset = 30;
    private Context mContext;
    private int mLeft;
    private int mRight;
    private int mBottom;
    /**
     * These mirror private NumberPicker fields and are overwritten by getMyValue on each onDraw.
     * If the platform class lacks a field of that name, its mirror keeps its previous value.
     */
    private int mCurrentScrollOffset;
    private EditText mInputText;
    private SparseArray<String> mSelectorIndexToStringCache;
    private int[] mSelectorIndices;
    private boolean mHasSelectorWheel;
    private boolean mHideWheelUntilFocused;
    private int mScrollState;
    private int mSelectorElementHeight;
    private int mBottomSelectionDividerBottom;
    private int mMinHeight;
    /**
     * The target object for the reflective reads and writes in getMyValue.
     */
    NumberPicker picker = this;

    public CustomUnitNumberPicker(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomUnitNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomUnitNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * The unit is drawn 45dp right of x at a fixed baseline of mUnitOffset + one element height -
     * 1dp, whatever row is being drawn. For example, mUnitOffset 10, element height 60 and density
     * 2 give a baseline of 68.
     */
    private void drawUnit(Canvas canvas, Rect bounds, float x, String unitString) {
        mSelectorWheelPaint.getTextBounds(unitString, 0, unitString.length(), bounds);
        canvas.drawText(unitString, x + dp2px(45), mUnitOffset + mSelectorElementHeight - dp2px(1), mSelectorWheelPaint);
    }

    /**
     * Each needed private field is found by scanning NumberPicker's declared fields, once per
     * name, stopping at the first match. An access failure is only printed and leaves the mirror
     * at its last value. The last two scans write instead of read: they replace the divider
     * drawable and set the divider height to 2.
     */
    private void getMyValue() {
        mLeft = super.getLeft();
        mRight = super.getRight();
        mBottom = super.getBottom();
        // Fields are looked up on NumberPicker itself, because getDeclaredFields returns only the
        // fields declared by that exact class, not by this subclass.
        Class numberPickerClass = NumberPicker.class;
        Field[] fields = numberPickerClass.getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectorWheelPaint")) {
                try {
                    mSelectorWheelPaint = (Paint) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectorElementHeight")) {
                try {
                    mSelectorElementHeight = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mCurrentScrollOffset")) {
                try {
                    mCurrentScrollOffset = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mInputText")) {
                try {
                    mInputText = (EditText) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    mSelectorIndexToStringCache = (SparseArray<String>) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectorIndices")) {
                try {
                    mSelectorIndices = (int[]) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mHasSelectorWheel")) {
                try {
                    mHasSelectorWheel = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mHideWheelUntilFocused")) {
                try {
                    mHideWheelUntilFocused = (boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mScrollState")) {
                try {
                    mScrollState = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mTopSelectionDividerTop")) {
                try {
                    mTopSelectionDividerTop = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    mBottomSelectionDividerBottom = (int) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectionDivider")) {
                try {
                    Drawable spaceDrawable = new ColorDrawable(getResources().getColor(R.color.color_66eeeeee));
                    f.set(picker, spaceDrawable);
                    // The field is read back after the write, so the mirror holds the new color
                    // drawable.
                    mSelectionDivider = (Drawable) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);//取消权限检测
            if (f.getName().equals("mSelectionDividerHeight")) {
                try {
                    int height = 2;//选中框高度
                    f.set(picker, height);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 把sp值转换成对应的px值
     */
    private int sp2px(int sp) {
        // scaledDensity makes the result follow the user's font scale. Adding 0.5 before
        // truncating rounds to the nearest pixel: 15sp at 1.5 is 22.5, which becomes 23.
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f); //四舍五入
    }

    private void updateView(View view) {
        // Only EditText children are restyled; other child types pass through unchanged.
        if (view instanceof EditText) {
            EditText mEditText = (EditText) view;
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            mEditText.setTextColor(Color.parseColor("#2a2e31"));
            mEditText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void addView(View child) {
        // The style is applied after adding, as in the other two overloads, so the child is styled
        // whichever overload is used.
        super.addView(child);
        updateView(child);
    }

    public int dp2px(float dpValue) {
        // Rounds to the nearest pixel: 15dp at density 2.75 is 41.25, and adding 0.5 then
        // truncating gives 41.
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The reflected state is refreshed first, because the scroll offset, indices and cached
        // strings change as the wheel moves, and everything below reads them.
        getMyValue();
        if (!mHasSelectorWheel) { //如果不需要修改滚轮则直接执行原方法
            super.onDraw(canvas);
            return;
        }
        // The platform's input text is hidden so only the hand-drawn values appear.
        mInputText.setVisibility(GONE);
        boolean drawSelectorWheel = true;
        // When hide-until-focused is set and the view has no focus, only the middle row is drawn
        // below.
        if (mHideWheelUntilFocused && !hasFocus()) {
            drawSelectorWheel = false;
        }
        // Integer division happens before the conversion to float, so a 301px-wide view gives x =
        // 150.
        float x = (mRight - mLeft) / 2;
        // y starts at the current scroll offset and grows by one element height per row, so the
        // rows move as the wheel scrolls.
        float y = mCurrentScrollOffset;
        // draw the selector wheel
        int[] selectorIndices = mSelectorIndices;
        for (int i = 0; i < selectorIndices.length; i++) {
            int selectorIndex = selectorIndices[i];
            String scrollSelectorValue = mSelectorIndexToStringCache.get(selectorIndex);
            Rect bounds = new Rect();

            // The unit's vertical anchor is taken from the scroll offset once, on the first draw
            // after setFirstMeasure(true), so the unit stays put while the numbers scroll. Until
            // then mUnitOffset stays 0.
            if (mFirstMeasure) {
                mUnitOffset = mCurrentScrollOffset;
                mFirstMeasure = false;
            }
            // Index 1 is the middle slot of the wheel and gets color1, the font5 size and bold.
            // The other slots get color4, font7 and normal weight.
            if (i != 1) {
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color4));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font7));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT);

            } else {
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color1));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font5));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT_BOLD);

            }

            // The offset replaces x for every row. With a 300px view, 30dp and density 2, LEFT
            // gives 210 and RIGHT gives 90; without an offset x stays at 150.
            if (mIsOffset) {
                if (mType == OFFSET_TYPE_LEFT) {
                    x = (mRight - mLeft) / 2 + dp2px(mOffset);
                } else if (mType == OFFSET_TYPE_RIGHT) {
                    x = (mRight - mLeft) / 2 - dp2px(mOffset);
                }
            }

            // Rows other than the middle are drawn only when the wheel is shown; the middle row is
            // always drawn.
            if (drawSelectorWheel && i != 1) {
                mSelectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                canvas.drawText(scrollSelectorValue, x, y, mSelectorWheelPaint);
            } else if (i == 1) {
                mSelectorWheelPaint.getTextBounds(scrollSelectorValue, 0, scrollSelectorValue.length(), bounds);
                canvas.drawText(scrollSelectorValue, x, y, mSelectorWheelPaint);
            }

            // The paint is reset to the middle-row style before each unit draw. The unit is drawn
            // once per row, always at the same position.
            if (mIsCanvasUnit) {
                mSelectorWheelPaint.setColor(mContext.getResources().getColor(R.color.color1));
                mSelectorWheelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.font5));
                mSelectorWheelPaint.setTypeface(Typeface.DEFAULT_BOLD);

                drawUnit(canvas, bounds, x, mUnitString);
            }

            y += mSelectorElementHeight;
        }


        // draw the selection dividers (only if the wheel is shown)
        if (drawSelectorWheel && mSelectionDivider != null) {
            // draw the top divider
            mSelectionDivider = new ColorDrawable(Color.parseColor("#a0c4c4c4"));
            // Each draw builds a fresh translucent gray drawable, replacing the one set in
            // getMyValue, and the null check depends on getMyValue having found the
            // mSelectionDivider field. Both dividers are 2px bands from 0 to mRight: the top one
            // starts at the platform's top divider position, and the bottom one ends at the
            // platform's bottom divider position.
            int topOfTopDivider = mTopSelectionDividerTop;
            mSelectionDivider.setBounds(0, topOfTopDivider, mRight, topOfTopDivider + 2);
            mSelectionDivider.draw(canvas);

            // draw the bottom divider
            int bottomOfBottomDivider = mBottomSelectionDividerBottom;
            mSelectionDivider.setBounds(0, bottomOfBottomDivider - 2, mRight, bottomOfBottomDivider);
            mSelectionDivider.draw(canvas);
        }
    }

    /**
     * When true, the next onDraw records the current scroll offset as the unit's vertical anchor
     * and then clears the flag.
     */
    public void setFirstMeasure(boolean measure) {
        this.mFirstMeasure = measure;
    }

    /**
     * mUnitString must be set before this is enabled, because drawUnit measures the string on
     * every row.
     */
    public void setIsCanvasUnit(boolean isCanvasUnit) {
        this.mIsCanvasUnit = isCanvasUnit;
    }

    /**
     * 设置是否偏移
     */
    public void setIsOffsetType(boolean isOffset, int offsetType) {
        // offsetType should be OFFSET_TYPE_LEFT or OFFSET_TYPE_RIGHT; any other value leaves x
        // centered even when isOffset is true.
        this.mIsOffset = isOffset;
        this.mType = offsetType;
    }

    public void setUnitString(String unitString) {
        this.mUnitString = unitString;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

}
