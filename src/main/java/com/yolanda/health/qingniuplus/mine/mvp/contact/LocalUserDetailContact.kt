package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailView

/**
 * 功能描述：离线用户详情
 */
interface LocalUserDetailContact : BaseContact<LocalUserDetailView> {
}
