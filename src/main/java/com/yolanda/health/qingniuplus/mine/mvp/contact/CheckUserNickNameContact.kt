/*
 * Contract for CheckUserNickNameView that receives the sensitive-word filter result for a
 * nickname.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView

interface CheckUserNickNameContact : BaseContact<CheckUserNickNameView> {

    fun filterSensitiveWordResult(passFlag: Int)

}
