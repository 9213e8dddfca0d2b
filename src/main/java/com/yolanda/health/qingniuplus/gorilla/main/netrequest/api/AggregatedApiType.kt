/*
 * Pairs each aggregated home-page request with its endpoint address path.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest.api

enum class AggregatedApiType(val endpointAddress: String) {
    HomePageHealthData("/api/v1/health_data"),
    HomePageSinglePutTogether("/api/v1/single_put_together"),
}
