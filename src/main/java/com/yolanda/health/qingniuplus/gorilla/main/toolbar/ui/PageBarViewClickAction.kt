/*
 * Adapts a nullable click callback into a plain function; when the callback is null, invoking it
 * does nothing.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

class PageBarViewClickAction(
    private val onClick: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        onClick?.invoke()
    }
}
