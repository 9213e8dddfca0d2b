/*
 * Shows prioritized dialogs one at a time. showDialog ignores a dialog whose tag matches the one
 * on screen, replaces any queued dialog with the same tag, and starts the queue when nothing is
 * shown; hideDialog with the current dialog polls the next one.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import java.util.concurrent.PriorityBlockingQueue

class DialogDispatcher {


    /**
     * poll returns the least element by compareTo, so the earliest PriorityEnum level comes out
     * first; equal levels have no set order.
     */
    private val mQueue = PriorityBlockingQueue<PriorityDialog>()
    var mCurDialog: PriorityDialog? = null
        private set

    fun execQueue() {
        mCurDialog = null
        // Null when the queue is empty, which leaves the dispatcher idle until the next
        // showDialog.
        mCurDialog = mQueue.poll()
        mCurDialog?.showDialog()
    }


    fun showDialog(dialog: PriorityDialog) {

        //如果之前有屏幕有这个相同类型的弹框了，就不再管之前进来这个弹框
        if (mCurDialog != null && dialog.tag == mCurDialog!!.tag) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_OTHER, "重复添加dialog ${dialog.tag}")
            return
        }

        //去掉队列中相同类型的弹框，保证队列中的相同类型是唯一的也就是最后进来的，而且在队列中的
        if (mQueue.isNotEmpty()) {
            val toSet = mQueue.filter {
                it.tag == dialog.tag
            }.toSet()
            mQueue.removeAll(toSet)
        }

        //将弹框加入队列
        mQueue.offer(dialog)


        //当前没有显示的弹框，直接执行队列
        if (mCurDialog == null) execQueue()

    }

    /**
     * Advances to the next queued dialog when the given dialog is the current one.
     */
    fun hideDialog(dialog: PriorityDialog) {
        if (dialog !== mCurDialog) return
        execQueue()
    }

    fun release() {
        mQueue.clear()
    }


}
