/*
 * Gson type token for ArrayList<CalendarDataBean>, so deserialization keeps the element type at
 * runtime.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.CalendarDataBean

import java.util.ArrayList

class CalendarDataListType : TypeToken<ArrayList<CalendarDataBean>>() {}
