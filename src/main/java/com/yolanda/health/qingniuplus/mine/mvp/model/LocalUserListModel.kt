/*
 * Holds only the contact passed to BaseModel and adds no members of its own.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.mine.mvp.contact.LocalUserListContact

class LocalUserListModel(val mContact: LocalUserListContact) :
    BaseModel<LocalUserListContact>(mContact) {
}
