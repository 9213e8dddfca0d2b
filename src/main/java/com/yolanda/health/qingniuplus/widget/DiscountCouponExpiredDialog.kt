/*
 * Shows a centred, cancelable dialog listing coupons that are about to expire, sized by how many
 * there are. The secondary constructor supplies the list and the myDialogTheme style, while the
 * primary one leaves the list empty. onCreate sets the content view; then initDialog sizes the
 * window, and initView sizes the list, picks a background and binds the rows through
 * DiscountCouponExpiredDialogHolder. showDialog records the current time for the master user
 * before showing, and dismiss runs hideDialog first.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.torravel.health.databinding.DiscountCouponExpiredDialogBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bean.ListNearlyExpiredCoupon
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.ArrayList
import java.util.Date

/**
 * 优惠券即将过期的弹窗
 */
class DiscountCouponExpiredDialog(
    val mContext: Context,
    dialogTheme: Int = R.style.dialogActivityNew
) : Dialog(
    mContext,
    dialogTheme

), PriorityDialog {


    private lateinit var mAdapter: MultiItemTypeAdapter<ListNearlyExpiredCoupon.CouponsList>
    override val priority: PriorityEnum = PriorityEnum.LEVEL_19

    private val mViewBinding: DiscountCouponExpiredDialogBinding by lazy {
        DiscountCouponExpiredDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Must be filled before onCreate, since both the window height and the list height read its
     * size.
     */
    private var couponsList: ArrayList<ListNearlyExpiredCoupon.CouponsList> = arrayListOf()

    constructor(context: Context, couponsList: ArrayList<ListNearlyExpiredCoupon.CouponsList>) : this(
        context,
        R.style.myDialogTheme
    ) {
        this.couponsList = couponsList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()

    }

    /**
     * With more than one coupon the window is 364dp tall, otherwise 286dp, even for an empty list;
     * the width is fixed at 280dp.
     */
    private fun initDialog() {
        //设置高度

        val height =
            (if (couponsList.size > 1) dp2px(364f) else dp2px(286f)).toInt()//设置高度
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = dp2px(280F).toInt()//设置宽度
        lp?.height = height//设置高度
        lp?.dimAmount = 0.4f//设置背景变暗程度
        window?.attributes = lp

        // Touching outside or pressing back cancels the dialog, which goes through dismiss and
        // therefore through hideDialog.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * Converts density-independent pixels to pixels using the display density; at density 2.0,
     * 280dp gives 560px.
     */
    private fun dp2px(dp: Float): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }

    private fun initView() {
        // Looked up in the content view set in onCreate, so this works only after setContentView.
        val mRecyclerView =
            findViewById<RecyclerView>(R.id.rv_discount_coupon_expired_dialog)

        val layoutParams = mRecyclerView.layoutParams

        //设置recyclerview的高度，如果是一张券那么弹窗高度是286dp展示出整张券，多张券则弹窗高度 364dp
        if (couponsList.size > 1) {
            // With three coupons, for example, this branch uses the second background and a 156dp
            // list, twice the 78dp used for a single coupon, matching the taller window chosen in
            // initDialog.
            mViewBinding.clDiscountCouponExpiredDialog.background =
                mContext.resources.getDrawable(R.drawable.dialog_discount_coupon_expired_bg2)
            layoutParams.height = dp2px(156f).toInt()
        } else {
            mViewBinding.clDiscountCouponExpiredDialog.background =
                mContext.resources.getDrawable(R.drawable.dialog_discount_coupon_expired_bg1)
            layoutParams.height = dp2px(78f).toInt()
        }
        mRecyclerView.layoutParams = layoutParams

        // The adapter wraps couponsList itself, and the single delegate accepts every item.
        mAdapter = MultiItemTypeAdapter(mContext, couponsList)
        mAdapter.addItemViewDelegate(DiscountCouponExpiredDialogHolder())

        mViewBinding.rvDiscountCouponExpiredDialog.layoutManager =
            LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false)
        mViewBinding.rvDiscountCouponExpiredDialog.adapter = mAdapter

        mViewBinding.tvISee.setOnClickListener {
            this.dismiss()
        }

    }

    override fun showDialog() {
        // Each time the dialog is shown, the current time in milliseconds is saved under this key
        // for the master user before the dialog appears.
        SystemConfigRepositoryImpl.saveValue(
            "discount_coupon_expired_dialog_time",
            Date().time,
            UserManager.masterUser.userId,
            1
        )
        super.show()

    }


    override fun hideDialog() {
        super<PriorityDialog>.hideDialog()
    }

    override val tag: String get() {
        return super.tag
    }

    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun compareTo(other: PriorityDialog): Int {
        return super<PriorityDialog>.compareTo(other)
    }

}
