/*
 * Holds one info bar entry: its type, priority, message and an optional banner id, plus the time
 * it was built. Equality and hashing use only the four constructor values, so entries built at
 * different moments still compare equal, while toString also prints the build time.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar.bean

import com.yolanda.health.qingniuplus.gorilla.main.infobar.constant.YLInfoBarType

data class YLInfoBarItemBean(var type: YLInfoBarType, var priority: Int, var msg: String, var bannerId: String = "") {
    //信息栏Bean创建时间
    private val createAt: Long = System.currentTimeMillis()

    override fun toString(): String {
        return "YLInfoBarItemBean(type=$type, priority=$priority, msg='$msg', bannerId='$bannerId'， createAt = '$createAt')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YLInfoBarItemBean) return false

        if (type != other.type) return false
        if (priority != other.priority) return false
        if (msg != other.msg) return false
        if (bannerId != other.bannerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + priority
        result = 31 * result + msg.hashCode()
        result = 31 * result + bannerId.hashCode()
        return result
    }
}
