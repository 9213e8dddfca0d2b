package com.yolanda.health.qingniuplus.base.net

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.errors.ExceptionEngine
import com.yolanda.health.qingniuplus.base.net.errors.ServerException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 各 ApiStore 的基类：Retrofit 实例、接口代理，以及把请求放到 IO 线程、结果回到主线程、
 * 错误统一换成 ApiException 的几种预处理
 */
abstract class ApiManager<S> {

    /** 由子类给出：用 retrofit 或 otherRetrofit 创建接口代理 */
    abstract val createService: () -> S

    /** 接口代理，第一次用到时创建 */
    val service: S by lazy { createService() }

    /** 网关的 Retrofit：带公共消息头、公共参数 */
    val retrofit: Retrofit
        get() = mRetrofit

    /** 第三方地址（全路径）的 Retrofit：不带公共消息头与参数 */
    val otherRetrofit: Retrofit
        get() = mOtherRetrofit

    /**
     * BaseRespondResult<T> → T：code 不是 200 时以 ServerException 结束
     */
    fun <T> standardPreThread(observable: Observable<out BaseRespondResult<out T>?>): Observable<T & Any> {
        return preThread(observable.map { result ->
            if (!result.isSucc) {
                throw ServerException(result.code, result.msg)
            }
            result.data ?: throw ServerException(result.code, "data is null")
        })
    }

    /**
     * BaseStateResult：code 不是 200 时以 ServerException 结束
     */
    fun preStateThread(observable: Observable<BaseStateResult>): Observable<BaseStateResult> {
        return preThread(observable.map { result ->
            if (!result.isSucc) {
                throw ServerException(result.code, result.msg)
            }
            result
        })
    }

    /**
     * 原样交出应答，只切换线程、换错误
     */
    fun <T> preThread(observable: Observable<T>): Observable<T> {
        return observable
            .onErrorResumeNext(Function<Throwable, ObservableSource<out T>> { e -> Observable.error(ExceptionEngine.handleException(e)) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmName("preThreadExt")
    fun <T> Observable<T>.preThread(): Observable<T> = preThread(this)

    @JvmName("standardPreThreadExt")
    fun <T> Observable<out BaseRespondResult<out T>?>.standardPreThread(): Observable<T & Any> = standardPreThread(this)

    @JvmName("preStateThreadExt")
    fun Observable<BaseStateResult>.preStateThread(): Observable<BaseStateResult> = preStateThread(this)

    companion object {
        private val mRetrofit: Retrofit by lazy {
            build(OkHttpClientManager.instance.okHttpClient)
        }

        private val mOtherRetrofit: Retrofit by lazy {
            build(OkHttpClientManager.instance.otherOkClient)
        }

        private fun build(client: okhttp3.OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(Api.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
