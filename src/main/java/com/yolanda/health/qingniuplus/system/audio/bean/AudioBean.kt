/*
 * Pairs an audio text with a priority and orders beans by descending priority, so a bean with
 * priority 3 sorts ahead of one with 1.
 */
package com.yolanda.health.qingniuplus.system.audio.bean

/**
 * @Desc 音频Bean
 */
data class AudioBean(val priority: Int, val audioContent: String) : Comparable<AudioBean> {
    override fun compareTo(other: AudioBean): Int {
        return other.priority.compareTo(priority)
    }
}
