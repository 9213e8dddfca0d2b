/*
 * Shared contract for binding-based activities and fragments: a binding, a tag, and two setup
 * hooks.
 */
package com.yolanda.health.qingniuplus.gorilla.base

interface BaseComposeUi<T> {

    var mViewBinding: T?

    val TAG: String

    fun initView()

    fun initImmersionBar()

}
