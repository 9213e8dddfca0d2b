/*
 * Shows a one-time notice, as a fixed-size dialog that the user cannot cancel, that an entry point
 * has moved, in one of two variants picked by isFamilyPage: the family page or the recipe plan.
 * onCreate sets the bound layout as the content, then initDialog sizes and styles the window, then
 * initView fills the title, image and highlighted text and wires the button. The button switches
 * the main activity to the new tab and page, then dismisses. showDialog shows the dialog and saves
 * a per-user flag for the variant. Priority level 20 orders it against other PriorityDialogs, and
 * dismiss also calls hideDialog.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.torravel.health.databinding.DialogFamilyAndDietaryPageMigrationBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 家人主页、食谱方案入口迁移的弹框提示
 **/
class FamilyAndDietaryPageMigrationDialog(
    context: Context,
    themeResId: Int = R.style.myDialogTheme
) : Dialog(context, themeResId), PriorityDialog {
    /**
     * Inflated with no parent and not attached, so its size comes from the window attributes set
     * in initDialog.
     */
    private val mViewBinding by lazy { DialogFamilyAndDietaryPageMigrationBinding.inflate(LayoutInflater.from(context), null, false) }

    /**
     * Only the secondary constructor sets this; with the primary constructor it stays null, so the
     * button's MainComposeActivity check fails and a click only dismisses.
     */
    private var mContext: Context? = null

    //是否是家人主页
    private var isFamilyPage: Boolean = false

    /**
     * Always uses myDialogTheme and records which variant initView will build.
     */
    constructor(context: Context, isFamilyPage: Boolean) : this(
        context,
        R.style.myDialogTheme
    ) {
        this.mContext = context
        this.isFamilyPage = isFamilyPage
    }

    /**
     * 将dp转换为px
     */
    private fun dp2px(dp: Float): Float {
        // Scales by screen density, e.g. 280dp at density 3.0 gives 840px.
        val r: Resources = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.displayMetrics
        )
    }

    private fun initDialog() {
        // Clears the decor padding so the 280dp width is the card's real width.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = dp2px(280f).toInt()
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.dimAmount = 0.4f
        window?.setAttributes(lp)
        // Neither an outside touch nor back closes it, so the button's dismiss is the only way
        // out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        mViewBinding.llPageMigration.apply {
            //圆角值
            val cornerRadius = 16f
            //背景颜色
            val backgroundColor = Color.WHITE
            // White fill with 16dp rounded corners; the zero stroke width draws no border.
            val whiteBg = GradientDrawable().apply {
                setColor(backgroundColor)
                this.cornerRadius = dp2px(cornerRadius)
                // 描边
                val strokeWidth = 0
                val strokeColor = Color.WHITE
                this.setStroke(strokeWidth, strokeColor)
            }
            this.background = whiteBg
        }

    }

    private fun initView() {
        //设置背景图、标题，按钮跳转
        if (isFamilyPage) {
            //家人主页图文设置
            val spannableString = SpannableString("家人主页入口已调整至「我的」功能页面")
            spannableString.let {
                // Indices 10 to 14 (end exclusive) cover 「我的」, which is made bold and coloured
                // CT1.
                it.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 10, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // 设置字体颜色
                it.setSpan(ForegroundColorSpan(context.getColor(R.color.CT1)), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            mViewBinding.tvPageMigrationContent.text = spannableString
            mViewBinding.ivPageMigrationBg.setImageResource(R.drawable.iv_dialog_family_page_migration)
            mViewBinding.tvPageMigrationTitle.text = "家人主页搬家啦～"
            mViewBinding.btnPageMigration.setOnClickListener {
                // Both calls on the shared navigation view model are skipped when it is null; the
                // bar is shown before the tab switches to the mine page.
                if (mContext is MainComposeActivity) {
                    NavigationBarManager.viewModel?.changeNavigationBarShow(true)
                    NavigationBarManager.viewModel?.changeHideDropView(true)
                    (mContext as? MainComposeActivity)?.setNavigationItem(NavigationItem.MINE, "/modules/qn-plus-modules/modules-app/mine.html")
                }
                // Goes through the overridden dismiss, so hideDialog runs here too.
                dismiss()
            }
        } else {
            //食谱图文设置
            val failNum = SpannableString("原发现页的食谱方案调整至「体重服务-跟着吃」")
            failNum.let {
                // Indices 12 to the end cover 「体重服务-跟着吃」, the new location of the recipe plan.
                it.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 12, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // 设置字体颜色
                it.setSpan(ForegroundColorSpan(context.getColor(R.color.CT1)), 12, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            mViewBinding.tvPageMigrationContent.text = failNum
            mViewBinding.ivPageMigrationBg.setImageResource(R.drawable.iv_dialog_dietary_page_migration)
            mViewBinding.tvPageMigrationTitle.text = "食谱方案搬家啦～"
            mViewBinding.btnPageMigration.setOnClickListener {
                if (mContext is MainComposeActivity) {
                    NavigationBarManager.viewModel?.changeNavigationBarShow(true)
                    NavigationBarManager.viewModel?.changeHideDropView(true)
                    (mContext as? MainComposeActivity)?.setNavigationItem(NavigationItem.WEIGHT_SERVICE, "/modules/qn-plus-modules/modules-weight-mode/weight-mode-home.html?type=follow")
                }
                dismiss()
            }
        }
    }

    /**
     * 设置背景
     *
     * @param fillColor   填充背景色
     * @param cornerRadius      圆角半径(dp)，未传值则默认为0
     */
    protected fun setViewBackgroundDirect(
        view: View, @ColorInt fillColor: Int = Color.WHITE,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        @ColorInt strokeColor: Int = Color.WHITE
    ) {
        // Only the corner radius is converted from dp; the stroke width is passed on as pixels.
        view.background = GradientDrawable().apply {
            //内部颜色
            this.setColor(fillColor)
            //圆角尺寸
            this.cornerRadius = dp2px(cornerRadius)
            //描边
            this.setStroke(strokeWight, strokeColor)
        }
    }

    /**
     * 弹窗优先级、分级
     */
    override val priority: PriorityEnum get() {
        // Fixed level that ranks this dialog among other PriorityDialogs.
        return PriorityEnum.LEVEL_20
    }

    override fun dismiss() {
        // Runs before the superclass call, so priority handling is notified even though the window
        // then closes.
        hideDialog()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set first, because initDialog and initView both touch the window and the
        // binding's views.
        setContentView(mViewBinding.root)

        initDialog()

        initView()

    }

    override fun showDialog() {
        // Shown through Dialog.show, which triggers onCreate on the first show.
        super.show()
        //只弹一次，记录是否已经展示
        if (isFamilyPage) {
            // The flag is saved after showing, keyed to the master user's id, with a separate key
            // per variant, so each notice is recorded independently.
            SystemConfigRepositoryImpl.saveValue("has_show_family_page_migration_dialog", true, UserManager.masterUser.userId, 1)
        } else {
            SystemConfigRepositoryImpl.saveValue("has_show_dietary_page_migration_dialog", true, UserManager.masterUser.userId, 1)
        }
    }
}
