/*
 * Turns any error thrown during a network call into an ApiException carrying a category number,
 * the HTTP or server code where known, a localized message for the user and a logout flag. The
 * branch is chosen by the throwable's type, checked in order: HTTP error responses (1003),
 * connection failures (1002), server-reported errors (1004), parse failures (1001), and anything
 * else (1000).
 */
package com.yolanda.health.qingniuplus.base.net.errors

import com.google.gson.JsonParseException
import com.dravanex.base.qnbaselibrary.utils.QNStringUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * exception engine
 *
 */
object ExceptionEngine {

    /**
     * A null argument matches no type check and lands in the last branch, category 1000.
     */
    fun handleException(e: Throwable?): ApiException {
        if (e is HttpException) {   //HTTP错误
            val ex = ApiException(e, 1003)
            try {
                val respondResult = e.response()
                // The code starts as the HTTP status and is replaced by the "code" field of a JSON
                // error body when there is one. For example, status 401 with a body carrying code
                // 40101 ends with code 40101, a logout flag and the expired-account text. A
                // missing response, a non-JSON body or a body without "code" throws into the
                // catch, which keeps the server-busy message.
                var code = respondResult!!.code()
                val errorBody = respondResult.errorBody()
                if (errorBody != null) {
                    val error = JSONObject(errorBody.string())
                    code = error.getInt("code")
                }
                ex.code = code
                // The default message is set before the switch, so codes not listed below keep the
                // server-busy text.
                ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
                when (code) {
                    40101 -> {
                        // Only 40101 and 40102 set needLogout. The same two codes raise it in the
                        // server-error branch too.
                        ex.needLogout = true
                        ex.displayMessage = QNStringUtils.getString(R.string.account_past)
                    }
                    40102 -> {
                        ex.displayMessage = QNStringUtils.getString(R.string.account_repeat_login)
                        ex.needLogout = true
                    }
                    40303 -> ex.displayMessage = QNStringUtils.getString(R.string.system_time_error)
                    else -> {
                    }
                }
            } catch (ex1: Exception) {
                ex1.printStackTrace()
                ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
            }
            return ex
        } else if (e is ConnectException || e is UnknownHostException || e is SocketTimeoutException) {
            val ex = ApiException(e, 1002)
            ex.displayMessage = QNStringUtils.getString(R.string.network_exceptional)
            return ex
        } else if (e is ServerException) {    //服务器返回的错误
            val ex = ApiException(e, 1004)
            val resultException = e
            // The server's own code and text are kept. sourceMsg holds the raw message, while
            // displayMessage always comes from local strings.
            ex.code = resultException.code
            ex.sourceMsg = resultException.msg
            when (resultException.code) {
                401, 403, 501, 600, 601 -> ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
                404, 409, 500, 510 -> ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
                40101 -> {
                    ex.needLogout = true
                    ex.displayMessage = QNStringUtils.getString(R.string.account_past)
                }
                40102 -> {
                    ex.needLogout = true
                    ex.displayMessage = QNStringUtils.getString(R.string.account_repeat_login)
                }
                40303 -> ex.displayMessage = QNStringUtils.getString(R.string.system_time_error)
                else -> ex.displayMessage = QNStringUtils.getString(R.string.network_exceptional)
            }
            return ex
        } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException) { //解析异常
            // Parse failures are logged and shown to the user as server busy.
            QNLogUtils.error(QNStringUtils.getString(R.string.resolve_error))
            val ex = ApiException(e, 1001)
            ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
            return ex
        } else {    //未知错误
            val ex = ApiException(e, 1000)
            ex.displayMessage = QNStringUtils.getString(R.string.server_busy)
            QNLogUtils.error(QNStringUtils.getString(R.string.unknown_error) + ":" + e?.localizedMessage)
            return ex
        }
    }

}
