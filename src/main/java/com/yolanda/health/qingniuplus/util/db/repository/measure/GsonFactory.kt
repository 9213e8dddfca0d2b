/*
 * Function object that returns a newly constructed Gson on every call.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.google.gson.Gson

internal object GsonFactory : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
