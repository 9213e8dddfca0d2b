/*
 * Plain holder that pairs an indicator type code with a value and a description.
 */
package com.yolanda.health.qingniuplus.report.bean

class ReportDataComparisonBean {
    var type = 0

    var value = 0.0
    var desc: String = ""
}
