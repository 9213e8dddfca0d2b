package com.yolanda.jsbridgelib.common

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.io.File

object QnUploadHelper {

    /**
     * Unknown zone names return null, so the builder keeps its default zone.
     */
    private operator fun get(zone: String): Zone? {
        when (zone) {
            "eastChina" -> return FixedZone.zone0
            "northChina" -> return FixedZone.zone1
            "southChina" -> return FixedZone.zone2
            "northAmerica" -> return FixedZone.zoneNa0
        }
        return null
    }

    private fun uploadFile(
        filePath: String, zone: String, token: String, success: (String) -> Unit, failed: () -> Unit
    ) {
        QNLoggerUtils.e("QnUploadHelper", "上传文件到七牛， filePath = $filePath,   zone = $zone")

        val builder = Configuration.Builder().useHttps(false)
            .connectTimeout(10)
            .responseTimeout(10)
            .putThreshhold(0) // block upload: the SDK's form upload needs OkHttp 3

        if (get(zone) != null) {
            builder.zone(get(zone))
        }
        // the setting that points the app's image uploads elsewhere (see ImageUploader) takes the page's zone's place
        System.getProperty("qnplus.upload.host")?.let { builder.zone(FixedZone(arrayOf(it))) }

        val file = File(filePath)
        val uploadManager = UploadManager(builder.build())
        // The file name becomes the upload key. If info is null, neither success nor failed is
        // called.
        uploadManager.put(file, file.name, token, { key, info, response ->
            QNLoggerUtils.e("QnUploadHelper", "上传文件到七牛， info = $info    result = $response")
            info?.let {
                if (it.isOK) {
                    val value = response?.getString("key") ?: response?.getString("hash") ?: ""
                    success(value)
                } else {
                    failed()
                }

            }
        }, null)
    }

    /*
        上传多个附件，并且保持原来的顺序
     */
    fun uploadMoreFile(
        filePath: ArrayList<String>,
        zone: String,
        token: String,
        callback: (List<String>) -> Unit
    ) {
        //用来保存上传结果及其原始位置
        val lists = mutableListOf<Pair<Int, String>>()
        // With an empty list no upload starts and callback never runs.
        for (item in filePath) {
            uploadFile(
                item, zone, token,
                { url ->
                    lists.add(Pair(filePath.indexOf(item), url))
                    // Completes only when every upload has succeeded. Results arriving for indexes
                    // 2, 0, 1 sort back to 0, 1, 2.
                    if (lists.size == filePath.size) {
                        if (lists.size>1) {
                            lists.sortBy { pair -> pair.first }
                        }
                        callback(lists.map { pair -> pair.second })
                    }
                },
                {
                    // Each failed upload calls callback with an empty list, so callback can run
                    // more than once.
                    callback(listOf())
                })
        }
    }
}
