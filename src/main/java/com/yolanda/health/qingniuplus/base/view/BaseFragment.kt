/*
 * Base for the app's fragments: it builds the root view from a preset view binding or a layout id,
 * then in onViewCreated registers with the default EventBus, applies the status bar setup and
 * calls the subclass hooks initView and initData in that order. onDestroyView unregisters and
 * hides the soft keyboard, so registration spans the view's lifetime. onResume and onPause report
 * page start and end to ThirdSdkUtil under the class's simple name. Navigation helpers wrap
 * startActivity, startActivityForResult and finish, applying an optional ActivityAnimType
 * transition after each.
 */
package com.yolanda.health.qingniuplus.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    val TAG: String = this.javaClass.simpleName

    /** [TAG], for callers that call it as a function. */
    @JvmName("tagValue")
    fun getTAG(): String = TAG

    var rootView: View? = null
    protected var mViewBinding: ViewBinding? = null

    private var mHasStarted = false
    private var mVisiable = false
    private var mFirstInit = true

    /**
     * Read from the activity's application on first access and then cached; the first read must
     * happen while attached, since a null activity makes the cast fail.
     */
    val themeColor: Int by lazy { (activity?.application as BaseApplication).themeColor }

    /** [themeColor], for callers that call it as a function. */
    @JvmName("themeColorValue")
    fun getThemeColor(): Int = themeColor

    /** 关闭当前页面，可指定切换动画 */
    protected fun finishView(activityAnimType: ActivityAnimType? = null) {
        // Called after finish, so overridePendingTransition applies to the closing activity.
        activity?.finish()
        activityAnimType?.let { activity?.overridePendingTransition(it.enterAnim, it.exitAnim) }
    }

    protected fun  navigate(intent: Intent, activityAnimType: ActivityAnimType? = null){
        startActivity(intent)
        activityAnimType?.let { activity?.overridePendingTransition(it.enterAnim, it.exitAnim) }
    }

    protected fun startActivityWithAnim(intent: Intent, activityAnimType: ActivityAnimType? = null) =
        navigate(intent, activityAnimType)

    protected fun navigateAndFinish(intent: Intent, activityAnimType: ActivityAnimType? = null){
        startActivity(intent)
        activityAnimType?.let { activity?.overridePendingTransition(it.enterAnim, it.exitAnim) }
        activity?.finish()
    }

    protected fun navigateForResult(intent: Intent, requestCode: Int, activityAnimType: ActivityAnimType? = null){
        startActivityForResult(intent, requestCode)
        activityAnimType?.let { activity?.overridePendingTransition(it.enterAnim, it.exitAnim) }
    }

    /**
     * Falls back to BaseApplication.getInstance() when the fragment is not attached.
     */
    override fun getContext(): Context? {
        return super.getContext() ?: BaseApplication.getInstance()
    }

    /**
     * Two separate builder chains: the first sets the status bar colour and dark font, the second
     * sets fitsSystemWindows; subclasses override this to change or skip it.
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(com.dravanex.plus.R.color.color9)
            .statusBarDarkFont(true, 0.2f)
            .init()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * init View
     */
    abstract fun initView()

    /**
     * Init data
     */
    abstract fun initData()

    /**
     * called before the layout is inflated
     */
    protected open fun onPreInflate(){}

    /**
     * 注意，此处的view为 根view。
     */
    protected open fun onViewInflated(view: View) {}


    /**
     * override to intercept the default impl
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFetchBusMsg(event: BusMsgModel<Any>) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onPreInflate()
        // A binding set before this point, for example in onPreInflate, wins over getLayoutId();
        // with neither, the error is logged, the host activity is finished and null is returned.
        if (mViewBinding != null) {
            rootView = mViewBinding?.root
            onViewInflated(rootView!!)
        } else if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), null)
            onViewInflated(rootView!!)
        } else {
            QNLoggerUtils.e(TAG, "没有设置布局资源")
            activity?.finish()
        }
        return rootView
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        QNKeyboardUtils.hideSoftInput(activity)
    }

    override fun onPause() {
        super.onPause()
        Log.e(TAG, TAG + ": 我关闭了统计")
        ThirdSdkUtil.mobclickAgentOnPageEnd(this.javaClass.simpleName)
    }

    /**
     * Paired with onPause; the page name is the subclass's simple name, the same as TAG.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG, TAG + ": 我开启了统计")
        ThirdSdkUtil.mobclickAgentOnPageStart(this.javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView; the @Subscribe method declared above
        // gives every subclass a subscriber method, which EventBus.register requires.
        EventBus.getDefault().register(this)
        //沉浸式处理
        initImmersionBar()
        //公用的View配置
        initView()
        //数据配置
        initData()
    }

}
