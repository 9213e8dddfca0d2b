/*
 * Shows a centred, dimmed consent dialog whose text comes from a string resource, and turns each
 * 《…》 title in that text into a tappable, recoloured link. onCreate loads the layout, binds the
 * views, tunes the window, then builds the styled text. initTip picks one of two span builders by
 * the resource id, and each builder finds bracket pairs by index search. Accepting posts an
 * agreement event; declining only dismisses.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.dravanex.base.R.id.negativeBtn as negativeBtnId
import com.dravanex.base.R.id.positiveBtn as positiveBtnId
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Passing the fly-verify resource as contentResid switches initTip to the three-link layout; any
 * other id gets the two-link layout.
 */
class SimplePrivicyDialog(val mContext: Context, val contentResid: Int = R.string.simple_privicy_content) : Dialog(mContext, R.style.myDialogTheme) {

    private var contentTv: TextView? = null
    private var negativeBtn: Button? = null
    private var positiveBtn: Button? = null

    /**
     * setContentView must run before initView so findViewById sees the layout, and initView must
     * run before initTip so contentTv is set when the text is assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_privicy_dialog)
        // Taps outside do not close the dialog, but setCancelable is not called, so the back key
        // still can.
        setCanceledOnTouchOutside(false)

        initView()
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.dimAmount = 0.3f
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        initTip()
    }

    private fun initTip() {
        val tip = mContext.getString(contentResid)

        val builder = SpannableStringBuilder().append(tip)
        if (contentResid != R.string.fly_verify_privacy_content) {
            setPrivacySpan(tip, builder)
        }else{
            setFlyVerifySpan(tip, builder)
        }
        // Without LinkMovementMethod, taps would never reach the ClickableSpans' onClick.
        contentTv?.movementMethod = LinkMovementMethod.getInstance()
        contentTv?.text = builder

    }

    private fun initView() {
        contentTv = findViewById(R.id.contentTv)
        negativeBtn = findViewById(negativeBtnId)
        positiveBtn = findViewById(positiveBtnId)

        negativeBtn?.setOnClickListener { dismiss() }
        // Dismisses first, then posts the agreement action for whatever subscribes to it on the
        // event bus.
        positiveBtn?.setOnClickListener {
            dismiss()
            EventBusHelper.post("action_agree_protocol")
        }
    }

    /**
     * Expects three 《…》 pairs in order, and links them to the terms, user agreement and privacy
     * pages. Each range runs from the opening bracket to one past the closing one, so both
     * brackets are styled: for "a《X》b" the range is 1 until 4.
     */
    private fun setFlyVerifySpan(tip: String, spannerStringBuilder: SpannableStringBuilder) {
        val indexStart = tip.indexOf("《", 0)
        val indexLast = tip.indexOf("》", 0) + 1
        spannerStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=Unified_Authentication_Service_Terms"))
            }

            // Not calling super skips the default link colour and underline, so the colour comes
            // only from the ForegroundColorSpan added next.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, indexStart, indexLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), indexStart, indexLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Searching from indexLast skips the first pair, so this finds the second; the third pair
        // is found the same way from indexLast2.
        val indexStart2 = tip.indexOf("《", indexLast)
        val indexLast2 = tip.indexOf("》", indexLast) + 1
        spannerStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, indexStart2, indexLast2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), indexStart2, indexLast2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        val indexStart3 = tip.indexOf("《", indexLast2)
        val indexLast3 = tip.indexOf("》", indexLast2) + 1
        spannerStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, indexStart3, indexLast3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), indexStart3, indexLast3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    /**
     * Links the first pair to the user agreement and the last pair to the privacy policy, so any
     * pairs between them stay plain.
     */
    private fun setPrivacySpan(tip: String, spannerStringBuilder: SpannableStringBuilder) {
        val indexStart = tip.indexOf("《",0)
        val indexLast = tip.indexOf("》",0) + 1
        spannerStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, indexStart, indexLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), indexStart, indexLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // lastIndexOf searches from the end, so text with a single pair gets both spans on the
        // same range.
        val indexStart2 = tip.lastIndexOf("《")
        val indexLast2 = tip.lastIndexOf("》") + 1
        spannerStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, indexStart2, indexLast2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannerStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), indexStart2, indexLast2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
