/*
 * Lays out a weight gauge from an inflated layout: a calibration view plus text views for the
 * weight, unit, description, range ends and date. The setters only store values (and push the
 * current weight into the calibration view), then invalidate. onDraw turns that state into text,
 * sizes and margins derived from the calibration view's radii and visible angle. Text sizes and
 * the description flag are read once from XML attributes during construction.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

import kotlin.math.pow
import kotlin.math.sin

/**
 * 体重仪表盘 control
 */
class WeightDashBoard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mWeightString = "0.0"
    private var mDescString = ""
    private var maxWeight = 150f

    private var mCalibraView: DashboardCalibraView? = null
    private var mAnchorTv: TextView? = null
    private var mValueTv: TextView? = null
    private var mDescTv: TextView? = null
    private var mStartTv: TextView? = null

    private var mEndTv: TextView? = null
    private var mDateTv: TextView? = null

    /**
     * 当前体重值字体大小,单位为px
     */
    private var mValueTvSize = 0f

    /**
     * 单位字体大小
     */
    private var mUnitTvSize = 0f

    /**
     * 起始字体大小
     */
    private var mStartTvSize = 0f

    /**
     * 终点字体大小
     */
    private var mEndTvSize = 0f

    /**
     * 状态描述字体大小
     */
    private var mDescTvSize = 0f

    private var mDateTvSize = 0f

    /**
     * 是否显示描述文本
     */
    private var mIsShowDescTv = false

    /**
     * Adds 0.5 but keeps the Float, so 26dp at density 2 returns 52.5.
     */
    private fun dip2px(dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mCalibraView == null) return
        // maxWeight is pushed into the calibration view on every draw, so a change made by
        // setDescString reaches it only once the invalidate leads to onDraw.
        mCalibraView!!.maxWeight = maxWeight
        // With r = insideRadius and a = (360 - visiableCentralAngle) / 2, this equals r times cos
        // a for a up to 90; for example, r 100 and a visible angle of 270 give a = 45 and about
        // 70.7.
        var anchorTvTopMarginValue = Math.sqrt(
            mCalibraView!!.insideRadius.toDouble().pow(2.toDouble()).toFloat() - (mCalibraView!!.insideRadius * 2 * sin(
                Math.toRadians(
                    (360 - mCalibraView!!.visiableCentralAngle) / 2.0
                )
            ) / 2.0).pow(2.toDouble())
        )
        //根据mValueTvSize设置Value的起始position
        anchorTvTopMarginValue =
            mCalibraView!!.outSideRadiusWithWidth - anchorTvTopMarginValue + mValueTvSize / 2
        // Continuing the example with outSideRadiusWithWidth 120 and mValueTvSize 52, the anchor
        // margin is 120 - 70.7 + 26 = 75.3. The description margin is smaller than that by 6dp
        // plus the unit text size.
        var valueTvTopMarginValue = anchorTvTopMarginValue - QNSizeUtils.dp2px(6f) - mUnitTvSize
        if (mAnchorTv != null) {
            mAnchorTv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueTvSize)
            mAnchorTv!!.text = mWeightString
        }
        if (mValueTv != null) {
            var params = mValueTv!!.layoutParams as LayoutParams
            params.topMargin = anchorTvTopMarginValue.toInt()
            val valueAndUnitBuilder: SpannableStringBuilder =
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    mWeightString,
                    UnitUtils.getWeightUnit(),
                    QNSizeUtils.px2sp(mValueTvSize),
                    QNSizeUtils.px2sp(mUnitTvSize),
                    6
                )
            mValueTv!!.text = valueAndUnitBuilder
        }
        if (mDescTv != null) {
            if (mIsShowDescTv) {
                mDescTv!!.visibility = VISIBLE
                var params = mDescTv!!.layoutParams as LayoutParams
                params.topMargin = valueTvTopMarginValue.toInt()
                mDescTv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTvSize)
                mDescTv!!.text = mDescString
            } else {
                mDescTv!!.visibility = GONE
            }
        }
        if (mStartTv != null) {
            // Start and end labels get the same inset: outSideRadiusWithWidth minus
            // insideRadiusWithWidth times sin a. With 120, 100 and a = 45, that is about 49px.
            var startLeftMargin = mCalibraView!!.outSideRadiusWithWidth - mCalibraView!!.insideRadiusWithWidth * sin(
                Math.toRadians(
                    (360 - mCalibraView!!.visiableCentralAngle) / 2.0
                )
            )
            var params = mStartTv!!.layoutParams as LayoutParams
            params.setMarginStart(startLeftMargin.toInt())
            mStartTv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStartTvSize)
        }
        if (mEndTv != null) {
            var endRightMargin = mCalibraView!!.outSideRadiusWithWidth - mCalibraView!!.insideRadiusWithWidth * sin(
                Math.toRadians(
                    (360 - mCalibraView!!.visiableCentralAngle) / 2.0
                )
            )
            var params = mEndTv!!.layoutParams as LayoutParams
            params.setMarginEnd(endRightMargin.toInt())
            mEndTv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEndTvSize)
            // The end label shows maxWeight, which setDescString sets to twice the standard
            // weight; a standard weight of 60 gives 120kg or 240斤.
            if (UnitUtils.isUnitKg()) {
                // The jin value is twice the kg value, since one jin is half a kilogram.
                mEndTv!!.text = "${Math.round(maxWeight)}kg"
            } else {
                mEndTv!!.text = "${Math.round(maxWeight * 2)}斤"
            }
        }
        if (mDateTv != null) {
            mDateTv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDateTvSize)
        }
    }

    init {
        // Inflation must come first so the findViewById lookups below find the layout's children.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where all
        // the layout work here happens.
        LayoutInflater.from(context).inflate(R.layout.dashboard, this)
        mCalibraView = findViewById(R.id.calibraView)
        mAnchorTv = findViewById(R.id.anchorTv)
        mValueTv = findViewById(R.id.valueTv)
        mDescTv = findViewById(R.id.descTv)
        mStartTv = findViewById(R.id.startTv)
        mEndTv = findViewById(R.id.endTv)
        mDateTv = findViewById(R.id.dateTv)
        setWillNotDraw(false)
        // The attributes are read by raw position in the styleable array. The calibration view
        // reads its own attributes from the same array before recycle, and nothing can be read
        // after it.
        val typedArray = context.obtainStyledAttributes(attrs, com.torravel.health.R.styleable.WeightDashBoard)
        if (mCalibraView != null) {
            mCalibraView!!.initAttrs(context, typedArray)
        }
        mValueTvSize =
            typedArray.getDimension(21, dip2px(26f))
        mUnitTvSize =
            typedArray.getDimension(20, dip2px(12f))
        mStartTvSize =
            typedArray.getDimension(19, dip2px(10f))
        mEndTvSize = typedArray.getDimension(5, dip2px(10f))
        mDescTvSize = typedArray.getDimension(4, dip2px(12f))
        mDateTvSize = typedArray.getDimension(3, dip2px(12f))
        mIsShowDescTv = typedArray.getBoolean(10, false)
        typedArray.recycle()
    }

    /**
     * 设置时间字符串
     */
    fun setDateString(dateString: String) {
        // Start and end labels become INVISIBLE, which keeps their layout space, and nothing in
        // this class makes them visible again.
        if (mDateTv != null) {
            mDateTv!!.text = dateString
            mDateTv!!.visibility = VISIBLE
        }
        if (mStartTv != null) {
            mStartTv!!.visibility = INVISIBLE
        }
        if (mEndTv != null) {
            mEndTv!!.visibility = INVISIBLE
        }
        invalidate()
    }

    /**
     * 设置状态描述字符串
     *
     * @param descString     描述文本
     * @param standardWeight 标准体重
     */
    fun setDescString(descString: String, standardWeight: Double) {
        // The stored maxWeight is double the given standard weight; the description text appears
        // only when the XML flag enabled it.
        maxWeight = standardWeight.toFloat() * 2
        mDescString = descString
        invalidate()
    }

    /**
     * 设置体重字符串
     */
    fun setWeightString(weightString: String) {
        mWeightString = weightString
        if (mCalibraView != null) {
            // In non-kg mode the string is halved before it reaches the calibration view,
            // mirroring the end label's doubling, so "120" becomes 60; a non-numeric string makes
            // toFloat throw.
            val currentWeight =
                if (UnitUtils.isUnitKg()) weightString.toFloat() else weightString.toFloat() / 2
            mCalibraView!!.curWeight = currentWeight
        }
        invalidate()
    }
}
