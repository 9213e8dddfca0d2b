/*
 * Empty model that only passes its DoubleScaleContact to BaseModel and has no data calls.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.wifi.mvp.contact.DoubleScaleContact

class DoubleScaleModel(val mContact: DoubleScaleContact) : BaseModel<DoubleScaleContact>(mContact) {

}
