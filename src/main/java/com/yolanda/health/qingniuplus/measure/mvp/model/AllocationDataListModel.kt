/*
 * Model bound to an AllocationDataContact that adds nothing to BaseModel; it only passes the
 * contact to the base constructor.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.annotation.SuppressLint
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.measure.mvp.contact.AllocationDataContact

@SuppressLint("CheckResult")
class AllocationDataListModel(val mContact: AllocationDataContact) : BaseModel<AllocationDataContact>(mContact) {

}
