/*
 * Sets how queued dialogs order, de-duplicate by tag (by default the class's simple name) and hide
 * through the top activity's dispatcher.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherHideDialog

/**
 * 具有优先级的弹窗规范
 * @param priority 弹窗的优先级
 */
interface PriorityDialog : Comparable<PriorityDialog> {

    override fun compareTo(other: PriorityDialog): Int {
        // For example, LEVEL_0 against LEVEL_1 gives 0 - 1 = -1, so LEVEL_0 is polled first.
        return if (priority.ordinal != other.priority.ordinal) priority.ordinal - other.priority.ordinal else 0
    }

    val tag: String
        get() = this::class.java.simpleName

    val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_0

    fun showDialog()

    fun hideDialog(){
        // This must be the activity that showed the dialog; otherwise the identity check in
        // hideDialog fails and the queue does not advance.
        val topActivity = QNActivityUtils.getTopActivity()
        topActivity.DispatcherHideDialog(this)
    }
}
