/*
 * Builds and holds two OkHttp clients behind one lazily created singleton. okHttpClient adds
 * shared headers, shared params, body-level logging and the API host redirect. otherOkClient only
 * logs, and callers can replace it through setOkHttpClient. Both clients use 15-second connect and
 * read timeouts.
 */
package com.yolanda.health.qingniuplus.base.net

import com.yolanda.health.qingniuplus.base.net.interceptor.HttpLoggingInterceptor
import com.yolanda.health.qingniuplus.base.net.interceptor.PublicHeadersInterceptor
import com.yolanda.health.qingniuplus.base.net.interceptor.PublicParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class OkHttpClientManager private constructor() {

  /**
   * The holder object is initialized on first access to instance, so the single manager is created
   * lazily under JVM class-initialization locking.
   */
  private object Inner {
    val instance = OkHttpClientManager()
  }

  val okHttpClient = buildOkHttpClient()
  var otherOkClient = buildOtherOkHttpClient()

  private fun buildOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    // Application interceptors run in the order they are added, so headers and params are applied
    // before logging and the host redirect see the request.
    builder.addInterceptor(PublicHeadersInterceptor())
    builder.addInterceptor(PublicParamsInterceptor())
    HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.BODY
      builder.addInterceptor(this)
    }
    builder.addInterceptor(Api.apiHostRedirect)
    builder.connectTimeout(OkHttpClientManager.CONNECT_TIME, TimeUnit.SECONDS)
    builder.readTimeout(OkHttpClientManager.CONNECT_TIME, TimeUnit.SECONDS)
    return builder.build()
  }

  private fun buildOtherOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    HttpLoggingInterceptor().apply {
      level = HttpLoggingInterceptor.Level.BODY
      builder.addInterceptor(this)
    }
    builder.connectTimeout(OkHttpClientManager.CONNECT_TIME, TimeUnit.SECONDS)
    builder.readTimeout(OkHttpClientManager.CONNECT_TIME, TimeUnit.SECONDS)
    return builder.build()
  }

  /**
   * Only the secondary client can be replaced; okHttpClient stays fixed after construction.
   */
  fun setOkHttpClient(okHttpClient: OkHttpClient) {
    otherOkClient = okHttpClient
  }

  companion object {
    val instance: OkHttpClientManager
      get() = Inner.instance

    const val CONNECT_TIME = 15L
    const val READ_TIME = 15L
  }
}
