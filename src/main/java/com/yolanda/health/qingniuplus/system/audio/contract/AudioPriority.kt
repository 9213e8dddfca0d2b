/*
 * Three priority levels, each exposing an ascending integer through getPriorityValue: LOW 1,
 * MEDIUM 2, HIGH 3.
 */
package com.yolanda.health.qingniuplus.system.audio.contract

enum class AudioPriority(private val priority: Int) {
    LOW(1), MEDIUM(2), HIGH(3);

    fun getPriorityValue(): Int {
        return priority
    }
}
