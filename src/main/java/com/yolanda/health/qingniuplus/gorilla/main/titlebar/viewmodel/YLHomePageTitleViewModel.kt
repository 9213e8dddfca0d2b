package com.yolanda.health.qingniuplus.gorilla.main.titlebar.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel

import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.bean.HomePageTitleBarDeviceItememBean
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.gorilla.theme.B1 as b1
import com.yolanda.health.qingniuplus.gorilla.theme.HomeMenuAddDeviceBtnBgColor as homeMenuAddDeviceBtnBgColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeMenuAddDeviceBtnTextColor as homeMenuAddDeviceBtnTextColor
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_menu_add_device_icon
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Properties initialise top to bottom, and isShowMenuPoint's initialiser reads the three count
 * flows. Those must stay declared above it, or their backing fields are still null when
 * computeShowMenuPoint runs during construction.
 */
class YLHomePageTitleViewModel : ViewModel() {


    /**
     * 标题栏栏文字
     */
    val curTitle: MutableStateFlow<String> = MutableStateFlow(getTitle())

    /**
     * 离线称重数据-数量
     */
    val unkownMeasureDataCount: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * 离线血压数据-数量
     */
    val unkownBloodPressureDataCount: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * 离线身高数据-数量
     */
    val unknownHeightMeasureDataCount: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * 菜单是否显示小红点
     * true 显示小红点
     */
    val isShowMenuPoint: MutableStateFlow<Boolean> = MutableStateFlow(computeShowMenuPoint())

    /**
     * 是否展开菜单
     */
    val isShowMenu = MutableStateFlow(false)

    /**
     * 背景颜色
     */
    val curBgColor = MutableStateFlow(getBgColor(0f))

    /**
     * 设备列表数据
     */
    val curDeviceDatas: MutableStateFlow<List<HomePageTitleBarDeviceItememBean>> =
        MutableStateFlow(getDeviceList())

    /**
     * 底部菜单广告列表
     */
    val curBanners: MutableStateFlow<List<AppBannerBean.Advertisements>?> =
        MutableStateFlow(getBanners())

    val addDeviceIcon = MutableStateFlow(home_card_menu_add_device_icon)

    val addDeviceBtnBgColor = MutableStateFlow(homeMenuAddDeviceBtnBgColor)

    val addDeviceBtnTextColor = MutableStateFlow(homeMenuAddDeviceBtnTextColor)

    private fun getBanners(): List<AppBannerBean.Advertisements>? {
        return NewBannerUtils.fetchBannerListWithLocation(LocationEnum.HOME_BOTTOM_MENU)
    }

    /**
     * 按标题栏滑动比例返回背景色
     */
    private fun getBgColor(titleRunPercent: Float): Color {
        // Each upper bound belongs to its own band, so 0.15 gives the first colour and 0.3 gives
        // the second. Anything above 0.8, including NaN, falls through to b1. The initial call
        // with 0f picks the first band.
        return when {
            titleRunPercent <= 0.15 -> {
                // The Int overload of Color reads the top byte as alpha, so this six-digit literal
                // has alpha 0 and is fully transparent. The later bands raise alpha to 0x40, 0x80
                // and 0xBF, which is about 25%, 50% and 75%.
                Color(0xF5F6FA)
            }

            titleRunPercent > 0.15 && titleRunPercent <= 0.3 -> {
                Color(0x40F5F6FA)
            }

            titleRunPercent > 0.3 && titleRunPercent <= 0.6 -> {
                Color(0x80F5F6FA)
            }

            titleRunPercent > 0.6 && titleRunPercent <= 0.8 -> {
                Color(0xBFF5F6FA)
            }

            else -> {
                b1
            }
        }
    }

    private fun getDeviceList(): List<HomePageTitleBarDeviceItememBean> {
        // With no initialised master user, the menu shows no devices at all, not even blood
        // pressure devices.
        val masterUserId = UserManager.initializedMasterUser?.userId ?: return emptyList()

        val dataList = ArrayList<HomePageTitleBarDeviceItememBean>()

        //体脂称
        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 0)
            .forEach {
                // The name falls back from bound deviceName to catalogue model to scaleName, then
                // to an empty string. Blank values count as missing. The same order is repeated
                // for every category below.
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                // Rows with no bindsBean are skipped, even though a name was computed for them.
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.SCALE,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }

