/*
 * Checks that a password is at least six ASCII letters or digits, logging the result.
 */
package com.yolanda.health.qingniuplus.system.util

import com.dravanex.plus.qnlogutils.QNLoggerUtils

object VerifyNumberUtils {

    /**
     * 检验密码  长度至少为6
     */
    fun verifyPassword(str: String): Boolean {
        val isMatch = str.matches("^[A-Za-z0-9]{6,}$".toRegex())
        QNLoggerUtils.d("VerifyNumberUtils","密码匹配结果是    $isMatch")
        return isMatch
    }
}
