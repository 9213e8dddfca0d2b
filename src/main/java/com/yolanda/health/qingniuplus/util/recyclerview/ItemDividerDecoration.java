/*
 * Draws a horizontal divider under each visible RecyclerView child except the last, inset by fixed
 * left and right amounts. getItemOffsets reserves the divider's intrinsic height below every item,
 * and onDraw calls drawVertical to paint the drawable into that space before the children are
 * drawn.
 */
package com.yolanda.health.qingniuplus.util.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 继承ItemDecoration的分割线decoration
 */

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mLeft;
    private int mRight;


    public ItemDividerDecoration(Drawable divider, int left, int right) {
        mDivider = divider;
        mLeft = left;
        mRight = right;
    }

    //绘制分割线的方法
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Horizontal extent is the parent's padding plus the extra left and right insets given to
        // the constructor.
        final int left = parent.getPaddingLeft() + mLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - mRight;

        //检测子布局的个数
        final int childCount = parent.getChildCount();
        //遍历每个子view，在底部绘制分割线
        for (int i = 0; i < childCount; i++) {

            //最后一项不绘制底部分割线
            if (i == childCount - 1) {
                break;
            }
            final View child = parent.getChildAt(i);

            //borderParams中包括了子View四周的margin值
            final RecyclerView.LayoutParams borderParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            //确定分割线上边
            final int top = child.getBottom() + borderParams.bottomMargin;

            //确定分割线下边
            final int bottom = top + mDivider.getIntrinsicHeight();

            //绘制分割线，只预留出左右的空间
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置分割线的上下左右空间，默认只预留出底部的空间，即高度
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        //绘制分割线
        drawVertical(c, parent);

    }


}
