/*
 * Shows a dialog with one button and an optional title, message, device line and MAC line, each
 * hidden when its text is empty. Builder collects the settings through chained setters, and
 * build() copies them into the dialog's private fields, which need to be assigned before initView
 * reads them to fill and style the views held in viewBinding. The message is rewrapped by
 * measuring it character by character against the text view's width after each layout. Pressing
 * the button runs the chosen listener and then dismisses the dialog.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import com.torravel.health.databinding.DialogBpgUnbindBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

class BpgUnbindDialog constructor(context: Context, themeResId: Int = R.style.myDialogTheme) :
    BaseDialog(context, themeResId) {
    private lateinit var viewBinding: DialogBpgUnbindBinding

    private var align = ""
    private var title = ""
    private var message: CharSequence = ""
    private var deviceMsg: CharSequence = ""
    private var macMsg: CharSequence = ""
    /**
     * Set by build(), either straight from the Builder or as a wrapper around a DialogInterface
     * listener; when it is null the button only dismisses.
     */
    private var positiveOnClickListener: ItemOnClickListener? = null


    /**
     * Both color strings are always passed to Color.parseColor in initView, which throws on a
     * malformed string, even when a resource id below takes over.
     */
    private var okButtonTitleColor = ""
    private var okButtonBgColor = ""
    /**
     * Zero means no resource id was given, so the parsed string color is used instead.
     */
    private var okButtonTitleColorResId = 0
    private var okButtonBgColorResId = 0
    private var positiveText = ""

    /**
     * 设置按钮文字
     */
    protected fun setPositiveText(positiveText: String) {
        this.positiveText = positiveText
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_bpg_unbind
    }

    override fun initData() {

    }

    override fun initBinding() {
        val inflate = DialogBpgUnbindBinding.inflate(layoutInflater)
        setBinding(inflate)
        // The typed binding must be stored here before initView or initListener touch viewBinding,
        // because it is lateinit.
        viewBinding = binding as DialogBpgUnbindBinding
    }

    /**
     * 设置正向点击回调
     */
    protected fun setPositiveOnClickListener(positiveOnClickListener: ItemOnClickListener?) {
        this.positiveOnClickListener = positiveOnClickListener
    }

    override fun initListener() {
        viewBinding.positiveBtn.setOnClickListener { v: View? ->
            positiveOnClickListener?.onItemClick()
            // Dismissal follows the callback whether or not a listener was set.
            dismiss()
        }
    }

    override fun initView() {
        if (title.isEmpty()) {
            viewBinding.titleTv.visibility = View.GONE
        } else {
            viewBinding.titleTv.visibility = View.VISIBLE
            viewBinding.titleTv.text = title
        }
        // Any value other than left or right, including the Builder default of center, centers the
        // text horizontally.
        when (align) {
            "left" -> viewBinding.contentTv.gravity = Gravity.TOP or Gravity.LEFT
            "right" -> viewBinding.contentTv.gravity = Gravity.TOP or Gravity.RIGHT
            else -> {
                viewBinding.contentTv.gravity = Gravity.TOP or Gravity.CENTER
            }
        }
        if (message.isEmpty() ) {
            viewBinding.contentTv.visibility = View.GONE
        } else {
            viewBinding.contentTv.visibility = View.VISIBLE
            viewBinding.contentTv.text = message
        }
        if (deviceMsg.isEmpty() ) {
            viewBinding.deviceTv.visibility = View.GONE
        } else {
            viewBinding.deviceTv.visibility = View.VISIBLE
            viewBinding.deviceTv.text = deviceMsg
        }
        if (macMsg.isEmpty() ) {
            viewBinding.macTv.visibility = View.GONE
        } else {
            viewBinding.macTv.visibility = View.VISIBLE
            viewBinding.macTv.text = macMsg
        }
        val vto: ViewTreeObserver = viewBinding.contentTv.getViewTreeObserver()
        // The listener stays registered, so the text is split again after every global layout,
        // using whatever width the view has at that moment.
        vto.addOnGlobalLayoutListener {
            // 按控件可用宽度手动换行
            viewBinding.contentTv.text = autoSplitText(viewBinding.contentTv)
        }

        if (positiveText.isEmpty()) {
            viewBinding.btnLl.visibility = View.GONE
        } else {
            viewBinding.btnLl.visibility = View.VISIBLE
            viewBinding.positiveBtn.text = positiveText
        }
        val okButtonTextColorInt = Color.parseColor(okButtonTitleColor)
        val okButtonBgColorInt = Color.parseColor(okButtonBgColor)


        // A nonzero resource id wins over the string color; for example, after
        // setOkButtonBgColor(R.color.x), the default #2DC6FA string is still parsed but then
        // discarded.
        val okButtonTextColorRealInt = if (okButtonTitleColorResId != 0) {
            context.resources.getColor(okButtonTitleColorResId)
        } else {
            okButtonTextColorInt
        }

        val okButtonBgColorRealInt = if (okButtonBgColorResId != 0) {
            context.resources.getColor(okButtonBgColorResId)
        } else {
            okButtonBgColorInt
        }
        setViewBackground(viewBinding.allView, R.color.color9, 15f)
        setViewBackgroundDirect(viewBinding.positiveBtn, okButtonBgColorRealInt, 19f)
        viewBinding.positiveBtn.setTextColor(okButtonTextColorRealInt)
    }

    private fun autoSplitText(tv: TextView): String {
        val rawText: String = tv.text.toString() //原始文本
        if (TextUtils.isEmpty(rawText)) {
            return ""
        }
        val tvPaint: Paint = tv.getPaint() //paint，包含字体等信息
        // If this is zero or less, as before the view has a width, the loop below puts one
        // character on each line.
        val tvWidth = (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()).toFloat() //控件可用宽度

        //将原始文本按行拆分
        val rawTextLines =
            rawText.replace("\r".toRegex(), "").split("\n")
                .toTypedArray()
        // Each raw line is copied unchanged if it fits, or broken into pieces that fit, with a
        // newline after each piece.
        val sbNewText = StringBuilder()
        for (rawtextLine in rawTextLines ) {
            if (tvPaint.measureText(rawtextLine) <= tvWidth) {
//如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawtextLine)
            } else {
//如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                var lineWidth = 0F
                var cnt = 0
                while (cnt != rawtextLine.length) {
                    val ch = rawtextLine[cnt]
                    lineWidth += tvPaint.measureText(ch.toString())
                    // The second test lets a single character wider than the whole line still be
                    // placed, so the loop keeps moving. For example, with width 100 and characters
                    // 30 wide, the widths run 30, 60 and 90, all appended. The fourth character
                    // makes 120, so a newline is added instead.
                    if (lineWidth <= tvWidth || lineWidth == tvPaint.measureText(ch.toString())) {
                        sbNewText.append(ch)
                    } else {
                        sbNewText.append("\n")
                        lineWidth = 0F
                        // Stepping back makes the character that overflowed be measured again as
                        // the first character of the new line.
                        --cnt
                    }
                    ++cnt
                }
            }
            // Every raw line, the last one included, gets a newline, which is why one is trimmed
            // below; blank lines survive as empty entries.
            sbNewText.append("\n")
        }

//把结尾多余的\n去掉
        if (sbNewText.isNotEmpty()) {
            sbNewText.deleteCharAt(sbNewText.length - 1)
        }
        return sbNewText.toString()
    }

    class Builder(context: Context) :
        BaseBuilder<Builder, BpgUnbindDialog >(context) {
        /**
         * Starts as center; setAlign can only change it to left or right.
         */
        private var align = "center"
        private var title: String = ""
        private var message: CharSequence = ""
        private var deviceMsg: CharSequence = ""
        private var macMsg: CharSequence = ""
        private var negativeText: String = ""
        private var negativeOnClickListener: ItemOnClickListener? = null
        private var positiveText: String = ""
        private var positiveOnClickListener: ItemOnClickListener? = null
        /**
         * When set, build() uses this in place of positiveOnClickListener, whichever setPositive
         * overload was called last.
         */
        private var positiveDialogListener: DialogInterface.OnClickListener? = null

        private var okButtonTitleColor: String = "#FFFFFF"
        private var okButtonBgColor: String = "#2DC6FA"
        private var okButtonTitleColorResId = 0
        private var okButtonBgColorResId = 0

        /**
         * Returned by every setter so calls can be chained.
         */
        override var dialogBuilder: Builder = this

        fun setTitle(title: String): Builder {
            this.title = title
            return dialogBuilder
        }


        fun setAlign(align : String?): Builder {
            // Null, empty or unrecognised values are ignored, and the previous alignment stays.
            if(!align.isNullOrEmpty()) {
                if(align == "left" || align == "right"){
                    this.align = align
                }
            }
            return dialogBuilder
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return dialogBuilder
        }

        fun setDeviceMsg(deviceMsg: CharSequence): Builder {
            this.deviceMsg = deviceMsg
            return dialogBuilder
        }

        fun setMacMsg(macMsg: CharSequence): Builder {
            this.macMsg = macMsg
            return dialogBuilder
        }

        fun setNegative(
            negativeText: String,
            negativeOnClickListener: ItemOnClickListener?
        ): Builder {
            this.negativeText = negativeText
            this.negativeOnClickListener = negativeOnClickListener
            return dialogBuilder
        }

        fun setPositive(
            positiveText: String,
            positiveOnClickListener: ItemOnClickListener?
        ): Builder {
            this.positiveText = positiveText
            this.positiveOnClickListener = positiveOnClickListener
            return dialogBuilder
        }

        /** The positive button with a listener that is handed the dialog. */
        fun setPositive(positiveText: String, listener: DialogInterface.OnClickListener): Builder {
            // Shares positiveText with the other overload, so the later call sets the text while
            // both listeners may stay stored.
            this.positiveText = positiveText
            this.positiveDialogListener = listener
            return dialogBuilder
        }


        fun setOkButtonTitleColor(colorString: String): Builder {
            this.okButtonTitleColor = colorString
            return dialogBuilder
        }


        fun setOkButtonTitleColor(@ColorRes colorResId: Int): Builder {
            this.okButtonTitleColorResId = colorResId
            return dialogBuilder
        }


        fun setOkButtonBgColor(colorString: String): Builder {
            this.okButtonBgColor = colorString
            return dialogBuilder
        }


        fun setOkButtonBgColor(@ColorRes colorResId: Int): Builder {
            this.okButtonBgColorResId = colorResId
            return dialogBuilder
        }



        /**
         * 创建dialog
         */
        override fun build(): BpgUnbindDialog {
            // The dialog gets the default theme, and initDialog from BaseBuilder runs before the
            // fields below are copied in.
            val dialog = BpgUnbindDialog(context)
            initDialog(dialog)
            dialog.title = title
            dialog.message = message
            dialog.deviceMsg = deviceMsg
            dialog.macMsg = macMsg
            dialog.setPositiveText(positiveText)
            // A DialogInterface listener, when present, is wrapped so that it receives this dialog
            // and BUTTON_POSITIVE. Otherwise the plain listener, possibly null, is passed on.
            dialog.setPositiveOnClickListener(positiveDialogListener?.let { listener ->
                ItemOnClickListener { listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            } ?: positiveOnClickListener)


            dialog.okButtonTitleColor = okButtonTitleColor
            dialog.okButtonBgColor = okButtonBgColor
            dialog.okButtonTitleColorResId = okButtonTitleColorResId
            dialog.okButtonBgColorResId = okButtonBgColorResId

            dialog.align = align
            return dialog
        }
    }


}
