package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * getRemoteUserList, updateUserSort and deleteSubUser have empty default bodies, so their
 * callbacks are never called unless an implementation overrides them. fetchUserInfo accepts a null
 * userId.
 */
interface JsUserProvider : IProvider {
    /**
     * 远程更新用户信息
     */
    fun updateUserInfo(updateObject: JsonObject, callback: (JsonObject?, Int) -> Unit)


    /**
     * 获取远程用户列表数据
     */
    fun getRemoteUserList(callback: (Boolean) -> Unit) {
    }


    /**
     * 获取本地的用户列表
     * @param is_all 是否查询全部用户，默认为否
     */
    fun fetchUserList(is_all: Int = 0): JsonArray


    /**
     * 获取本地的用户主页整合后的信息
     * @param userId 传入用户Id
     */
    fun getLocalUserMainPageInfo(userId: String): JsonObject?

    /**
     * 获取目标用户的信息
     * @param userId 传入用户Id
     */
    fun fetchUserInfo(userId: String?): JsonObject?


    /**
     * 获取主项目用户的信息
     */
    fun fetchMainUserInfo(): JsonObject?


    /**
     * 更新用户排序
     * @param userSortObject 用户排序
     * @param callback 更新结果回调
     */
    fun updateUserSort(userSortObject: JsonObject, callback: (Int) -> Unit){}

    /**
     * 是否为游客
     */
    fun isTourist(): Boolean

    /**
     * 删除副用户
     */
    fun deleteSubUser(jsonObject: JsonObject, callback: (Int) -> Unit){
    }
}
