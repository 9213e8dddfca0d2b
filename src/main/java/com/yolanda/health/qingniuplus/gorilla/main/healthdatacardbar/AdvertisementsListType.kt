/*
 * Gson type token capturing List<OperateBean>, so parsing keeps the element type at runtime.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.OperateBean

class AdvertisementsListType : TypeToken<List<OperateBean>>() {}
