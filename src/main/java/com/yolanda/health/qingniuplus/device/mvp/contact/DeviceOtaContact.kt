/*
 * Declares an empty marker interface with no members at all.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

interface DeviceOtaContact
