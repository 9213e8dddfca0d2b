/*
 * Shows a floating overlay with a screenshot thumbnail and share, feedback and close actions,
 * drawn above other apps. showWindow checks the overlay permission first; without it, it may offer
 * a one-time dialog that leads to the system settings screen, then returns. With the permission,
 * the view is inflated once, wired up and added on the first call, and simply re-added on later
 * calls. A main-thread timer hides it after a fixed delay. mIsShowing records whether the view is
 * attached, mLayoutParams records whether it has been set up, and only hideWindow detaches it.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.report.util.ImageUtils
import com.yolanda.health.qingniuplus.util.showOpenPermissionDialog
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * @desc 截图分享窗口创建管理类
 */
class ScreenShotWindowManager(context: Context) {

    companion object {
        private const val TAG = "ScreenShotWindowManager"

        /**
         * Auto-hide delay in milliseconds: 4 * 1000 gives 4000 ms, counted from the latest
         * showWindow call.
         */
        private const val AUTO_HIDE_TIME = 4 * 1000L

        /**
         * Preference key read with a default of true, so the permission prompt is offered until it
         * has been shown once and the key is saved as false.
         */
        const val KEY_IS_SHOW_OPEN_ALERT_PERMISSION_DIALOG =
            "key_is_show_open_alert_permission_dialog"

         /**
          * Request code passed to startActivityForResult in toOpenPermission, so the calling
          * activity can match the settings result in its own result handling.
          */
         const val REQUEST_DIALOG_PERMISSION = 10010
    }

    /**
     * Application context, so the manager holds no activity; an activity is taken from the
     * top-activity weak reference each time one is needed.
     */
    private val mContext: Context = context.applicationContext

