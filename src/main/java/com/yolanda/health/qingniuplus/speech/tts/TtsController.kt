/*
 * Contract for wrapping a speech engine of type T, held in instance, with speak, status and
 * release calls.
 */
package com.yolanda.health.qingniuplus.speech.tts

import android.content.Context

interface TtsController<T> {
     fun initTtsController(ctx: Context)

    fun releaseTtsController()

    /**
     * @return true 播报中
     */
    fun isSpeaking(): Boolean

    var instance: T?

    fun read(ctx: Context, text: String)

}
