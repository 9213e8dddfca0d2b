/*
 * Base for the app's screens. onCreate first checks that the process started through the launcher.
 * It then sets the content from a ViewBinding that a subclass assigns in initViewBinding or,
 * failing that, from getLayoutId. After that it registers with EventBus, styles the status bar,
 * and calls initView and then initData. It also wraps startActivity and finish with optional
 * transition animations and forwards pause and resume to third-party SDK hooks.
 */
package com.yolanda.health.qingniuplus.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DialogDispatcher
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Keeps only a weak reference to the activity; showKeyBoard uses it just to post a delayed
     * task on the calling thread's looper.
     */
    class MyHandler(activity: BaseActivity) : Handler() {
        private val mActivity: WeakReference<BaseActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            mActivity.get()
        }
    }

    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    val TAG: String = this::class.java.simpleName

    /** [TAG], for callers that call it as a function. */
    @JvmName("tagValue")
    fun getTAG(): String = TAG
    /**
     * JvmName renames the generated accessors so they don't clash on the JVM with the explicit
     * getMViewBinding and setMViewBinding below.
     */
    @get:JvmName("mViewBindingValue")
    @set:JvmName("setMViewBindingValue")
    protected var mViewBinding: ViewBinding? = null

    /** The same binding, for subclasses that use the getter and setter form. */
    protected fun getMViewBinding(): ViewBinding? = mViewBinding

    protected fun setMViewBinding(binding: ViewBinding?) {
        mViewBinding = binding
    }

    /**
     * Read from the application once, on first access, and cached after that.
     */
    val themeColor: Int by lazy { (application as BaseApplication).themeColor }

    /** [themeColor], for callers that call it as a function. */
    @JvmName("themeColorValue")
    fun getThemeColor(): Int = themeColor
    val dialogDispatcher: DialogDispatcher by lazy { DialogDispatcher() }

    /**
     * When the app flag shows that the process didn't start normally, this relaunches
     * LauncherActivity in a fresh task and kills the process; the launcher itself is exempt so the
     * restart can't loop.
     */
    private fun checkIfNormalStart() {
        if (this is LauncherActivity) {
            return
        }
        // APP 被回收后重启非正常启动，重置 APP 状态，并重启 APP
        if (!BaseApplication.isNormalStart) {
            QNLogUtils.logAndWrite("检测到异常启动，重启App!")
            val intent = Intent(this, LauncherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    fun finishView(animType: ActivityAnimType? = null) {
        finish()
        animType?.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
    }

    fun hideImmersionBar(isDarkFont: Boolean = false, fitsSystemWindows: Boolean = false) {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(isDarkFont)
                .fitsSystemWindows(fitsSystemWindows)    //修复标题栏
                .init()
    }

    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color9)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true, 0.2f)   //修复真机状态字体颜色为亮色
                .init();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init()
    }

    /** 子类需实现获取到获取布局文件id */
    abstract fun getLayoutId(): Int

    /** 获取 BusMsg */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) = Unit

    /** 初始化视图的回调，子类一般通过 initView 进行视图配置 */
    abstract fun initView()

    /** 初始化数据的回调，子类一般在 initData 进行逻辑初始化 */
    abstract fun initData()

    /**
     * Subclasses assign mViewBinding here. It runs before setContentView, so a non-null binding
     * takes priority over getLayoutId.
     */
    protected open fun initViewBinding() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // -1 means the safe top inset isn't known yet; once it has been fetched, the bar is styled
        // again using it.
        if (QNBarUtils.getSafeTop() == -1) {
            QNBarUtils.fetchSafeTop(this)
            if (QNBarUtils.getSafeTop() != -1) {
                initImmersionBar()
            }
        }
    }

    /** Finds the views that a base class (e.g. the top bar) keeps, right after the layout is set. */
    protected open fun initViews() {}

    protected open fun onContentViewReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIfNormalStart()
        initViewBinding()
        mViewBinding?.let {
            // 优先使用 ViewBinding
            setContentView(it.root)
            initViews()
            onContentViewReady()
        } ?: run {
            // 兼容未使用 ViewBinding
            if (getLayoutId() != 0) {
                setContentView(getLayoutId())
                initViews()
                onContentViewReady()
            } else {
                QNLoggerUtils.e(TAG, "没有设置布局资源")
                // finish() doesn't leave onCreate, so the EventBus registration, initView and
                // initData below still run.
                finish()
            }
        }

        // EventBus rejects register on a class with no @Subscribe method, so onFetchBusMsg here
        // keeps registration valid for every subclass; onDestroy unregisters.
        EventBus.getDefault().register(this)
        initImmersionBar()
        initView()
        initData()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        QNKeyboardUtils.hideSoftInput(this)
    }

    override fun onPause() {
        super.onPause()
        // Errors from the third-party hooks are swallowed so a failing SDK can't break the
        // lifecycle call.
        try {
            ThirdSdkUtil.jPushInterfaceOnPause(this)
            ThirdSdkUtil.mobclickAgentOnPause(this)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            ThirdSdkUtil.jPushInterfaceOnResume(this)
            ThirdSdkUtil.mobclickAgentOnResume(this)
        } catch (e: Exception) {
        }
    }

    /**
     * The transition override follows startActivity directly, because it applies to the transition
     * that was just started.
     */
    fun navigate(intent: Intent, animType: ActivityAnimType? = null) {
        startActivity(intent)
        animType?.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
    }

    /**
     * This and navigateWithAnim are aliases that both delegate to navigate.
     */
    fun startActivityWithAnim(intent: Intent, animType: ActivityAnimType? = null) = navigate(intent, animType)

    fun navigateWithAnim(intent: Intent, animType: ActivityAnimType? = null) = navigate(intent, animType)

    fun finishWithAnim(animType: ActivityAnimType? = null) = finishView(animType)

    /**
     * Starts the next screen, applies the animation, then finishes this one.
     */
    protected fun navigateAndFinish(intent: Intent, animType: ActivityAnimType? = null) {
        startActivity(intent)
        animType?.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
        finish()
    }

    protected fun navigateForResult(intent: Intent, requestCode: Int, animType: ActivityAnimType? = null) {
        startActivityForResult(intent, requestCode)
        animType?.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
    }


    fun showKeyBoard(context: Context) {
        // Opens the soft keyboard for this activity 300 ms later, through a new MyHandler.
        MyHandler(this).postDelayed({ QNKeyboardUtils.showSoftInput(this@BaseActivity) }, 300)

    }
}
