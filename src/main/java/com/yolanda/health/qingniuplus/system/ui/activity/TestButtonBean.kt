/*
 * Pairs a button label with the action its click runs; both default to empty.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

data class TestButtonBean(
    var title: String = "",
    var onClick: () -> Unit = {},
)
