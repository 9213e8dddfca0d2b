/*
 * Builds and shows custom toasts from one shared layout: an icon chosen by a type constant and a
 * text whose alignment is set only after layout. The resource-id and top-activity overloads
 * resolve a Context and a String, then delegate to showMsg(Context, String?, ...).
 * showMsgWithTheme repeats that flow, but reads its success icon from a theme value, wraps the
 * view in a padded FrameLayout and sits it 56dp below the top. Empty or null text is logged and no
 * toast is shown.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.gorilla.theme.toast_success_icon
import kotlin.jvm.JvmOverloads

object ToastUtils {
    /**
     * These values pick the icon in the when blocks; any other type leaves the icon's background
     * unset.
     */
    const val TOAST_WARN = 0 //提示
    const val TOAST_SUCCESS = 1
    const val TOAST_COMMON = 2

    //传入Context 上下文的展示Toast
    @JvmOverloads
    fun showMsg(context: Context, message: Int, type: Int, duration: Int = Toast.LENGTH_SHORT) {
        val msg = context.getString(message)
        showMsg(context, msg, type, duration)
    }

    @JvmOverloads
    fun showMsg(message: Int, type: Int, duration: Int = Toast.LENGTH_SHORT) {
        // If no top activity is recorded, or it has already been collected, the call returns
        // silently and nothing is shown.
        val weakReference = QNUtils.getInstance().topActivityWeakRef ?: return
        val context = weakReference.get() ?: return
        val msg = context.getString(message)
        showMsg(context, msg, type, duration)
    }

    //设置成跟随主题色切换icon的Toast
    @JvmOverloads
    fun showMsgWithTheme(
        context: Context,
        message: String,
        type: Int,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        // TextUtils.isEmpty is true for both null and "", so both cases are logged and no toast is
        // built.
        if (TextUtils.isEmpty(message)) {
            QNLogUtils.logAndWrite("Toast 文字为空")
            return
        }
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(R.layout.toast_message, null)
        val toastIv = view.findViewById<ImageView>(R.id.toastIv)
        val toastTv = view.findViewById<TextView>(R.id.toastTv)
        val toastLl = view.findViewById<LinearLayout>(R.id.toastLl)
        when (type) {
            TOAST_WARN -> {
                toastIv.setBackgroundResource(R.drawable.toast_warn)
            }
            TOAST_COMMON -> {
                toastIv.setBackgroundResource(R.drawable.toast_common)
            }
            TOAST_SUCCESS -> {
                // The drawable id is read from toast_success_icon.value on each call, so the icon
                // follows the theme current at that moment.
                toastIv.setBackgroundResource(toast_success_icon.value)
            }
        }
        // This cast needs toastLl's parent in the layout to be a FrameLayout; any other parent
        // type throws ClassCastException.
        val params = toastLl.layoutParams as FrameLayout.LayoutParams
        // lineCount is only known after layout, so gravity is chosen in a one-shot pre-draw
        // listener. The listener removes itself and returns false, which cancels that frame so the
        // new params apply before the first draw. Example: a two-line text gets
        // START|CENTER_VERTICAL; a one-line text gets CENTER.
        toastTv.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                toastTv.viewTreeObserver.removeOnPreDrawListener(this)
                if (toastTv.lineCount > 1) {
                    params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else {
                    params.gravity = Gravity.CENTER
                }
                toastLl.layoutParams = params
                return false
            }
        })
        toastTv.text = message
        toast.duration = duration
        // FILL_HORIZONTAL stretches the toast across the screen width, and the y offset drops it
        // 56dp below the top edge.
        toast.setGravity(
            Gravity.TOP or Gravity.FILL_HORIZONTAL,
            0,
            QNSizeUtils.dp2px(56f)
        )
        // The wrapper adds 12dp of padding on each side, so the stretched toast keeps a margin
        // from the screen edges.
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        frameLayout.setPadding(QNSizeUtils.dp2px(12f), 0, QNSizeUtils.dp2px(12f), 0)
        frameLayout.addView(view)
        toast.view = frameLayout
        toast.show()
    }

    //使用栈顶Activity 上下文的展示Toast
    @JvmOverloads
    fun showMsg(message: String?, type: Int, duration: Int = Toast.LENGTH_SHORT) {
        val weakReference = QNUtils.getInstance().topActivityWeakRef ?: return
        val context = weakReference.get() ?: return
        showMsg(context, message, type, duration)
    }

    //传入Context 上下文的展示Toast
    @JvmOverloads
    fun showMsg(context: Context, message: String?, type: Int, duration: Int = Toast.LENGTH_SHORT) {
        // The null check here also lets message be passed to toastTv.text below without further
        // handling.
        if (TextUtils.isEmpty(message)) {
            QNLogUtils.logAndWrite("Toast 文字为空")
            return
        }
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(R.layout.toast_message, null)
        val toastIv = view.findViewById<ImageView>(R.id.toastIv)
        val toastTv = view.findViewById<TextView>(R.id.toastTv)
        val toastLl = view.findViewById<LinearLayout>(R.id.toastLl)
        when (type) {
            TOAST_WARN -> {
                toastIv.setBackgroundResource(R.drawable.toast_warn)
            }
            TOAST_COMMON -> {
                toastIv.setBackgroundResource(R.drawable.toast_common)
            }
            TOAST_SUCCESS -> {
                toastIv.setBackgroundResource(R.drawable.toast_success)
            }
        }

        val params = toastLl.layoutParams as FrameLayout.LayoutParams
        toastTv.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                toastTv.viewTreeObserver.removeOnPreDrawListener(this)
                if (toastTv.lineCount > 1) {
                    params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else {
                    params.gravity = Gravity.CENTER
                }
                toastLl.layoutParams = params
                return false
            }
        })
        toastTv.text = message
        toast.duration = duration
        // Unlike showMsgWithTheme, there is no y offset here, so the toast sits at the very top.
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
        // The inflated view is used as-is, with no padded wrapper, so it has no added side
        // margins.
        toast.view = view
        toast.show()
    }
}