    /**
     * Inflated on first access and reused across every show and hide cycle, so click listeners set
     * in createWindow survive removal.
     */
    private val mWindowView by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.layout_screenshot_window, null, true)
    }

    private val mWindowManager by lazy {
        mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Stays null until createWindow runs; showWindow uses null to tell a first show, which must
     * wire listeners, from a re-show that only adds the view back.
     */
    private var mLayoutParams: WindowManager.LayoutParams? = null

    private var mImagePath: String? = null

    /**
     * True only while the view is attached to the window manager; guards addView and removeView
     * against double calls.
     */
    private var mIsShowing = false

    /**
     * Bound to the main looper, so the auto-hide runnable removes the view on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mRunnable = Runnable {
        hideWindow()
    }

    /**
     * 创建截图分享弹窗
     */
    private fun createWindow() {
        //分享截图
        mWindowView.findViewById<LinearLayout>(R.id.ll_share_screenshot).setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "click_sharing_screenshot")
            val mActivity = QNUtils.getInstance().topActivityWeakRef.get()
            if (mActivity != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                // Passes the saved screenshot path, a localized title and resource=17 as query
                // parameters of a custom-scheme view intent; the window hides only when a top
                // activity exists to start it.
                intent.data =
                    Uri.parse("qnplus://share/share_image?file=$mImagePath&title=${mContext.getString(R.string.share_report_quick)}&resource=17")
                mActivity.startActivity(intent)
                hideWindow()
            }
        }

        //意见反馈
        mWindowView.findViewById<LinearLayout>(R.id.ll_feedback_screenshot).setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "click_feedback_screenshot")
            val mActivity = QNUtils.getInstance().topActivityWeakRef.get()
            if (mActivity != null) {
                val navigateBean =
                    NavigateBean("/modules/qn-plus-modules/modules-app/faq-home.html")
                // Unlike sharing, this action leaves the window showing, and its auto-hide timer
                // keeps running.
                navigateBean.loadByInsideBridge()
            }
        }

        //关闭截图分享弹窗
        mWindowView.findViewById<ImageView>(R.id.iv_close_screenshot).setOnClickListener {
            hideWindow()
        }

        // Wrap-content overlay pinned to the end edge and vertically centered; the overlay type
        // depends on SDK level because TYPE_APPLICATION_OVERLAY exists from Android 8.0.
        mLayoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            //点击Window之外的区域, 不会响应事件
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            alpha = 1f
            format = PixelFormat.RGBA_8888
        }

        mWindowManager.addView(mWindowView, mLayoutParams)
        mIsShowing = true
    }

    /**
     * 检测弹窗权限
     */
    fun checkPermission(): Boolean {
        //android 8.0 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps = mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // From Android 10 unsafeCheckOpNoThrow is used, and before that checkOpNoThrow; both
            // return a mode instead of throwing.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    Process.myUid(), mContext.packageName
                )
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    Process.myUid(), mContext.packageName
                )
            }
            // Only MODE_ALLOWED counts as granted; any other mode, such as MODE_DEFAULT or
            // MODE_IGNORED, returns false.
            return result == AppOpsManager.MODE_ALLOWED
        } else {
            return Settings.canDrawOverlays(mContext)
        }
    }

    /**
     * 隐藏弹窗
     */
    fun hideWindow() {
        // Cancels any pending auto-hide first, so a manual close leaves no stale callback; when
        // already hidden, this is all the call does.
        mHandler.removeCallbacks(mRunnable)
        if (mIsShowing) {
            mWindowManager.removeView(mWindowView)
            mIsShowing = false
        }
    }

    /**
     * 显示弹窗
     * @param imgPath 截图保存路径
     */
    fun showWindow(imgPath: String) {
        if (!checkPermission()) {
            Log.e(TAG, "悬浮窗权限未开启，无法显示弹窗")
            // A missing key reads as true, so the first denied attempt can prompt.
            val isShowDialog = SystemConfigRepositoryImpl.getBooleanValue(
                KEY_IS_SHOW_OPEN_ALERT_PERMISSION_DIALOG,
                true
            )
            if (isShowDialog) {
                val mActivity = QNUtils.getInstance().topActivityWeakRef.get()
                // If the top activity is missing or not a BaseActivity, the flag stays true and a
                // later call can still prompt.
                if (mActivity != null && mActivity is BaseActivity) {
                    //主动弹窗权限对话框仅第一次出现
                    SystemConfigRepositoryImpl.saveValue(
                        KEY_IS_SHOW_OPEN_ALERT_PERMISSION_DIALOG,
                        false
                    )
                    val alertMessage =
                        mActivity.resources.getString(R.string.to_open_alert_permission)
                    mActivity.showOpenPermissionDialog(
                        "权限通知",
                        alertMessage,
                        negativeListener = object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                //以后再说，免去权限提示
                            }
                        },
                        positiveListener = object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                // Opens overlay settings from this activity, which then receives
                                // the result under REQUEST_DIALOG_PERMISSION.
                                toOpenPermission(mActivity)
                            }
                        })
                }
            }

            // The window is not shown while the permission is missing, whatever the dialog
            // outcome.
            return
        }
        // Stored so the share click uses the latest screenshot even when the window is already
        // visible.
        mImagePath = imgPath
        ImageUtils.loadLocalImage(
            mContext, mImagePath!!,
            mWindowView.findViewById(R.id.iv_photo_screenshot)
        )
        //先清除之前的定时任务，然后重新计时
        mHandler.removeCallbacks(mRunnable)
        // For example, a second screenshot 3000 ms after the first keeps the window until 7000 ms
        // rather than 4000.
        mHandler.postDelayed(mRunnable, AUTO_HIDE_TIME)
        // If already showing, only the image and timer change; a re-show after a hide reuses the
        // saved params.
        if (!mIsShowing) {
            if (mLayoutParams == null) {
                createWindow()
            } else {
                mWindowManager.addView(mWindowView, mLayoutParams)
                mIsShowing = true
            }
        }
    }

    /**
     * Both branches open the overlay settings screen; below 8.0 the package URI points it at this
     * app's own entry.
     */
    fun toOpenPermission(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0 以上版本
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            context.startActivityForResult(intent, REQUEST_DIALOG_PERMISSION)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:${context.packageName}")
            context.startActivityForResult(intent, REQUEST_DIALOG_PERMISSION)
        }
    }

}
