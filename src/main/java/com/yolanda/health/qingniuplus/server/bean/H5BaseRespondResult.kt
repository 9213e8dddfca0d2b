/*
 * Wraps a response for the H5 side: an integer code, an error message and a nullable data payload
 * of any type, with one fixed code marking success and another marking failure.
 */
package com.yolanda.health.qingniuplus.server.bean

import java.io.Serializable

open class H5BaseRespondResult<T> : Serializable {
    private var code: Int = 0
    private var err_mesg: String = ""
    private var data: T? = null

    fun getCode(): Int {
        return code
    }

    fun setCode(code: Int) {
        this.code = code
    }

    fun getErr_mesg(): String {
        return err_mesg
    }

    fun setErr_mesg(err_mesg: String) {
        this.err_mesg = err_mesg
    }

    fun getData(): T? {
        return data
    }

    fun setData(data: T?) {
        this.data = data
    }

    fun setSuccess() {
        this.code = 20000
    }

    /**
     * True only when the code equals the value that setSuccess writes, so any other code,
     * including the default 0, reads as not successful.
     */
    fun isSuccess() : Boolean{
        return code == 20000
    }

    fun setFail() {
        this.code = 30001
    }

    override fun toString(): String {
        return "H5BaseRespondResult(code=$code, err_mesg='$err_mesg', data=$data)"
    }

}
