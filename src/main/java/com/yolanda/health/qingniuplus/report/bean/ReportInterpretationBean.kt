/*
 * Data class that holds an attention count and a timestamp; both default to zero.
 */
package com.yolanda.health.qingniuplus.report.bean

data class ReportInterpretationBean (
        var attentionCount: Int = 0,
        // 时间戳
        var timestamp: Long = 0
)
