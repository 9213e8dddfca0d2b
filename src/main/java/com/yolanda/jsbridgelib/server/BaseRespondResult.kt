package com.yolanda.jsbridgelib.server

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 本地服务给 H5 的应答：code 20000 成功，30001 失败，30002 参数错误，30003 宿主未提供实现
 */
class BaseRespondResult<T> : Serializable {
    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("err")
    private var errMessage: String = ""

    @SerializedName("data")
    private var data: T? = null

    fun getCode(): Int = code

    fun getErrMessage(): String = errMessage

    fun setErrMessage(errMessage: String) {
        this.errMessage = errMessage
    }

    fun getData(): T? = data

    fun setData(data: T?) {
        this.data = data
    }

    fun setSuccess() {
        code = CODE_SUCCESS
    }

    fun setFailure(errorCode: Int = CODE_FAILURE) {
        code = errorCode
    }

    fun setArgumentError() {
        code = CODE_ARGUMENT_ERROR
    }

    fun setNoImplError() {
        code = CODE_NO_IMPL
    }

    fun isSuccess(): Boolean = code == CODE_SUCCESS

    /** The answer as the page reads it (JsApiController answers with toString()). */
    override fun toString(): String = Gson().toJson(this)

    companion object {
        const val CODE_SUCCESS = 20000
        const val CODE_FAILURE = 30001
        const val CODE_ARGUMENT_ERROR = 30002
        const val CODE_NO_IMPL = 30003
    }
}
