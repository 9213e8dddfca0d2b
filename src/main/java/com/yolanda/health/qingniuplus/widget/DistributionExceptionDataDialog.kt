/*
 * Shows a modal prompt with an optional title, an optional user row (avatar and name), an optional
 * message and up to two buttons. The nested Builder collects text, listeners and button colours in
 * its own fields. build() creates the dialog, passes it to initDialog and copies each value onto
 * it. The dialog inflates its view binding in initBinding. initView then hides each part whose
 * text is empty and resolves the four button colours, and initListener wires each button to run
 * its callback and then dismiss.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.torravel.health.databinding.DialogDistributionExceptionDataBinding
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

/**
 * @Description: 发现新数据提示
 */
class DistributionExceptionDataDialog(con: Context, res: Int = R.style.myDialogTheme) :
    BaseDialog(con, res) {

    /**
     * An empty title hides titleTv. The same empty-means-hidden rule applies to message,
     * negativeText and positiveText in initView.
     */
    private var title = "" //标题
    private var message: CharSequence = "" //内容
    /**
     * The user row is hidden only when both userHead and userName are empty.
     */
    private var userHead = ""
    private var userName = ""

    /**
     * These are hex strings for Color.parseColor, and they decide the colour only while the
     * matching ResId field below is 0. initView parses all four, and parseColor throws
     * IllegalArgumentException on an empty string, so these need the non-empty values the Builder
     * supplies.
     */
    private var okButtonTitleColor = ""//弹框"确定"按钮字体颜色
    private var okButtonBgColor = ""//弹框"确定"按钮背景颜色
    private var cancelButtonTitleColor = ""//弹框"取消"按钮字体颜色
    private var cancelButtonBgColor = ""//弹框"取消"按钮背景颜色

    /**
     * A nonzero colour resource id overrides the matching hex string. 0 means no resource was set.
     */
    private var okButtonTitleColorResId: Int = 0//弹框"确定"按钮字体颜色
    private var okButtonBgColorResId: Int = 0//弹框"确定"按钮背景颜色
    private var cancelButtonTitleColorResId: Int = 0//弹框"取消"按钮字体颜色
    private var cancelButtonBgColorResId: Int = 0//弹框"取消"按钮背景颜色

    /**
     * These are nullable. A click with no listener still dismisses the dialog.
     */
    private var positiveOnClickListener: ItemOnClickListener? = null//dialog的positive回调
    private var negativeOnClickListener: ItemOnClickListener? = null //dialog的negative回调

    private var negativeText = ""//dialog的negativeText
    private var positiveText = ""//dialog的positiveText
    /**
     * Assigned in initBinding. initView and initListener read it, so reaching them before
     * initBinding throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DialogDistributionExceptionDataBinding

    override fun initBinding() {
        setBinding(DialogDistributionExceptionDataBinding.inflate(layoutInflater))
        // Reads back the binding just stored by setBinding and casts it, so later code can reach
        // the typed views.
        viewBinding = getBinding() as DialogDistributionExceptionDataBinding
    }

    /**
     * Protected; Builder.build calls these four setters right after creating the dialog.
     */
    protected fun setPositiveOnClickListener(listener: ItemOnClickListener?) {
        positiveOnClickListener = listener
    }

    protected fun setNegativeOnClickListener(listener: ItemOnClickListener?) {
        negativeOnClickListener = listener
    }

    protected fun setPositiveText(text: String) {
        positiveText = text
    }

    protected fun setNegativeText(text: String) {
        negativeText = text
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_distribution_exception_data
    }

    override fun initView() {

        if (title.isEmpty()) {
            viewBinding.titleTv.visibility = View.GONE
        } else {
            viewBinding.titleTv.visibility = View.VISIBLE
            viewBinding.titleTv.text = title
        }

        // If only the name is set, the row still shows, with userHead empty and therefore the
        // default avatar.
        if (userHead.isEmpty() && userName.isEmpty()) {
            viewBinding.userLl.visibility = View.GONE
        } else {
            // userHead doubles as a selector for the fallback drawable. For example, "0" and "1"
            // pick their own drawables, while a URL or an empty string falls to
            // user_default_avatar.
            val avatar = when (userHead) {
                "0" -> R.drawable.common_user_famale
                "1" -> R.drawable.common_user_male
                else -> {
                    R.drawable.user_default_avatar
                }
            }
            viewBinding.userLl.visibility = View.VISIBLE
            viewBinding.userNameTv.paint.isFakeBoldText = true
            // Names longer than 9 chars keep the first 9 plus an ellipsis. For example,
            // "Christopher" (11) becomes "Christoph…". The count is in UTF-16 chars, not visible
            // glyphs.
            viewBinding.userNameTv.text = if (userName.length > 9){
                "${userName.substring(0,9)}…"
            }else{
                userName
            }
            // The placeholder and the error image are the same avatar, so that drawable shows both
            // while loading and if the load fails. The size comes from the view's current width
            // and height.
            val requestOptions = RequestOptions()
                .placeholder(avatar)
                .error(avatar)
                .override(viewBinding.userHeadIv.width, viewBinding.userHeadIv.height)
                .centerInside()
            // userHead itself is the image source passed to load.
            GlideApp.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(userHead)
                .into(viewBinding.userHeadIv)
        }

        if (message.isEmpty()) {
            viewBinding.contentTv.visibility = View.GONE
        } else {
            viewBinding.contentTv.visibility = View.VISIBLE
            viewBinding.contentTv.text = message
        }

        if (negativeText.isEmpty()) {
            viewBinding.negativeBtn.visibility = View.GONE
        } else {
            viewBinding.negativeBtn.visibility = View.VISIBLE
            viewBinding.negativeBtn.text = negativeText
        }

        if (positiveText.isEmpty()) {
            viewBinding.positiveBtn.visibility = View.GONE
        } else {
            viewBinding.positiveBtn.visibility = View.VISIBLE
            viewBinding.positiveBtn.text = positiveText
        }

        // The button row collapses only when both buttons are hidden, so one visible button keeps
        // the row shown.
        if (positiveText.isEmpty() && negativeText.isEmpty()) {
            viewBinding.btnLl.visibility = View.GONE
        } else {
            viewBinding.btnLl.visibility = View.VISIBLE
        }

        var okButtonTitleColorInt: Int = Color.parseColor(okButtonTitleColor)//弹框"确定"按钮字体颜色
        var okButtonBgColorInt: Int = Color.parseColor(okButtonBgColor)//弹框"确定"按钮背景颜色
        var cancelButtonTitleColorInt: Int = Color.parseColor(cancelButtonTitleColor)//弹框"取消"按钮字体颜色
        var cancelButtonBgColorInt: Int = Color.parseColor(cancelButtonBgColor)//弹框"取消"按钮背景颜色

        // The resource id wins when nonzero. For example, with okButtonTitleColorResId 0 the
        // default hex string from the Builder is used. With a nonzero id, the resource colour is
        // used and the string has no effect on the button.
        okButtonTitleColorInt = if (okButtonTitleColorResId == 0) {
            Color.parseColor(okButtonTitleColor)
        } else {
            context.resources.getColor(okButtonTitleColorResId)
        }

        okButtonBgColorInt = if (okButtonBgColorResId == 0) {
            Color.parseColor(okButtonBgColor)
        } else {
            context.resources.getColor(okButtonBgColorResId)
        }

        cancelButtonTitleColorInt = if (cancelButtonTitleColorResId == 0) {
            Color.parseColor(cancelButtonTitleColor)
        } else {
            context.resources.getColor(cancelButtonTitleColorResId)
        }

        cancelButtonBgColorInt = if (cancelButtonBgColorResId == 0) {
            Color.parseColor(cancelButtonBgColor)
        } else {
            context.resources.getColor(cancelButtonBgColorResId)
        }

        // The outer view gets a colour resource id, while the buttons get the colour ints resolved
        // above through the Direct variant.
        setViewBackground(viewBinding.allView, R.color.color9, 15F)
        setViewBackgroundDirect(viewBinding.positiveBtn, okButtonBgColorInt, 19F)
        setViewBackgroundDirect(viewBinding.negativeBtn, cancelButtonBgColorInt, 19F)
        viewBinding.positiveBtn.setTextColor(okButtonTitleColorInt)
        viewBinding.negativeBtn.setTextColor(cancelButtonTitleColorInt)
    }

    override fun initListener() {
        // The listener is called first, and the dialog is then dismissed whether or not a listener
        // was set.
        viewBinding.positiveBtn.setOnClickListener {
            positiveOnClickListener?.onItemClick()
            dismiss()
        }
        viewBinding.negativeBtn.setOnClickListener {
            negativeOnClickListener?.onItemClick()
            dismiss()
        }
    }

    /**
     * Nothing to load; all content is copied in by Builder.build.
     */
    override fun initData() {}

    /**
     * This is a fluent builder. Each setter returns dialogBuilder rather than this, so
     * replaceDialogBuilder can redirect the chain.
     */
    class Builder(context: Context) :
        BaseBuilder<Builder, DistributionExceptionDataDialog>(context) {
        /**
         * Builder defaults: empty texts hide their parts. The four colour strings start as
         * non-empty hex values so parsing in initView succeeds unless a setter replaces them with
         * an empty or malformed string.
         */
        private var title = ""
        private var message: CharSequence = ""
        private var userHead = ""
        private var userName = ""
        private var okButtonTitleColor = "#FFFFFF"//弹框"确定"按钮字体颜色
        private var okButtonBgColor = "#FF5882F5"//弹框"确定"按钮背景颜色
        private var cancelButtonTitleColor = "#626366"//弹框"取消"按钮字体颜色
        private var cancelButtonBgColor = "#E6E7F0"//弹框"取消"按钮背景颜色
        /**
         * These stay 0 unless an Int overload sets them, which leaves the hex strings in charge.
         */
        private var okButtonTitleColorResId: Int = 0//弹框"确定"按钮字体颜色
        private var okButtonBgColorResId: Int = 0//弹框"确定"按钮背景颜色
        private var cancelButtonTitleColorResId: Int = 0//弹框"取消"按钮字体颜色
        private var cancelButtonBgColorResId: Int = 0//弹框"取消"按钮背景颜色
        private var positiveOnClickListener: ItemOnClickListener? = null//dialog的positive回调
        private var negativeOnClickListener: ItemOnClickListener? = null //dialog的negative回调
        private var negativeText = ""//dialog的negativeText
        private var positiveText = ""//dialog的positiveText
        /**
         * Every setter returns this field, which starts as the builder itself, so a chain keeps
         * working on the same instance until replaceDialogBuilder swaps it.
         */
        override var dialogBuilder: Builder = this

        protected fun replaceDialogBuilder(dialogBuilder: Builder) {
            this.dialogBuilder = dialogBuilder
        }

        /**
         * Creates a fresh dialog per call and hands it to initDialog. It then copies every builder
         * field onto it, so calling build twice gives two independent dialogs with the same
         * settings.
         */
        override fun build(): DistributionExceptionDataDialog {
            val dialog = DistributionExceptionDataDialog(getContext())
            initDialog(dialog)
            dialog.title = title
            dialog.message = message
            dialog.userHead = userHead
            dialog.userName = userName
            // Text and listeners go through the dialog's protected setters, and the other fields
            // are assigned directly. Both ways only store the value.
            dialog.setNegativeText(negativeText)
            dialog.setNegativeOnClickListener(negativeOnClickListener)
            dialog.setPositiveText(positiveText)
            dialog.setPositiveOnClickListener(positiveOnClickListener)
            dialog.okButtonTitleColor = okButtonTitleColor
            dialog.okButtonBgColor = okButtonBgColor
            dialog.cancelButtonTitleColor = cancelButtonTitleColor
            dialog.cancelButtonBgColor = cancelButtonBgColor
            dialog.okButtonTitleColorResId = okButtonTitleColorResId
            dialog.okButtonBgColorResId = okButtonBgColorResId
            dialog.cancelButtonTitleColorResId = cancelButtonTitleColorResId
            dialog.cancelButtonBgColorResId = cancelButtonBgColorResId
            return dialog
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return dialogBuilder
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return dialogBuilder
        }

        fun setUserHead(userHead: String): Builder {
            this.userHead = userHead
            return dialogBuilder
        }

        fun setUserName(userName: String): Builder {
            this.userName = userName
            return dialogBuilder
        }

        /**
         * Empty text hides the button in initView even when a listener is given, so that listener
         * can never fire.
         */
        fun setNegative(negativeText: String, listener: ItemOnClickListener?): Builder {
            this.negativeText = negativeText
            this.negativeOnClickListener = listener
            return dialogBuilder
        }

        fun setPositive(positiveText: String, listener: ItemOnClickListener?): Builder {
            this.positiveText = positiveText
            this.positiveOnClickListener = listener
            return dialogBuilder
        }

        /**
         * The String overloads take a hex colour for Color.parseColor. The Int overloads below
         * take a colour resource id, which takes priority when nonzero.
         */
        fun setOkButtonTitleColor(colorString: String): Builder {
            this.okButtonTitleColor = colorString
            return dialogBuilder
        }

        fun setOkButtonBgColor(colorString: String): Builder {
            this.okButtonBgColor = colorString
            return dialogBuilder
        }

        fun setCancelButtonTitleColor(colorString: String): Builder {
            this.cancelButtonTitleColor = colorString
            return dialogBuilder
        }

        fun setCancelButtonBgColor(colorString: String): Builder {
            this.cancelButtonBgColor = colorString
            return dialogBuilder
        }

        /**
         * Passing 0 clears the resource override and falls back to the hex string.
         */
        fun setOkButtonTitleColor(colorResId: Int): Builder {
            this.okButtonTitleColorResId = colorResId
            return dialogBuilder
        }

        fun setOkButtonBgColor(colorResId: Int): Builder {
            this.okButtonBgColorResId = colorResId
            return dialogBuilder
        }

        fun setCancelButtonTitleColor(colorResId: Int): Builder {
            this.cancelButtonTitleColorResId = colorResId
            return dialogBuilder
        }

        fun setCancelButtonBgColor(colorResId: Int): Builder {
            this.cancelButtonBgColorResId = colorResId
            return dialogBuilder
        }

    }

}
