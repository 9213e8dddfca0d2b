/*
 * Shows a modal message dialog with an optional title, a message, and up to two buttons. The
 * nested Builder collects text, colors, alignment, margin and click listeners, and build() copies
 * them into the dialog's private fields. initView reads those fields to set visibility, text,
 * gravity and colors, so they must be in place before it runs. initBinding must run before
 * initView and initListener, because both read the lateinit viewBinding. For a plain-text message,
 * initView also hooks a layout listener that rewraps the text by hand to the measured width of the
 * message view.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.compose.ui.unit.Dp
import com.torravel.health.databinding.DialogSimpleMessageBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import kotlin.math.roundToInt

class SimpleMessageDialog(
    context: Context,
    themeResId: Int = R.style.myDialogTheme,
) : BaseDialog(context, themeResId) {

    private var title: String = ""
    private var message: CharSequence = ""
    /**
     * Hex color strings passed to Color.parseColor. Any matching non-zero resource ID further down
     * replaces the parsed value.
     */
    private var okButtonTitleColor: String = ""
    private var okButtonBgColor: String = ""
    private var cancelButtonTitleColor: String = ""
    private var cancelButtonBgColor: String = ""
    private var align: String = ""
    private var negativeText: String = ""
    private var positiveText: String = ""
    /**
     * Null leaves the root view's layout margins untouched.
     */
    private var horizontalMargin: Dp? = null

    @ColorRes
    private var okButtonTitleColorResId: Int = 0

    @ColorRes
    private var okButtonBgColorResId: Int = 0

    @ColorRes
    private var cancelButtonTitleColorResId: Int = 0

    @ColorRes
    private var cancelButtonBgColorResId: Int = 0

    /**
     * Either listener may be null. A click on the button still dismisses the dialog.
     */
    private var negativeOnClickListener: ItemOnClickListener? = null
    private var positiveOnClickListener: ItemOnClickListener? = null

    private lateinit var viewBinding: DialogSimpleMessageBinding

    override fun initData() {
    }

    override fun initBinding() {
        binding = DialogSimpleMessageBinding.inflate(layoutInflater)
        // Kept as the concrete binding type so later methods can reach its views without casting
        // again.
        viewBinding = binding as DialogSimpleMessageBinding
    }

    override fun setLayoutId(): Int = R.layout.dialog_simple_message

    override fun initListener() {
        // The caller's listener runs before dismiss(), so it still sees the dialog as showing.
        viewBinding.positiveBtn.setOnClickListener {
            positiveOnClickListener?.onItemClick()
            dismiss()
        }
        viewBinding.negativeBtn.setOnClickListener {
            negativeOnClickListener?.onItemClick()
            dismiss()
        }
    }

    override fun initView() {
        // 设置水平边距（如果指定了）
        horizontalMargin?.let { margin ->
            viewBinding.root.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    val marginPx = dpToPx(margin.value).roundToInt()
                    marginStart = marginPx
                    marginEnd = marginPx
                    // Assigning the params back to the root view makes it pick up the new start
                    // and end margins. Here `this` is the MarginLayoutParams and `layoutParams` is
                    // the view's property.
                    layoutParams = this
                }
            }
        }

        // An empty title hides the title view entirely instead of leaving a blank row.
        if (title.isEmpty())
            viewBinding.titleTv.visibility = View.GONE
        else {
            viewBinding.titleTv.visibility = View.VISIBLE
            viewBinding.titleTv.text = title
        }
        // Any value other than "left" or "right" centers the text horizontally, including the
        // Builder default of "center".
        when (align) {
            "left" -> viewBinding.contentTv.gravity = Gravity.TOP or Gravity.LEFT
            "right" -> viewBinding.contentTv.gravity = Gravity.TOP or Gravity.RIGHT
            else -> viewBinding.contentTv.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        if (message.isEmpty())
            viewBinding.contentTv.visibility = View.GONE
        else {
            viewBinding.contentTv.visibility = View.VISIBLE
            viewBinding.contentTv.text = message
        }
        // Runs after layout, when contentTv has a real width for autoSplitText to measure against.
        // Spanned messages are skipped because autoSplitText returns a plain String, which would
        // drop their spans.
        viewBinding.contentTv.viewTreeObserver.addOnGlobalLayoutListener {
            if (message !is Spanned) {
                viewBinding.contentTv.text = autoSplitText(viewBinding.contentTv)
            }
        }

        if (negativeText.isEmpty())
            viewBinding.negativeBtn.visibility = View.GONE
        else {
            viewBinding.negativeBtn.visibility = View.VISIBLE
            viewBinding.negativeBtn.text = negativeText
        }

        if (positiveText.isEmpty())
            viewBinding.positiveBtn.visibility = View.GONE
        else {
            viewBinding.positiveBtn.visibility = View.VISIBLE
            viewBinding.positiveBtn.text = positiveText
        }

        // The button row is hidden only when neither button has text. One visible button keeps the
        // row shown.
        if (positiveText.isEmpty() && negativeText.isEmpty())
            viewBinding.btnLl.visibility = View.GONE
        else {
            viewBinding.btnLl.visibility = View.VISIBLE
        }

        // All four strings are parsed even when a resource ID will override them, so each one must
        // be a parseable color string, such as the Builder defaults.
        val okHex = Color.parseColor(okButtonTitleColor)
        val okBgColor = Color.parseColor(okButtonBgColor)
        val cancelHex = Color.parseColor(cancelButtonTitleColor)
        val cancelBgColor = Color.parseColor(cancelButtonBgColor)
        // A non-zero resource ID takes precedence over the parsed string. For example,
        // okButtonTitleColorResId = 0 falls back to okHex.
        val okButtonTitleColor = if (okButtonTitleColorResId != 0) context.resources.getColor(
            okButtonTitleColorResId
        ) else okHex
        val okButtonBgColor = if (okButtonBgColorResId != 0) context.resources.getColor(
            okButtonBgColorResId
        ) else okBgColor
        val cancelButtonTitleColor = if (cancelButtonTitleColorResId != 0) context.resources.getColor(
            cancelButtonTitleColorResId
        ) else cancelHex
        val cancelButtonBgColor = if (cancelButtonBgColorResId != 0) context.resources.getColor(
            cancelButtonBgColorResId
        ) else cancelBgColor
        setViewBackground(viewBinding.allView, R.color.color9, 15f)
        setViewBackgroundDirect(viewBinding.positiveBtn, okButtonBgColor, 19f)
        setViewBackgroundDirect(viewBinding.negativeBtn, cancelButtonBgColor, 19f)
        viewBinding.positiveBtn.setTextColor(okButtonTitleColor)
        viewBinding.negativeBtn.setTextColor(cancelButtonTitleColor)
    }

    /**
     * These setters are how build() passes button text and listeners into the dialog. An empty
     * text hides the matching button in initView.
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

    /**
     * 从一个textview中，提取出自动换行后的内容。
     *
     * @param tv textview对象
     * @return 返回处理后的结果
     */
    private fun autoSplitText(tv: TextView): String {
        // Reads whatever initView last put into the view, normally the message.
        val rawText = tv.text.toString() //原始文本
        if (TextUtils.isEmpty(rawText)) {
            return ""
        }
        val tvPaint = tv.paint //paint，包含字体等信息
        // Width left for text after horizontal padding. Before layout this is 0, and then every
        // character goes on its own line.
        val tvWidth = tv.width - tv.paddingLeft - tv.paddingRight //控件可用宽度

        //将原始文本按行拆分
        val rawTextLines = rawText.replace("\r".toRegex(), "").split("\n")
        val sbNewText = StringBuilder()
        for (rawTextLine in rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine)
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                var lineWidth = 0f
                var cnt = 0
                while (cnt != rawTextLine.length) {
                    val ch = rawTextLine[cnt]
                    lineWidth += tvPaint.measureText(ch.toString())
                    // The second condition always accepts the first character of a new line, even
                    // when it alone is wider than tvWidth, so the loop keeps moving. Example:
                    // tvWidth 100 and four characters of width 30 each give widths 30, 60, 90,
                    // then 120; the fourth character forces a break and the result is "abc\nd".
                    if (lineWidth <= tvWidth || lineWidth == tvPaint.measureText(ch.toString())) {
                        sbNewText.append(ch)
                    } else {
                        sbNewText.append("\n")
                        lineWidth = 0f
                        // Offsets the ++cnt below so the same character is measured again at the
                        // start of the new line.
                        --cnt
                    }
                    ++cnt
                }
            }
            // Ends every source line with a newline, including the last one. The step after the
            // loop strips that trailing break.
            sbNewText.append("\n")
        }

        //把结尾多余的\n去掉
        if (sbNewText.isNotEmpty()) {
            sbNewText.deleteCharAt(sbNewText.length - 1)
        }
        return sbNewText.toString()
    }

    /**
     * Fluent builder. Each setter stores a value and returns dialogBuilder so calls can be
     * chained, and build() creates and fills a SimpleMessageDialog.
     */
    class Builder(context: Context) : BaseBuilder<Builder, SimpleMessageDialog>(context) {

        private var title: String = ""
        private var message: CharSequence = ""
        /**
         * Default colors used when the caller sets neither a string nor a resource for that slot.
         */
        private var okButtonTitleColor: String = "#FFFFFF"
        private var okButtonBgColor: String = "#5882F5"
        private var cancelButtonTitleColor: String = "#525558"
        private var cancelButtonBgColor: String = "#EEEEEE"
        private var align: String = "center"
        private var negativeText: String = ""
        private var positiveText: String = ""
        private var horizontalMargin: Dp? = null

        @ColorRes
        private var okButtonTitleColorResId: Int = 0

        @ColorRes
        private var okButtonBgColorResId: Int = 0

        @ColorRes
        private var cancelButtonTitleColorResId: Int = 0

        @ColorRes
        private var cancelButtonBgColorResId: Int = 0

        private var negativeOnClickListener: ItemOnClickListener? = null
        private var positiveOnClickListener: ItemOnClickListener? = null

        /**
         * Returned by every setter so chained calls keep the concrete Builder type.
         */
        override var dialogBuilder: Builder = this

        /**
         * The resource-ID overloads set fields that win over the string overloads of the same
         * name, whichever was called last.
         */
        fun setCancelButtonBgColor(@ColorRes colorResId: Int): Builder {
            this.cancelButtonBgColorResId = colorResId
            return this.dialogBuilder
        }

        fun setCancelButtonTitleColor(@ColorRes colorResId: Int): Builder {
            this.cancelButtonTitleColorResId = colorResId
            return this.dialogBuilder
        }

        fun setOkButtonBgColor(@ColorRes colorResId: Int): Builder {
            this.okButtonBgColorResId = colorResId
            return this.dialogBuilder
        }

        fun setOkButtonTitleColor(@ColorRes colorResId: Int): Builder {
            this.okButtonTitleColorResId = colorResId
            return this.dialogBuilder
        }

        /**
         * Only "left" and "right" are stored. A null, empty or any other value keeps the current
         * alignment, which starts as "center".
         */
        fun setAlign(align: String?): Builder {
            if (!align.isNullOrEmpty()) {
                if (align == "left" || align == "right")
                    this.align = align
            }
            return this.dialogBuilder
        }

        fun setCancelButtonBgColor(colorString: String): Builder {
            this.cancelButtonBgColor = colorString
            return this.dialogBuilder
        }

        fun setCancelButtonTitleColor(colorString: String): Builder {
            this.cancelButtonTitleColor = colorString
            return this.dialogBuilder
        }

        /**
         * 设置对话框水平边距（单位：dp）
         * 默认 null，使用系统默认边距
         */
        fun setHorizontalMargin(horizontalMargin: Dp): Builder {
            this.horizontalMargin = horizontalMargin
            return this.dialogBuilder
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this.dialogBuilder
        }

        /**
         * Passing an empty text hides the negative button, even when a listener is given.
         */
        fun setNegative(
            negativeText: String,
            negativeOnClickListener: ItemOnClickListener?
        ): Builder {
            this.negativeText = negativeText
            this.negativeOnClickListener = negativeOnClickListener
            return this.dialogBuilder
        }

        fun setOkButtonBgColor(colorString: String): Builder {
            this.okButtonBgColor = colorString
            return this.dialogBuilder
        }

        fun setOkButtonTitleColor(colorString: String): Builder {
            this.okButtonTitleColor = colorString
            return this.dialogBuilder
        }

        /**
         * Passing an empty text hides the positive button. If both texts are empty, the whole
         * button row is hidden.
         */
        fun setPositive(
            positiveText: String,
            positiveOnClickListener: ItemOnClickListener?
        ): Builder {
            this.positiveText = positiveText
            this.positiveOnClickListener = positiveOnClickListener
            return this.dialogBuilder
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this.dialogBuilder
        }

        override fun build(): SimpleMessageDialog {
            val dialog = SimpleMessageDialog(context)
            initDialog(dialog)
            // 检查是否需要移除 DecorView 的内置边距
            if (horizontalMargin != null) {
                // Zeroes the window decor view's padding only when a custom margin is set, so the
                // margin applied in initView is the only horizontal gap.
                dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            }
            // The nested Builder can write the dialog's private fields directly. Only the text and
            // listener values go through the protected setters.
            dialog.title = title
            dialog.message = message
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
            dialog.align = align
            dialog.horizontalMargin = horizontalMargin
            return dialog
        }

    }
}
