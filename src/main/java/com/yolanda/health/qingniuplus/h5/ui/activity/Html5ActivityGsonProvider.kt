/*
 * Supplies a new default-configured Gson on every call, with nothing cached.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.google.gson.Gson

internal object Html5ActivityGsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
