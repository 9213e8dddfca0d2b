/*
 * Turns the height device list request into an Observable source. Each subscription issues the
 * request and lets HeightDevicesSubscriber emit true after saving, or emit the error.
 */
package com.yolanda.health.qingniuplus.device.api

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Description: 拉取身高测量仪列表并保存到本地数据库
 */
class HeightDevicesOnSubscribe : ObservableOnSubscribe<Boolean> {
    override fun subscribe(obs: ObservableEmitter<Boolean>) {
        HeightDeviceSyncHelper.mDeviceApiStore.getHeightDevices()
                .subscribe(HeightDevicesSubscriber(obs))
    }
}
