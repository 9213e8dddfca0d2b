/*
 * Base listener for HTTP results: callers override onSuccess to get the raw JSON text and onError
 * to get a message. type reads the first generic argument of the runtime class's direct
 * superclass, so the JSON can be parsed into that type.
 */
package com.yolanda.jsbridgelib.http.listener

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ResultCallBack {
    /**
     * 请求成功
     *
     * @param json 请求结果
     */
    open fun onSuccess(json: String) {

    }

    /**
     * 请求失败
     *
     * @param errorMessage 错误信息
     */
    open fun onError(errorMessage: String?) {

    }

    /**
     * 获取当前javaBean的类型
     *
     * @return 超类的第一个类型参数，没有类型参数时返回null
     */
    val type: Type?
        get() = getSuperclassTypeParameter(javaClass)

    /**
     * 获取超类的类型参数
     */
    private fun getSuperclassTypeParameter(subclass: Class<*>): Type? {
        //拿到父类的type类型
        val superclass = subclass.genericSuperclass
        // A subclass of a non-generic parent has no type argument to read, and this includes a
        // direct subclass of this class.
        if (superclass is Class<*>) {
            return null
        }
        val parameterized = superclass as ParameterizedType
        return `$Gson$Types`.canonicalize(
            parameterized.actualTypeArguments[0])
    }
}
