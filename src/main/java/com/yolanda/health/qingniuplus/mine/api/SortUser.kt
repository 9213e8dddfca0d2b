/*
 * Pairs a user id string with an integer sort position; data-class equality compares both fields.
 */
package com.yolanda.health.qingniuplus.mine.api

data class SortUser(val user_id: String, val sort: Int)
