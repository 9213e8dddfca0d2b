/*
 * Model for the expand-family presenter. It holds two lazily built API stores and declares no
 * requests, so neither store is created until first accessed.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandFamilyContact

class ExpandFamilyModel(val mPresenter: ExpandFamilyContact) : BaseModel<ExpandFamilyContact>(mPresenter) {

    private val mApi: HealthApiStore by lazy { HealthApiStore() }

    private val mMeasureApi: MeasureApiStore by lazy { MeasureApiStore() }
}
