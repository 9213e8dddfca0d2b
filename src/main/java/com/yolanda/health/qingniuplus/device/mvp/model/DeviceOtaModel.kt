/*
 * Passes its contact to BaseModel and adds no requests, fields or behaviour of its own.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.device.mvp.contact.DeviceOtaContact

class DeviceOtaModel(val contact: DeviceOtaContact) : BaseModel<DeviceOtaContact>(contact) {

}
