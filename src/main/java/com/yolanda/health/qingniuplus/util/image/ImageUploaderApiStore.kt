/*
 * Fetches the upload token for a given scope through the Retrofit service that createService
 * builds. The call is passed through preThread before it is returned.
 */
package com.yolanda.health.qingniuplus.util.image

import com.yolanda.health.qingniuplus.base.net.ApiManager
import io.reactivex.Observable
import okhttp3.ResponseBody

class ImageUploaderApiStore : ApiManager<ImageUploaderService>() {

    /**
     * 获取上传token
     */
    fun getQiniuToken(scope: String): Observable<ResponseBody> {
        return preThread(service.getQiniuToken(scope))
    }

    override val createService: () -> ImageUploaderService = {
        retrofit.create(ImageUploaderService::class.java)
    }
}
