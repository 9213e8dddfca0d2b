package com.yolanda.health.qingniuplus.measure.enums

/**
 * Kind of change to a health item: insert, change or remove.
 */
enum class HealthItemState {

    /**
     * state insert
     */
    STATE_INSERT,

    /**
     * state change
     */
    STATE_CHANGE,

    /**
     * state remove
     */
    STATE_REMOVE
}
