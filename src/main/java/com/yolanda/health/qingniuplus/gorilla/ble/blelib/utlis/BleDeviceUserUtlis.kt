/*
 * Builds the BrivoLioUser and Operation settings sent to a scale from the stored profile, the
 * scale-user record and the app's unit setting. convertToBrivoLioUser overwrites the shared index,
 * key and groupType fields on each call. Readers such as ScaleMeasureDateUtils therefore see the
 * values from the most recent conversion.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis

import com.dravanex.scale.model.BleUser
import com.dravanex.struct.blecenter.constant.Gender
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.model.Operation
import com.dravanex.struct.brivolio.constant.SlimAlgorithm
import com.dravanex.struct.brivolio.constant.SlimUserType
import com.dravanex.struct.brivolio.constant.SlimWorkMode
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.dravanex.struct.brivolio.model.BrivoLioUser
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit.UNIT_JIN
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit.UNIT_KG
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit.UNIT_LB
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/***
 * 目前主要是用来生成蓝牙用户实体的工具类
 */
object BleDeviceUserUtlis {

    //这些数值仅仅是在一次请求用户信息的建立中有效。后续请求会失效。
    var groupType = 0
    var index = -1
    var key = 1000

    /***
     * 获取Bleuser实体的工具
     */
    fun convertToBrivoLioUser(bleUser: BleUser, device: BrivoLioDevice): BrivoLioUser {
        val userInfo = UserInfoRepositoryImpl().getUserInfoByUserId(bleUser.userId)
        val scaleUser =
            ScaleUserInfoRepositoryImpl.fetchScaleUser(bleUser.userId, device.mac)
        // When no scale user is stored, index and key go back to their initial values.
        if (scaleUser != null) {
            index = scaleUser.index
            key = scaleUser.key
        } else {
            index = -1
            key = 1000
        }
        groupType = userInfo.groupType
        // Any gender value other than 0 maps to MALE.
        val gender = if (userInfo.gender == 0) Gender.FEMALE else Gender.MALE
        // Force is set only for a non-visitor without a positive index. For example, index -1 from
        // a missing scale user gives true, while a visitor always gives false.
        val force = index <= 0 && !bleUser.isVisitorMode
        // Visitors neither save nor calculate. The builder receives the negation, so a visitor
        // passes true in that position.
        val saveAndCalc = !bleUser.isVisitorMode
        // The app algorithm value is mapped to the server numbering before the enum is created.
        val algorithm = SlimAlgorithm.createByInt(
            scaleAlgorithmCovertToServerAlgorithm(bleUser.algorithm)
        )
        val brivoLioUser = BrivoLioUser.buildUser(
            gender, userInfo.age, userInfo.height, algorithm, index, key,
            bleUser.athleteType == 1, force, !saveAndCalc, bleUser.fatGrade, userInfo.weight,
            SlimUserType.NORMAL, SlimWorkMode.NORMAL_MODE
        )
        return brivoLioUser
    }


    /**
     * 获取待删除的用户ID列表
     *
     * @param device 设备信息
     * @return 待删除的用户列表，如果没有需要删除的用户，则返回null
     */
    fun getNeedDeleteList(device: BrivoLioDevice): List<OnScaleUserBean>? {
        val deleteUserList: List<OnScaleUserBean> =
            DeleteUserSyncHelper.getDeleteUsers(device.mac)
        // An empty list becomes null, so callers only need to test for null.
        return if (deleteUserList.isEmpty()) {
            null
        } else deleteUserList
    }

    /**
     * 获取操作属性，体重单位取app设置，长度单位总是CM
     * @return [Operation]
     */
    fun getOperation(): Operation {
        val operation = Operation()
        operation.weightUnit = getAppWeightUnit()
        operation.lengthUnit = LengthUnit.CM
        return operation
    }

    /**
     * 获取手机app的体重单位
     * @return WeightUnit 返回app端缓存的体重单位
     */
    private fun getAppWeightUnit(): WeightUnit {
        // Any unit other than the three known app units falls back to KG.
        return when (UnitUtils.userWeightUnit) {
            UNIT_KG -> WeightUnit.KG
            UNIT_LB -> WeightUnit.LB
            UNIT_JIN -> WeightUnit.JIN
            else -> WeightUnit.KG
        }
    }

    /**
     * Maps app algorithm codes to server codes. For example, 6 becomes 1 and 3 becomes 2, while
     * values outside 1 to 6, such as 7, pass through unchanged.
     */
    fun scaleAlgorithmCovertToServerAlgorithm(scaleAlgotithm: Int): Int {
        //算法值转换，与服务器的算法值对应。
        return when (scaleAlgotithm) {
            6 -> 1
            3 -> 2
            1 -> 3
            2 -> 4
            4 -> 5
            5 -> 6
            else -> scaleAlgotithm
        }
    }
}
