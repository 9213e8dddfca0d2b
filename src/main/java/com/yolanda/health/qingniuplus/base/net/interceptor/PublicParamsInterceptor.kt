package com.yolanda.health.qingniuplus.base.net.interceptor

import android.os.Build
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共参数：每个请求的查询串都带上应用与手机的信息（与 H5 取到的 getQnApiCommonQuerys 一致）
 */
class PublicParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cellPhoneType = Build.MODEL
        val url = request.url.newBuilder()
            .addQueryParameter("app_revision", Api.APP_VERSION)
            .addQueryParameter("app_id", Api.APP_ID)
            .addQueryParameter("platform", "android")
            .addQueryParameter("system_type", BaseApplication.getSystemType())
            .addQueryParameter("cellphone_type", if (cellPhoneType == null || cellPhoneType == "unknown") "PC" else cellPhoneType)
            .addQueryParameter("cellphone_brand", Api.CELLPHONE_BRAND)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
