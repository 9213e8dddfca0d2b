/*
 * Base activity for screens that use view binding. onCreate runs a fixed sequence: it restarts the
 * app if the start was abnormal, has the subclass build the binding, shows its root, styles the
 * status bar, and then calls initView. The status bar is styled again once the window is attached
 * and a safe top inset becomes known. The binding is cleared in onDestroy.
 */
package com.yolanda.health.qingniuplus.gorilla.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Process

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNKeyboardUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DialogDispatcher
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity

import kotlin.system.exitProcess

abstract class BaseComposeActivity<T : ViewBinding> : BaseComposeUi<T>, AppCompatActivity() {

    override var mViewBinding: T? = null

    override val TAG: String = this.javaClass.simpleName

    /**
     * 分发 Dialog
     */
    val dialogDispatcher by lazy { DialogDispatcher() }

    /**
     * Must assign mViewBinding, because its root becomes the content view.
     */
    abstract fun initViewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so that an abnormal start ends the process before any view is built.
        checkIfNormalStart()
        initViewBinding()
        setContentView(mViewBinding?.root)
        initImmersionBar()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        QNKeyboardUtils.hideSoftInput(this)
        // Dropping the binding releases its view references after destruction.
        mViewBinding = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A value of -1 means the safe top inset has not been fetched yet. The bar is styled again
        // only if the fetch produced a value.
        if (QNBarUtils.getSafeTop() == -1) {
            QNBarUtils.fetchSafeTop(this)
            if (QNBarUtils.getSafeTop() != -1) {
                initImmersionBar()
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.W)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 检查是否正常启动
     */
    private fun checkIfNormalStart() {
        if (BaseApplication.isNormalStart) return
        QNLogUtils.logAndWrite("检测到异常启动，重启App!!")
        val intent = Intent(this, LauncherActivity::class.java)
        // The launcher starts in a fresh task with the old task cleared, and then the current
        // process is killed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

}