        //手环
        WristRepositoryImpl.fetchBindWrist(masterUserId)?.let {
            // The wrist entry gets no icon and takes bindAt, not bindTimestamp.
            dataList.add(
                HomePageTitleBarDeviceItememBean(
                    deviceType = YLDeviceEnum.WRIST,
                    mac = it.mac,
                    showName = if (!it.model.isNullOrBlank()) {
                        it.model!!
                    } else {
                        it.scaleName!!
                    },
                    bindAt = it.bindAt
                )
            )
        }

        //尺子
        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 5)
            .forEach {
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.RULER,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }


//    厨房秤

        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 4)
            .forEach {
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.KITCHEN,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }

        //身高体重秤
        HeightDeviceRepositoryImpl.fetchDeviceListInfo(masterUserId)
            .forEach {
                // productCategory 0x10 and 0x20 select the two special height meter types. Any
                // other value, or a null info bean, falls back to HEIGHT_METER.
                val machineType = when (it.heightDeviceInfoBean?.productCategory) {
                    0x10 -> {
                        YLDeviceEnum.DOUBLE_HEIGHT_METER
                    }

                    0x20 -> {
                        YLDeviceEnum.NEW_HEIGHT_METER
                    }

                    else -> {
                        YLDeviceEnum.HEIGHT_METER
                    }
                }
                val deviceInfoBean = it.bindHeightDeviceBean
                val deviceName = if (!deviceInfoBean?.deviceName.isNullOrBlank()) {
                    deviceInfoBean?.deviceName!!
                } else if (!it.heightDeviceInfoBean?.model.isNullOrBlank()) {
                    it.heightDeviceInfoBean?.model!!
                } else if (!deviceInfoBean?.scaleName.isNullOrBlank()) {
                    deviceInfoBean?.scaleName!!
                } else {
                    ""
                }
                // The name above can use heightDeviceInfoBean, but a device is listed only when
                // bindHeightDeviceBean is present.
                deviceInfoBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = machineType,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.heightDeviceInfoBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }

        //跳绳
        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 6)
            .forEach {
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.ROPE,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }

