/*
 * Works through a queue of integer popup codes for the main screen, taking one code on each call
 * to excuPopQuene. Each code runs one check: profile completeness, bound devices, version update,
 * beginner guide or prize popup. These checks use repositories, UserManager or the
 * MainPresenterImpl passed in. Code 1 with an initialized user continues by recursion. Code 2 with
 * any bound device continues by posting the "action_excu_pop_queue" event on the main thread.
 * Every other path returns after using up its one code.
 */
package com.yolanda.health.qingniuplus.system.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.main.mvp.presenter.MainPresenterImpl
import com.yolanda.health.qingniuplus.main.utils.GuideHelper
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 弹框队列管理
 */
class DialogUtils(val context: Context, val presenter: MainPresenterImpl) {

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread whichever thread
     * called.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The event is posted in a later main-loop message, so the next step does not start inside the
     * current call stack.
     */
    private val queueRunnable =
            Runnable {
                EventBusHelper.post("action_excu_pop_queue")
            }

    /**
     * 无体脂秤新增设备判断
     * 若无绑定设备则重置指引并跳转设备选择页面
     * 若有绑定设备则继续处理弹框队列
     */
    private fun isShowChoiceDevice() {
        // All four lookups use the current user.
        val scaleList = ScaleRepositoryImpl.fetchDeviceList(UserManager.getCurUser().userId)
        val bodyFatList = ScaleRepositoryImpl.fetchDeviceList(
                UserManager.getCurUser().userId, 4
        )
        val wristList = WristRepositoryImpl.fetchBindWrist(UserManager.getCurUser().userId)
        val heightDeviceList = HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.getCurUser().userId)

        // 如果没有所有绑定设备
        if (scaleList.isEmpty() && bodyFatList.isEmpty() && wristList == null && heightDeviceList.isEmpty()) {
            // 若当前页面非DeviceChoiceActivity
            if (QNActivityUtils.getTopActivity() !is DeviceChoiceActivity) {
                // Clears the "show_guidance" flag for the master user before opening device
                // selection.
                SystemConfigRepositoryImpl.saveValue(
                        "show_guidance", false, UserManager.getMasterUser().userId, 0
                )
                // 跳转至DeviceChoiceActivity
                context.startActivity(
                        DeviceChoiceActivity.getCallIntent(
                                context
                        )
                )
            }
        } else {
            // With at least one bound device, the queue moves on through the event.
            mHandler.post(queueRunnable)
        }
    }

    /**
     * 处理弹框逻辑
     */
    fun excuPopQuene(queue: ConcurrentLinkedQueue<Int>) {
        // An empty queue does nothing. A null poll, or a code other than 1 to 5, matches no
        // branch.
        if (!queue.isEmpty()) {
            when (queue.poll()) {
                //更新用户信息
                1 -> {
                    //数据库未创建用户
                    if (!UserManager.getCurUser().hasInitialize()) {
                        // Same flag reset as in isShowChoiceDevice, followed by the profile page
                        // for the current user.
                        SystemConfigRepositoryImpl.saveValue(
                                "show_guidance", false, UserManager.getMasterUser().userId, 0
                        )
                        //跳转用户信息完善页面
                        context.startActivity(
                                CompleteUserInfoActivity.getCallIntent(
                                        context,
                                        UserManager.getCurUser().userId
                                )
                        )
                    } else {
                        //递归处理下一个弹框
                        excuPopQuene(queue)
                    }
                }
                // 新增设备判断
                2 -> isShowChoiceDevice()
                // 查询版本更新
                3 -> presenter.checkUpdateVersion()
                // 检索新手引导页
                4 -> (context as? android.app.Activity)?.let { GuideHelper.checkAndShow(it) }
                // 检查活动弹框
                5 -> {
                    // The prize check runs only when the current user's flag equals 1. A missing
                    // value defaults to 0.
                    if (SystemConfigRepositoryImpl.getIntValue(
                                    "key_is_dravanex_user", 0,
                                    UserManager.getCurUser().userId
                            ) == 1) presenter.checkPopupPrize()
                }
            }
        }
    }
}
