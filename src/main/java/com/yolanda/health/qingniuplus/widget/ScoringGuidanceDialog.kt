package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog

/**
 * Asks the user to rate the app: a picture, a title, a message, and "rate" / "not now" buttons
 * that go to the listener (which dismisses the dialog).
 */
class ScoringGuidanceDialog(
    context: Context,
    @DrawableRes private val iconRes: Int,
    private val title: String,
    private val message: String,
    private val listener: OnClickListener?
) : Dialog(context), PriorityDialog {

    interface OnClickListener {
        fun onCancelBtnClick(dialog: ScoringGuidanceDialog)

        fun onOkBtnClick(dialog: ScoringGuidanceDialog)
    }

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(buildContent())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun buildContent(): LinearLayout {
        val pad = QNSizeUtils.dp2px(20f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = QNSizeUtils.dp2px(16f).toFloat()
            }
        }
        root.addView(ImageView(context).apply { setImageResource(iconRes) })
        root.addView(TextView(context).apply {
            text = title
            setTextColor(0xFF333333.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(0, QNSizeUtils.dp2px(12f), 0, 0)
        })
        root.addView(TextView(context).apply {
            text = message
            setTextColor(0xFF666666.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            setPadding(0, QNSizeUtils.dp2px(8f), 0, QNSizeUtils.dp2px(16f))
        })
        root.addView(button(context.getString(R.string.scoring_guidance_ok_base), true) {
            listener?.onOkBtnClick(this)
        })
        root.addView(button(context.getString(R.string.scoring_guidance_cancel_base), false) {
            listener?.onCancelBtnClick(this)
        })
        return root
    }

    private fun button(label: String, primary: Boolean, onClick: () -> Unit): TextView {
        val accent = ContextCompat.getColor(context, R.color.MB)
        return TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(if (primary) Color.WHITE else 0xFF999999.toInt())
            if (primary) {
                background = GradientDrawable().apply {
                    setColor(accent)
                    cornerRadius = QNSizeUtils.dp2px(22f).toFloat()
                }
            }
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(44f)).apply {
                topMargin = QNSizeUtils.dp2px(8f)
            }
            setOnClickListener { onClick() }
        }
    }

    override fun showDialog() {
        show()
    }

    /** Every way of closing tells the dialog queue, so the next queued dialog can show. */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }
}
