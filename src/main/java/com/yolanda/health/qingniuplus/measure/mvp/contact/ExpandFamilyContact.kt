/*
 * Presenter contract bound to ExpandFamilyView; it adds nothing beyond BaseContact.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFamilyView

interface ExpandFamilyContact : BaseContact<ExpandFamilyView> {

}
