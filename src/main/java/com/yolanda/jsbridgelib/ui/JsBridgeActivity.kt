/*
 * Hosts a bridged web page. The activity starts the library's local server, takes its NavigateBean
 * from ARouter injection or the intent extra, and places a JsBridgeFragment built from that bean
 * into the frame layout. As the NavigateListener, it opens further pages through the companion
 * launchers, which all pass the bean under the same extra key the activity reads back. The page
 * controls physical back behaviour through onPageBackOperate, and orientation and status-bar
 * styling follow the bean and configuration changes. Activity results are forwarded to the hosted
 * fragment.
 */
package com.yolanda.jsbridgelib.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.qnbaselibrary.bar.BarHide
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.base.BaseJsActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.server.JsLocalServer
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import kotlin.jvm.JvmField

@Route(group = "jsbridge", path = "/module/js")
open class JsBridgeActivity : BaseJsActivity(), NavigateListener {
    /**
     * Filled when ARouter injection runs; the key matches the extra set by the companion
     * launchers, so initData can fall back to reading it from the intent.
     */
    @Autowired(name = "arouter_js_key")
    @JvmField
    var navigateBean: NavigateBean? = null

    /**
     * Assigned only in initData, so onActivityResult relies on initData having run first.
     */
    lateinit var mFragment: JsBridgeFragment

    /** 子布局实现类是否支持物理返回按钮 */
    private var supportPhysicsBack = true
    /**
     * Supplied by the page and invoked on every back press, whether or not that press is then
     * allowed to close the activity.
     */
    private var backListener: JBCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.jsbridge_activity_web
    }

    /**
     * Left empty so no status-bar styling happens at this hook; styling comes from
     * setStatusBarTheme and onConfigurationChanged.
     */
    override fun setStatusBar() {

    }

    override fun initData() {
        // the bridge library's own local server, which its pages may call (started once, on JsLibrary.port)
        JsLocalServer.startServer(this)
        val fragmentManager = supportFragmentManager
        // Falls back to the intent extra when injection left the field null; if neither supplies a
        // bean, the non-null assertion below throws.
        if (navigateBean == null) {
            navigateBean = intent.getParcelableExtra("arouter_js_key")
        }
        mFragment = JsBridgeFragment.newInstance(navigateBean!!)
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.mFrameLayout, mFragment)
        transaction.commit()
    }

    /**
     * Any other orientation value, including null, leaves the requested orientation untouched.
     */
    override fun initView() {
        // 仅支持 portrait || landscape
        if (navigateBean?.orientation == "portrait") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (navigateBean?.orientation == "landscape") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        startClearAction(activity, bean)
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        startAction(activity, bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment.onHostActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The page's callback runs before the decision, so it is also told about presses that are
        // then swallowed.
        backListener?.apply()
        if (supportPhysicsBack) {
            super.onBackPressed()
        } else {
            JsLog.log(javaClass.simpleName, "onBackPressed $supportPhysicsBack")
        }
    }

    /**
     * Both values stay in force until the page calls this again; passing false stops the back key
     * from closing the activity.
     */
    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        this.supportPhysicsBack = supportBack
        this.backListener = backListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Portrait restores a dark-font transparent status bar with only the navigation bar
        // hidden; landscape hides both bars; an undefined orientation changes nothing.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ImmersionBar.with(this)
                        .reset()
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init()
            }
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(true, 0.2f)
                    .transparentStatusBar()
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init()
        }
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
        ImmersionBar.with(this)
                .statusBarDarkFont(isDarkFont, 0.2f)
                .fitsSystemWindows(true)
                .apply {
                    transparentStatusBar()
                    keyboardEnable(false)
                    init()
                }
    }

    companion object {

        fun startAction(activity: Activity, navigateBean: NavigateBean = NavigateBean()) {
            val intent = Intent(activity, JsBridgeActivity::class.java)
            intent.putExtra("arouter_js_key", navigateBean)
            activity.startActivity(intent)
            // With replace equal to 1, the calling activity is finished after the new one starts,
            // so the new page takes its place; any other value keeps the caller on the stack.
            if (navigateBean.replace == 1) {
                activity.finish()
            }
        }

        /**
         * 启动一个新的顶栈
         */
        fun startClearAction(activity: Activity, navigateBean: NavigateBean = NavigateBean()) {
            val intent = Intent(activity, JsBridgeActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK, so the new page becomes the
            // sole activity of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("arouter_js_key", navigateBean)
            activity.startActivity(intent)
            if (navigateBean.replace == 1) {
                activity.finish()
            }
        }

        /**
         * Shortcut for a plain URL; every other bean field keeps its default.
         */
        fun startAction(activity: Activity, url: String) {
            val navigateBean = NavigateBean()
            navigateBean.url = url
            startAction(activity, navigateBean)
        }

        /**
         * Builds the same intent as startAction but leaves launching and replace handling to the
         * caller.
         */
        fun getCallIntent(context: Context, navigateBean: NavigateBean): Intent {
            val intent = Intent(context, JsBridgeActivity::class.java)
            intent.putExtra("arouter_js_key", navigateBean)
            return intent
        }
    }
}
