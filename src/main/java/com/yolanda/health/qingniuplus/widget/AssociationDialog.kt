/*
 * Shows a centered, fixed-size dialog about a family association that cannot be closed by back or
 * outside touches, in one of two modes chosen by isAssociationApply: an incoming application or an
 * approved link. The secondary constructor stores the mode and ids. onCreate attaches the binding,
 * then sizes the window and paints the backgrounds, then fills the texts and wires the buttons.
 * showDialog shows the dialog and reports the application as read. Both buttons close through the
 * overridden dismiss, which calls hideDialog before the framework dismiss.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import com.torravel.health.databinding.DialogAssociationBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class AssociationDialog(
    context: Context,
    dialogTheme: Int = R.style.myDialogTheme,
) :
    Dialog(context, dialogTheme), PriorityDialog {

    /**
     * The tag is computed on each read from the current mode, e.g. apply mode gives "ApplyDialog".
     */
    override val tag: String
        get() = if (isAssociationApply) {
            "ApplyDialog"
        } else {
            "ThroughDialog"
        }

    override val priority = PriorityEnum.LEVEL_5

    /**
     * Inflated on first access, which is setContentView in onCreate. With a null parent the root's
     * XML layout params are not applied, so the window size comes from initDialog.
     */
    private val mViewBinding: DialogAssociationBinding by lazy {
        DialogAssociationBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * With the primary constructor these defaults stay, giving empty ids and the pass mode.
     */
    private var relationApplicationId = ""
    private var relationUserId = ""
    private var isAssociationApply = false // true为申请通知，false为通过弹窗


    /**
     * Delegates with the default theme, then overwrites the fields. An omitted relationUserId
     * leaves user_id empty in the pass-mode URL.
     */
    constructor(
        context: Context,
        isAssociationApply: Boolean,
        relationApplicationId: String,
        relationUserId: String = "",
    ) : this(context, R.style.myDialogTheme) {
        this.isAssociationApply = isAssociationApply
        this.relationApplicationId = relationApplicationId
        this.relationUserId = relationUserId
    }

    /**
     * dp转px
     */
    private fun dp2px(dp: Float): Float {
        // Converts using the screen density, e.g. 280dp at density 2.0 gives 560px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun initDialog() {

        // Clearing the decor padding lets the width and height below apply to the content without
        // theme insets.
        window?.decorView?.setPadding(0, 0, 0, 0)

        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = dp2px(280f).toInt()
        lp?.height = dp2px(230f).toInt()
        lp?.dimAmount = 0.4f
        // Assigning the attributes back makes the window apply the edits. If window is null,
        // nothing changes.
        window?.attributes = lp

        setCanceledOnTouchOutside(false)
        // With both flags off, only the two button handlers can close the dialog.
        setCancelable(false)

        //设置背景色
        val blue = context.resources.getColor(R.color.MB)
        val gray = context.resources.getColor(R.color.D1)
        // Radii are in dp and are converted inside setViewBackgroundDirect.
        setViewBackgroundDirect(mViewBinding.associationConfirmBtn, blue, 20f)
        setViewBackgroundDirect(mViewBinding.associationCancelBtn, gray, 20f)
        setViewBackgroundDirect(mViewBinding.associationDialog, Color.WHITE, 15f)

    }

    private fun initView() {
        // Both titles exist in the layout. One is shown and the other is GONE, so only one takes
        // space.
        when (isAssociationApply) {
            true -> {// 申请
                mViewBinding.associationTitleApply.visibility = View.VISIBLE
                mViewBinding.associationTitlePass.visibility = View.GONE
                mViewBinding.associationTitleApply.text = context.getString(R.string.association_title_apply)
                mViewBinding.associationContent.text = context.getString(R.string.association_content_apply)
                mViewBinding.associationTip.text = context.getString(R.string.association_tip_apply)
            }
            false -> {// 通过
                mViewBinding.associationTitleApply.visibility = View.GONE
                mViewBinding.associationTitlePass.visibility = View.VISIBLE
                mViewBinding.associationTitlePass.text = context.getString(R.string.association_title_pass)
                mViewBinding.associationContent.text = context.getString(R.string.association_content_pass)
                mViewBinding.associationTip.text = context.getString(R.string.association_tip_pass)
            }
        }

        //底部按钮点击事件
        //审批申请、查看家庭页面
        mViewBinding.associationConfirmBtn.setOnClickListener {
            // The mode is re-read at click time, so the target page matches the current mode.
            when (isAssociationApply) {
                true -> {// 申请
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-family/apply-list.html"))
                }
                false -> {// 通过
                    // relationUserId is inserted into the query as is, without encoding.
                    val url = "/modules/qn-plus-modules/modules-family/home.html?user_id=$relationUserId" +
                            "&as_zone=1&set_tabbar_status=no"
                    loadByInsideBridge(NavigateBean(url))
                }
            }
            // Closes after starting navigation, through the override so hideDialog runs too.
            dismiss()
        }

        //底部取消按钮点击事件
        mViewBinding.associationCancelBtn.setOnClickListener { dismiss() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
    }

    /**
     * 直接给View设置背景颜色,也可以设置圆角
     * @param fillColor 背景填充色值
     * @param cornerRadius 圆角半径(单位 dp)
     * @param strokeWight 描边宽度
     * @param strokeColor 描边颜色
     */
    protected fun setViewBackgroundDirect(
        view: View,
        @ColorInt fillColor: Int = Color.WHITE,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        @ColorInt strokeColor: Int = Color.WHITE,
    ) {
        // Each call builds a new drawable, so views never share background state.
        val drawable = GradientDrawable()
        drawable.setColor(fillColor)
        drawable.cornerRadius = dp2px(cornerRadius)
        // The stroke width is used as raw pixels, unlike the radius. The default 0 draws no
        // visible stroke.
        drawable.setStroke(strokeWight, strokeColor)
        view.background = drawable
    }

    /**
     * The read request is sent on every showDialog call, even when relationApplicationId is empty.
     */
    override fun showDialog() {
        super.show()
        //已读家庭审批消息
        HomePageNetRequest.readPopupRelationApplication(relationApplicationId)
    }

    override fun dismiss() {
        // hideDialog runs before the framework dismiss on every close path.
        hideDialog()
        super.dismiss()
    }
}
