/*
 * Function object that builds a fresh QNPlusMeasureDataProviderImpl each time it is invoked,
 * keeping no shared instance.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.yolanda.health.qingniuplus.provider.QNPlusMeasureDataProviderImpl

internal object MeasureDataProviderFactory : () -> QNPlusMeasureDataProviderImpl {
    override fun invoke(): QNPlusMeasureDataProviderImpl {
        return QNPlusMeasureDataProviderImpl()
    }
}
