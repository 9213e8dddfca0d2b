/*
 * Signs a string with HMAC-SHA1 under a secret and returns the Base64 result without line breaks;
 * if one of the three caught crypto exceptions occurs, it is logged at debug level and an empty
 * string is returned.
 */
package com.yolanda.health.qingniuplus.util.http

import android.util.Base64
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HMacUtil {
    private val LOG_TAG = HMacUtil::class.java.simpleName
    /**
     * 签名生成算法
     *
     * @return 签名
     */
    fun toHMacSign(client_secret: String, data: String): String {
        try {

            // get an hmac_sha1 key from the raw key bytes
            val hMac = Mac.getInstance("HmacSHA1")
            // The secret here and the data below are both encoded as UTF-8, which is Kotlin's
            // default for toByteArray.
            val signingKey = SecretKeySpec(client_secret.toByteArray(Charset.forName("UTF-8")), hMac.algorithm)
            hMac.init(signingKey)

            // compute the hmac on input data bytes
            return Base64.encodeToString(hMac.doFinal(data.toByteArray()), Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            QNLoggerUtils.d(LOG_TAG, "Hash algorithm SHA-1 is not supported", e)
        } catch (e: UnsupportedEncodingException) {
            QNLoggerUtils.d(LOG_TAG, "Encoding UTF-8 is not supported", e)
        } catch (e: InvalidKeyException) {
            QNLoggerUtils.d(LOG_TAG, "Invalid key", e)
        }

        // This line is reached only after a caught exception, so an empty result means signing
        // failed.
        return ""
    }
}
