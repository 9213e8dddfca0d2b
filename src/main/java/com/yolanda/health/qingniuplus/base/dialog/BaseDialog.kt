/*
 * Gives dialogs a fixed setup order and shared styling helpers. onCreate calls initPreContent and
 * then initBinding. It sets the content view from the binding if one was set and from
 * setLayoutId() otherwise, then runs initView, initData and initListener. BaseBuilder collects
 * gravity, outside-touch dismissal and dim amount through chainable setters, and its initDialog
 * applies them to a built dialog's window.
 */
package com.yolanda.health.qingniuplus.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R

abstract class BaseDialog(context: Context, themeResId: Int = R.style.myDialogTheme) :
    Dialog(context, themeResId) {

    /**
     * Converts dp to pixels with the display density; at density 3.0, 4dp becomes 12px.
     */
    protected fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    /**
     * Stays null unless a subclass sets it; onCreate reads it right after initBinding, and null
     * makes it fall back to setLayoutId().
     */
    protected var mViewBinding: ViewBinding? = null

    /** The same binding as mViewBinding, under the name that initBinding() sets. */
    protected var binding: ViewBinding?
        @JvmName("getBindingValue")
        get() = mViewBinding
        @JvmName("setBindingValue")
        set(value) {
            mViewBinding = value
        }

    /**
     * setBinding and getBinding take the JVM signatures the binding property would generate by
     * default, which is why its accessors carry JvmName renames.
     */
    protected fun setBinding(value: ViewBinding?) {
        mViewBinding = value
    }

    protected fun getBinding(): ViewBinding? = mViewBinding

    /**
     * Fill and stroke colours are resource ids resolved through ContextCompat. cornerRadius is
     * given in dp and converted, while strokeWight goes to setStroke unconverted as pixels, so the
     * default 0 draws no stroke.
     */
    protected fun setViewBackground(
        view: View,
        fillColorResId: Int = R.color.color9,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        strokeColorResId: Int = R.color.color9
    ) {
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(context, fillColorResId))
        drawable.cornerRadius = dpToPx(cornerRadius)
        drawable.setStroke(strokeWight, ContextCompat.getColor(context, strokeColorResId))
        view.background = drawable
    }

    /**
     * Builds the same drawable as setViewBackground, but takes colours that are already ARGB ints,
     * so no resource is looked up.
     */
    protected fun setViewBackgroundDirect(
        view: View,
        @ColorInt fillColor: Int = Color.WHITE,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        @ColorInt strokeColor: Int = Color.WHITE
    ) {
        val drawable = GradientDrawable()
        drawable.setColor(fillColor)
        drawable.cornerRadius = dpToPx(cornerRadius)
        drawable.setStroke(strokeWight, strokeColor)
        view.background = drawable
    }

    /**
     * Has a single method, so a lambda can be passed wherever this listener is expected.
     */
    fun interface ItemOnClickListener {
        fun onItemClick()
    }

    abstract class BaseBuilder<B, D : BaseDialog>(context: Context) {

        /**
         * The JvmName renames keep this property's accessors from clashing with getContext()
         * below.
         */
        @get:JvmName("contextValue")
        @set:JvmName("setContextValue")
        protected var context: Context = context

        /** The same context, for builders that use the getter form. */
        protected fun getContext(): Context = context


        private var themeResId: Int = R.style.myDialogTheme
        private var mGravity = Gravity.CENTER
        /**
         * Defaults to true. initDialog passes it to both setCanceledOnTouchOutside and
         * setCancelable, so false also stops the back key from closing the dialog.
         */
        private var outSideClickDismiss: Boolean = true
        private var alpha = 0.4f

        protected val builderContext get() = context

        /**
         * Each setter returns dialogBuilder, so a chain like
         * setGravity(Gravity.BOTTOM).setAlpha(0.6f) keeps the concrete builder type.
         */
        open fun setThemeResId(themeResId: Int): B {
            this.themeResId = themeResId
            return dialogBuilder
        }

        open fun setGravity(mGravity: Int): B {
            this.mGravity = mGravity
            return dialogBuilder
        }

        open fun setOutSideClickDismiss(outSideClickDismiss: Boolean): B {
            this.outSideClickDismiss = outSideClickDismiss
            return dialogBuilder
        }

        open fun setAlpha(alpha: Float): B {
            this.alpha = alpha
            return dialogBuilder
        }

        /** What every setter returns: the concrete builder, so calls chain into its own setters. */
        protected abstract var dialogBuilder: B

        abstract fun build(): D

        /**
         * The decor view gets 40dp of left and right padding under a MATCH_PARENT width, so the
         * content spans the screen width minus 80dp. On a 1080px-wide screen at density 3 that is
         * 840px, and the height wraps the content.
         */
        open fun initDialog(dialog: D) {
            dialog.window?.decorView?.setPadding(
                QNSizeUtils.dp2px(40F), 0, QNSizeUtils
                    .dp2px(40F), 0
            )
            //    dialog的位置
            val params: WindowManager.LayoutParams? = dialog.window?.attributes
            params?.gravity = mGravity
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //    设置窗体后面的透明度 0-1 完全透明到不透明
            params?.dimAmount = alpha
            dialog.window?.attributes = params
            dialog.setCanceledOnTouchOutside(outSideClickDismiss)
            dialog.setCancelable(outSideClickDismiss)
        }
    }

    protected open fun initPreContent() {

    }

    /** Sets binding (the content view) before it is shown. */
    protected open fun initBinding() {

    }

    /**
     * The order matters: initBinding must set mViewBinding before the content view is chosen, and
     * initView runs only after setContentView so the views it looks up exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPreContent()
        initBinding()
        mViewBinding?.let {
            setContentView(it.root)
        } ?: setContentView(setLayoutId())
        initView()
        initData()
        initListener()
    }

    /**
     * Must be implemented even when a binding is used, but it is only called when mViewBinding is
     * still null after initBinding.
     */
    abstract fun setLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()
}
