/*
 * Declares an empty contract interface that types the wristband settings model.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.contact

interface WristBandSettingContact{
}
