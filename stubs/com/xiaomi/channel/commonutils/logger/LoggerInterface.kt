// Stand-in for the Xiaomi push SDK's logger hook (a push service, not rebuilt).
package com.xiaomi.channel.commonutils.logger

interface LoggerInterface {
    fun log(content: String?)
    fun log(content: String?, throwable: Throwable?)
    fun setTag(tag: String?)
}
