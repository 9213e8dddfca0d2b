package com.dravanex.plus.qnlogutils

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object QNLogStringUtils {

    /** URL-safe Base64 of the UTF-8 bytes, as upload tokens use. */
    fun buildBase64Str(str: String): String =
        Base64.encodeToString(str.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)

    /** URL-safe Base64 of HMAC-SHA1(data, key); null when the key is empty. */
    fun genHMAC(data: String, key: String): String? {
        if (key.isEmpty()) {
            return null
        }
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