//    筋膜枪
        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 8)
            .forEach {
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.FASCIAL_GUN,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }

        //血压仪
        BpgRepositoryImpl.fetchBindBpgDevices().filter {
            // A deleted_at of null or 0 is treated as not deleted. This list is not filtered by
            // masterUserId.
            it.deleted_at == null || it.deleted_at == 0L
        }.forEach {
            dataList.add(
                HomePageTitleBarDeviceItememBean(
                    YLDeviceEnum.BPM,
                    it.mac,
                    if (it.device_name.isNullOrEmpty()) it.scale_name else it.device_name!!,
                    bindAt = it.bind_timestamp
                )
            )
        }

        //颈部按摩仪
        ScaleRepositoryImpl.fetchDeviceList(masterUserId, 9)
            .forEach {
                val deviceName = if (!it.bindsBean?.deviceName.isNullOrBlank()) {
                    it.bindsBean?.deviceName!!
                } else if (!it.devicesBean?.model.isNullOrBlank()) {
                    it.devicesBean?.model!!
                } else if (!it.bindsBean?.scaleName.isNullOrBlank()) {
                    it.bindsBean?.scaleName!!
                } else {
                    ""
                }
                it.bindsBean?.apply {
                    dataList.add(
                        HomePageTitleBarDeviceItememBean(
                            deviceType = YLDeviceEnum.NECK_MASSAGER,
                            mac = this.mac,
                            showName = deviceName,
                            avatar = it.devicesBean?.logo ?: "",
                            this.bindTimestamp
                        )
                    )
                }
            }
        // The sort puts the newest first by bindAt. sortByDescending is stable, so entries with
        // equal bindAt keep the category order in which they were added above.
        if (dataList.size > 1) {
            dataList.sortByDescending { it.bindAt }
        }
        return dataList
    }

    /**
     * The red dot shows if any offline count is positive or any bound device reports low power.
     */
    private fun computeShowMenuPoint(): Boolean {
        if (unkownMeasureDataCount.value > 0
            || unkownBloodPressureDataCount.value > 0
            || unknownHeightMeasureDataCount.value > 0
            || SystemConfigRepositoryImpl.hasAnyBindDeviceLowPower()
        ) {
            return true
        }
        return false
    }


    private fun getTitle(): String {
        // The display name is limited to 10 width units, so at most about five non-ASCII
        // characters, and joined to the greeting with a full-width comma.
        val name = UserManager.masterUser.showName().limitLength(10)
        return DateUtils.dateHelloStr() + "，" + name
    }

    private fun refreshTitle() {
        curTitle.value = getTitle()
    }

    fun changeBgColorByAlpha(alpha: Float) {
        curBgColor.value = getBgColor(alpha)
    }

    fun changeUnknownHeightMeasureDataCount(count: Int){
        // The count must be stored before recomputing, because computeShowMenuPoint reads it back
        // from the flow.
        unknownHeightMeasureDataCount.value = count
        isShowMenuPoint.value = computeShowMenuPoint()
    }

    fun changeUnkownBloodPressureDataCount(count: Int){
        unkownBloodPressureDataCount.value = count
        isShowMenuPoint.value = computeShowMenuPoint()
    }

    fun changeUnkownMeasureDataCount(count: Int){
        unkownMeasureDataCount.value = count
        isShowMenuPoint.value = computeShowMenuPoint()
    }

    /**
     * The three flows hold only the theme values read when they were last assigned. This re-reads
     * them from the theme.
     */
    fun initThemeProperty(){
        addDeviceIcon.value = home_card_menu_add_device_icon
        addDeviceBtnBgColor.value = homeMenuAddDeviceBtnBgColor
        addDeviceBtnTextColor.value = homeMenuAddDeviceBtnTextColor
    }

    /**
     * 限制字符串长度,非ASCII字符算2个字符,ASCII字符算1个字符,如果超过,在最后补…
     * @param maxLen Int
     * @return String
     */
    fun String.limitLength(maxLen: Int): String {
        // Each char counts 1 if ASCII and 2 otherwise. With maxLen 10, "张三李四王五" reaches 12 at the
        // sixth char, so it is cut at index 5 and returns "张三李四王…". The returned text can
        // therefore use up to maxLen units plus the ellipsis. An empty string comes back
        // unchanged.
        var mRealCount = 0
        forEachIndexed { index, c2 ->
            mRealCount += if (c2.code < 128) 1 else 2
            if (mRealCount > maxLen) {
                return substring(0, index) + "…"
            }
        }

        return this
    }


    fun refresh(refreshType: HomePageTitleBarRefreshType) {
        when (refreshType) {
            HomePageTitleBarRefreshType.REFRESH_TITLE -> {
                curTitle.value = getTitle()
            }

            HomePageTitleBarRefreshType.REFRESH_DEVICES -> {
                curDeviceDatas.value = getDeviceList()
            }

            HomePageTitleBarRefreshType.REFRESH_BANNERS -> {
                curBanners.value = getBanners()
            }

            HomePageTitleBarRefreshType.REFRESH_RED_POINT -> {
                isShowMenuPoint.value = computeShowMenuPoint()
            }

            // The red point is computed last. It does not depend on the device or banner lists,
            // and the offline counts are left unchanged.
            HomePageTitleBarRefreshType.REFRESH_ALL -> {
                curTitle.value = getTitle()
                curDeviceDatas.value = getDeviceList()
                curBanners.value = getBanners()
                isShowMenuPoint.value = computeShowMenuPoint()
            }
        }
    }

    /**
     * This does the same as refresh with REFRESH_BANNERS.
     */
    fun refreshBanner() {
        curBanners.value = getBanners()
    }

    /**
     * This does the same as refresh with REFRESH_DEVICES.
     */
    fun refreshDeviceList() {
        curDeviceDatas.value = getDeviceList()
    }

    /**
     * Lists are set to empty rather than null. curTitle and isShowMenuPoint keep their current
     * values until refresh recomputes them.
     */
    fun reset() {
        unkownMeasureDataCount.value = 0
        unkownBloodPressureDataCount.value = 0
        unknownHeightMeasureDataCount.value = 0
        isShowMenu.value = false
        curDeviceDatas.value = ArrayList()
        curBanners.value = ArrayList()

    }
}
