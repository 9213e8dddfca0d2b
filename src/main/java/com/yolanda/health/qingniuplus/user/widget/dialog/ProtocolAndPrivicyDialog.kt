/*
 * A consent dialog for the user protocol and the privacy policy. onCreate inflates the layout,
 * sizes and dims the window, then calls initTips, which turns the bracketed titles into links that
 * open help pages through the JS bridge. Back presses and outside taps are ignored, so the buttons
 * are the only way out. Agreeing records the choice, starts the SDKs, runs onAgree and dismisses
 * the dialog. Disagreeing finishes every task of the app.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class ProtocolAndPrivicyDialog constructor(val mContext: Context, private val onAgree: (()->Unit)? = null) : Dialog(mContext, R.style.myDialogTheme) {
    /**
     * These view references stay null until onCreate finds them. initTips and the listeners use
     * safe calls, so before onCreate they do nothing.
     */
    private var tipTv: TextView? = null
    private var agreeBtn: Button? = null
    private var disagreeTv: TextView? = null
    private var img: ImageView? = null

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * dialog.
     */
    private var mHandler: Handler = Handler()


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and the up event for back are consumed, so back never closes the dialog.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The first 《…》 pair in the string becomes the protocol link and the last pair becomes the
     * privacy link. For "x《ab》y《cd》", the spans are 1..5 and 6..10, brackets included. With a
     * single pair, both links cover the same range. With no pair, protocolStart is -1 and setSpan throws.
     */
    fun initTips() {
        val spannableString = SpannableStringBuilder()
        val agreeContent = mContext.getString(R.string.welcom_to_dravanex)
        spannableString.append(agreeContent)
        val protocolStart = agreeContent.indexOf("《")
        val protocolEnd = agreeContent.indexOf("》") + 1
        val privacyStart = agreeContent.lastIndexOf("《")
        val privacyEnd = agreeContent.lastIndexOf("》") + 1
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Navigation is posted rather than run inside the span's click callback, so it
                // runs after the touch handling returns.
                mHandler.post {
                    NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL")
                        .loadByInsideBridge()
                }
            }

            // super is not called, which drops both the underline and the default link color. The
            // link color comes from the ForegroundColorSpan set after it.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mHandler.post {
                    NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY")
                        .loadByInsideBridge()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#5A81FB")), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpans receive no taps.
        tipTv?.movementMethod = LinkMovementMethod.getInstance()
        tipTv?.text = spannableString
    }

    @RequiresApi(21)
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protocol_privicy_dialog)
        tipTv = findViewById(R.id.tipTv)
        agreeBtn = findViewById(R.id.agreeBtn)
        disagreeTv = findViewById(R.id.disagreeTv)
        img = findViewById(R.id.img)
        // makeMeasureSpec(0, 0) gives an UNSPECIFIED spec, so each view reports its natural size.
        img?.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
        setCanceledOnTouchOutside(false)
        var params: WindowManager.LayoutParams? = null
        val window: Window? = getWindow()
        val d = window?.getDecorView()
        d?.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
        val height_dialog = d?.measuredHeight
        val height_image = img?.measuredHeight
        getWindow()?.let { params = it.getAttributes() }
        params?.dimAmount = 0.3f
        // The window height is the decor height plus the image height; for example, 600 px plus
        // 120 px gives 720 px. A null window or a null image throws here.
        params?.height = height_dialog!! + height_image!!
        params?.gravity = Gravity.CENTER
        getWindow()?.setAttributes(params)
        getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        initTips()

        agreeBtn?.setOnClickListener {
            // The flag is saved before the SDK init and the callback, so it is stored even if
            // either of them throws.
            SystemConfigRepositoryImpl.saveValue("protocol_privicy_dialog_showed", true, "", 1)
            BaseApplication.initSDK()
            onAgree?.invoke()
            dismiss()
        }
        disagreeTv?.setOnClickListener {
            // Finishes and removes every task of the app, which closes it, and the dialog is not
            // dismissed on its own. getAppTasks needs API 21, which matches the annotation on
            // onCreate.
            val mActivityManager = mContext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTaskList = mActivityManager.appTasks
            for (appTask in appTaskList) {
                appTask.finishAndRemoveTask()
            }
        }
    }

}
