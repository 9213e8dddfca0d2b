/*
 * Shows a dialog with an optional title, two message blocks and up to two buttons, configured
 * through a chained Builder. The Builder stores text, alignment, listeners and button colors, and
 * build() copies every one of them onto a new TwoMessageDialog after initDialog. initView hides
 * any title, message or button whose text is empty, resolves each button color (a non-zero
 * resource id wins over the hex string), and registers a layout listener that rewraps the first
 * message to the view's measured width. Each button click runs its optional listener and then
 * dismisses the dialog.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.torravel.health.databinding.DialogTwoMessageBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

class TwoMessageDialog(context: Context, themeResId: Int = R.style.myDialogTheme) : BaseDialog(context, themeResId) {

    class Builder(context: Context) : BaseBuilder<Builder, TwoMessageDialog>(context) {

        /**
         * An empty title or message later hides the matching view in initView.
         */
        private var title: String = ""
        private var message: CharSequence = ""
        private var message2: CharSequence = ""

        //自定义按钮text中心，文字和背景色
        private var okButtonTitleColor: String = "#FFFFFF"
        /**
         * Hex defaults used for the buttons unless the matching resource id below is set.
         */
        private var okButtonBgColor: String = "#2DC6FA"
        private var cancelButtonTitleColor: String = "#525558"
        private var cancelButtonBgColor: String = "#EEEEEE"

        /**
         * Zero means no resource was chosen, and any non-zero id overrides the hex string of the
         * same slot in initView.
         */
        private var okButtonTitleColorResId: Int = 0
        private var okButtonBgColorResId: Int = 0
        private var cancelButtonTitleColorResId: Int = 0
        private var cancelButtonBgColorResId: Int = 0

        //内容对齐方式
        private var align: String = "center"

        private var negativeText: String = ""
        private var positiveText: String = ""

        private var negativeOnClickListener: ItemOnClickListener? = null
        private var positiveOnClickListener: ItemOnClickListener? = null

        /**
         * Every setter returns this reference, so calls can chain and end in build().
         */
        override var dialogBuilder: Builder = this

        /**
         * 设置标题
         */
        fun setTitle(title: String): Builder {
            this.title = title
            return dialogBuilder
        }

        /**
         * 内容对齐方式 [right, center, left] 默认center
         */
        fun setAlign(align: String?): Builder {
            // Only "left" or "right" is stored; null, empty, "center" or any other value keeps the
            // current value, which starts as "center".
            if (!align.isNullOrEmpty() && (align == "left" || align == "right")) {
                this.align = align
            }
            return dialogBuilder
        }

        /**
         * 设置内容
         */
        fun setMessage(message: CharSequence): Builder {
            // A Spanned message is shown as is, while plain text is rewrapped by autoSplitText
            // after layout.
            this.message = message
            return dialogBuilder
        }

        fun setMessage2(message2: CharSequence): Builder {
            this.message2 = message2
            return dialogBuilder
        }

        /**
         * 设置取消按钮文本，点击事件
         */
        fun setNegative(negativeText: String, negativeOnClickListener: ItemOnClickListener?): Builder {
            // An empty text hides the negative button; a null listener still lets the click
            // dismiss the dialog.
            this.negativeText = negativeText
            this.negativeOnClickListener = negativeOnClickListener
            return dialogBuilder
        }

        /**
         * 设置确定按钮文本，点击事件
         */
        fun setPositive(positiveText: String, positiveOnClickListener: ItemOnClickListener?): Builder {
            this.positiveText = positiveText
            this.positiveOnClickListener = positiveOnClickListener
            return dialogBuilder
        }

        /**
         * @param colorString ok按钮中心#FFFFFF
         */
        fun setOkButtonTitleColor(colorString: String): Builder {
            this.okButtonTitleColor = colorString
            return dialogBuilder
        }

        /**
         * Int overload that takes a color resource id rather than a hex string.
         */
        fun setOkButtonTitleColor(colorResId: Int): Builder {
            this.okButtonTitleColorResId = colorResId
            return dialogBuilder
        }

        /**
         * @param colorString ok按钮背景#2DC6FA
         */
        fun setOkButtonBgColor(colorString: String): Builder {
            this.okButtonBgColor = colorString
            return dialogBuilder
        }

        fun setOkButtonBgColor(colorResId: Int): Builder {
            this.okButtonBgColorResId = colorResId
            return dialogBuilder
        }

        /**
         * @param colorString cancel按钮中心#525558
         */
        fun setCancelButtonTitleColor(colorString: String): Builder {
            this.cancelButtonTitleColor = colorString
            return dialogBuilder
        }

        fun setCancelButtonTitleColor(colorResId: Int): Builder {
            this.cancelButtonTitleColorResId = colorResId
            return dialogBuilder
        }

        /**
         * @param colorString cancel按钮背景#EEEEEE
         */
        fun setCancelButtonBgColor(colorString: String): Builder {
            this.cancelButtonBgColor = colorString
            return dialogBuilder
        }

        fun setCancelButtonBgColor(colorResId: Int): Builder {
            this.cancelButtonBgColorResId = colorResId
            return dialogBuilder
        }

        override fun build(): TwoMessageDialog {
            // Uses the default theme, then lets initDialog apply the base builder's settings
            // before this builder's fields are copied.
            val twoMessageDialog = TwoMessageDialog(context)
            initDialog(twoMessageDialog)

            twoMessageDialog.title = title
            twoMessageDialog.message = message
            twoMessageDialog.message2 = message2
            twoMessageDialog.negativeText = negativeText
            twoMessageDialog.negativeOnClickListener = negativeOnClickListener
            twoMessageDialog.positiveText = positiveText
            twoMessageDialog.positiveOnClickListener = positiveOnClickListener
            twoMessageDialog.okButtonTitleColor = okButtonTitleColor
            twoMessageDialog.okButtonBgColor = okButtonBgColor
            twoMessageDialog.cancelButtonTitleColor = cancelButtonTitleColor
            twoMessageDialog.cancelButtonBgColor = cancelButtonBgColor
            twoMessageDialog.okButtonTitleColorResId = okButtonTitleColorResId
            twoMessageDialog.okButtonBgColorResId = okButtonBgColorResId
            twoMessageDialog.cancelButtonTitleColorResId = cancelButtonTitleColorResId
            twoMessageDialog.cancelButtonBgColorResId = cancelButtonBgColorResId
            twoMessageDialog.align = align
            return twoMessageDialog
        }
    }

    /**
     * Set in initBinding; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DialogTwoMessageBinding //视图

    private var title: String = ""
    private var message: CharSequence = ""
    private var message2: CharSequence = ""

    /**
     * These stay empty unless build() or the protected setters fill them.
     */
    private var okButtonTitleColor: String = ""
    private var okButtonBgColor: String = ""
    private var cancelButtonTitleColor: String = ""
    private var cancelButtonBgColor: String = ""

    private var okButtonTitleColorResId: Int = 0
    private var okButtonBgColorResId: Int = 0
    private var cancelButtonTitleColorResId: Int = 0
    private var cancelButtonBgColorResId: Int = 0
    //内容对齐方式
    private var align: String = ""

    private var negativeText: String = ""
    private var positiveText: String = ""

    private var negativeOnClickListener: ItemOnClickListener? = null
    private var positiveOnClickListener: ItemOnClickListener? = null

    override fun setLayoutId() = R.layout.dialog_two_message

    override fun initBinding() {
        setBinding(DialogTwoMessageBinding.inflate(layoutInflater))
        // Keeps a typed reference to the binding stored by the base class so views can be reached
        // by name.
        viewBinding = binding as DialogTwoMessageBinding
    }

    override fun initData() {
    }

    override fun initListener() {
        viewBinding.positiveBtn.setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing.
            positiveOnClickListener?.onItemClick()
            dismiss()
        }
        viewBinding.negativeBtn.setOnClickListener {
            negativeOnClickListener?.onItemClick()
            dismiss()
        }
    }

    override fun initView() {
        //标题
        if (title.isEmpty()) {
            viewBinding.titleTv.visibility = View.GONE
        } else {
            viewBinding.titleTv.visibility = View.VISIBLE
            viewBinding.titleTv.text = title
        }
        //内容对齐方式
        when (align) {
            "left" -> {
                // Alignment applies only to contentTv; contentTv2 keeps its layout gravity.
                viewBinding.contentTv.gravity = Gravity.TOP or Gravity.LEFT
            }

            "right" -> {
                viewBinding.contentTv.gravity = Gravity.TOP or Gravity.RIGHT
            }

            else -> {
                viewBinding.contentTv.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
        }
        //内容
        if (message.isEmpty()) {
            viewBinding.contentTv.visibility = View.GONE
        } else {
            viewBinding.contentTv.visibility = View.VISIBLE
            viewBinding.contentTv.text = message
        }
        //内容
        if (message2.isEmpty()) {
            // The second message is neither aligned nor rewrapped.
            viewBinding.contentTv2.visibility = View.GONE
        } else {
            viewBinding.contentTv2.visibility = View.VISIBLE
            viewBinding.contentTv2.text = message2
        }
        //自动换行
        viewBinding.contentTv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Width is zero before layout, so wrapping waits for a layout pass; the listener is
            // never removed and runs on every later pass, but the text it reads already holds the
            // inserted breaks, so lines that now fit pass through unchanged.
            override fun onGlobalLayout() {
                // Spanned text is skipped because autoSplitText returns a plain String and would
                // drop its spans.
                if (message !is Spanned) {
                    viewBinding.contentTv.text = autoSplitText(viewBinding.contentTv)
                }
            }
        })
        //取消
        if (negativeText.isEmpty()) {
            viewBinding.negativeBtn.visibility = View.GONE
        } else {
            viewBinding.negativeBtn.visibility = View.VISIBLE
            viewBinding.negativeBtn.text = negativeText
        }
        //确定
        if (positiveText.isEmpty()) {
            viewBinding.positiveBtn.visibility = View.GONE
        } else {
            viewBinding.positiveBtn.visibility = View.VISIBLE
            viewBinding.positiveBtn.text = positiveText
        }
        //都没有，隐藏下面button
        if (positiveText.isEmpty() && negativeText.isEmpty()) {
            // With both texts empty the whole button row is hidden, so neither listener can fire.
            viewBinding.btnLl.visibility = View.GONE
        } else {
            viewBinding.btnLl.visibility = View.VISIBLE
        }
        //颜色字符串总是先解析一遍，格式不对时抛出异常
        Color.parseColor(okButtonTitleColor)
        Color.parseColor(okButtonBgColor)
        Color.parseColor(cancelButtonTitleColor)
        Color.parseColor(cancelButtonBgColor)
        //okButton文字，背景，cancelButton文字，背景自适应
        val colorOkButtonTitle = if (okButtonTitleColorResId != 0) context.resources.getColor(okButtonTitleColorResId) else Color.parseColor(okButtonTitleColor)
        val colorOkButtonBg = if (okButtonBgColorResId != 0) context.resources.getColor(okButtonBgColorResId) else Color.parseColor(okButtonBgColor)
        val colorCancelButtonTitle = if (cancelButtonTitleColorResId != 0) context.resources.getColor(cancelButtonTitleColorResId) else Color.parseColor(cancelButtonTitleColor)
        val colorCancelButtonBg = if (cancelButtonBgColorResId != 0) context.resources.getColor(cancelButtonBgColorResId) else Color.parseColor(cancelButtonBgColor)

        //背景，圆角15
        setViewBackground(viewBinding.allView, R.color.color9, 15f)
        //确定按钮背景和圆角19
        setViewBackgroundDirect(viewBinding.positiveBtn, colorOkButtonBg, 19f)
        //取消按钮背景和圆角19
        setViewBackgroundDirect(viewBinding.negativeBtn, colorCancelButtonBg, 19f)
        //确认按钮文字
        viewBinding.positiveBtn.setTextColor(colorOkButtonTitle)
        //取消按钮文字
        viewBinding.negativeBtn.setTextColor(colorCancelButtonTitle)
    }

    /**
     * 自动换行
     */
    private fun autoSplitText(tv: TextView): String {
        // Reads the view's current text, which on later layout passes already contains breaks from
        // earlier calls.
        val rawText = tv.text.toString()
        if (TextUtils.isEmpty(rawText)) {
            return ""
        }
        val tvPaint = tv.paint
        // Only the width inside the horizontal padding is available for glyphs.
        val tvWidth = (tv.width - tv.paddingLeft - tv.paddingRight).toFloat()

        // Each character is measured on its own and appended while the running width fits; on
        // overflow a newline is inserted, the width resets and the same character is retried on
        // the new line, while a character that overflows an empty line is kept on that line.
        val rawTextLines = rawText.replace("\r".toRegex(), "").split("\n").toTypedArray()
        val sbNewText = StringBuilder()
        for (rawTextLine in rawTextLines) {
            // A line that fits whole is appended unchanged without per-character measurement.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine)
            } else {
                // 逐字符测量，超出宽度就换行
                var lineWidth = 0f

                var i = 0
                while (i != rawTextLine.length) {
                    val ch = rawTextLine[i]
                    lineWidth += tvPaint.measureText(ch.toString())
                    // The second test is true only when the running width equals this one
                    // character, i.e. right after a reset; example with width 100 and each glyph
                    // 30: "abcd" gives 30, 60, 90, then 120 for "d", which overflows, so a break
                    // is inserted and "d" is retried at 30, giving "abc\nd"; a single glyph of 120
                    // would then still be appended instead of looping forever.
                    if (lineWidth <= tvWidth || lineWidth == tvPaint.measureText(ch.toString())) {
                        sbNewText.append(ch)
                    } else {
                        sbNewText.append("\n")
                        lineWidth = 0f
                        // Steps back so the ++i below lands on the same character for the retry on
                        // the new line.
                        --i
                    }
                    ++i
                }
            }

            // Restores the break that split removed; the one after the last line is trimmed below.
            sbNewText.append("\n")
        }

        // 把结尾多余的\n去掉
        if (sbNewText.isNotEmpty()) {
            // Removes that final added newline so the output has no trailing empty line.
            sbNewText.deleteCharAt(sbNewText.length - 1)
        }

        return sbNewText.toString()
    }

    /**
     * These setters change only fields; the views reflect them when initView next reads them.
     */
    protected fun setNegativeOnClickListener(negativeOnClickListener: ItemOnClickListener?) {
        this.negativeOnClickListener = negativeOnClickListener
    }

    protected fun setNegativeText(negativeText: String) {
        this.negativeText = negativeText
    }

    protected fun setPositiveOnClickListener(positiveOnClickListener: ItemOnClickListener?) {
        this.positiveOnClickListener = positiveOnClickListener
    }

    protected fun setPositiveText(positiveText: String) {
        this.positiveText = positiveText
    }
}
