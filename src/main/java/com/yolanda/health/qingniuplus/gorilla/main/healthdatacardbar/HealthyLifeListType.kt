/*
 * Gson type token for ArrayList<HabitRecord>, keeping the element type for deserialization at
 * runtime.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.measure.bean.HabitRecord

import java.util.ArrayList

class HealthyLifeListType : TypeToken<ArrayList<HabitRecord>>() {}
