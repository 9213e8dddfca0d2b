/*
 * Fills the router's provider index, keyed by fully qualified interface names, so a provider can
 * be requested by type instead of by path. Each value is a provider RouteMeta naming the
 * implementing class together with the camel-case path and group used in ARouter$$Root$$app,
 * unlike the group files, which store lowercased copies. The 24 puts cover the same 24 classes
 * that the kitchen, neckMassager and qnplus group files register by path. Two puts share one scan
 * key, so the map ends with 23 entries and the later put decides which class that key yields.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.yolanda.health.qingniuplus.module.kitchen.JsKitchenCtrlProviderImpl;
import com.yolanda.health.qingniuplus.module.kitchen.JsScanKitchenProviderImpl;
import com.yolanda.health.qingniuplus.module.neckmassager.JsNeckMassagerCtrlProviderImpl;
import com.yolanda.health.qingniuplus.module.neckmassager.JsScanNeckMassagerProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusAppSettingProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusBannerProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusBloodPressureDataProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDataPointProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusDeviceBindProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDeviceProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDialogProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusGrowthRecordsProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusMainH5Provider;
import com.yolanda.health.qingniuplus.provider.QNPlusMeasureDataProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusNetProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusPermissionTipProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusRopeVariantCtrlProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusShareProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusSpeechProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusStorageProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusSystemProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUAPropertyProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUserProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUserSettingProviderImpl;

import java.util.Map;

/**
 * Holds no fields; all of its work happens in loadInto, writing into the map the router passes in.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Neck massager control entry: the key is an interface in a connect package, and the path and
    // group keep the camel case used in ARouter$$Root$$app.
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsNeckMassagerCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsNeckMassagerCtrlProviderImpl.class, "/neckMassager/provider/neckMassagerCtrl", "neckMassager", null, -1, -2147483648));
    // This scan-base key is put again at the end of the method for the kitchen scan class; because
    // Map.put replaces the value for an existing key, this entry does not survive loadInto.
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanNeckMassagerProviderImpl.class, "/neckMassager/provider/scanNeckMassager", "neckMassager", null, -1, -2147483648));
    // From here to the variant-control entry, every key maps a qnplus class, in the same path
    // order as the twenty qnplus routes.
    providers.put("com.yolanda.jsbridgelib.provider.setting.JsAppSettingProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusAppSettingProviderImpl.class, "/qnplus/provider/appSetting", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.banner.JsBannerProvier", RouteMeta.build(RouteType.PROVIDER, QNPlusBannerProviderImpl.class, "/qnplus/provider/banner", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusDeviceBindProviderImpl.class, "/qnplus/provider/bindDevice", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusBloodPressureDataProviderImpl.class, "/qnplus/provider/dataBloodPressure", "qnplus", null, -1, -2147483648));
    // The key's package is storage although the route is dataPoint; the index matches only the
    // full key text, so it must agree exactly with the interface name a caller asks for.
    providers.put("com.yolanda.jsbridgelib.provider.storage.JsDataPonitProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusDataPointProvider.class, "/qnplus/provider/dataPoint", "qnplus", null, -1, -2147483648));
    // A key from a scan package resolves to the device provider; a type lookup goes by this key
    // text alone, whatever the path says.
    providers.put("com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusDeviceProviderImpl.class, "/qnplus/provider/device", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.dialog.JsDiglogProvier", RouteMeta.build(RouteType.PROVIDER, QNPlusDialogProvider.class, "/qnplus/provider/dialog", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.measure.JsGrowthRecordsProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusGrowthRecordsProviderImpl.class, "/qnplus/provider/growthRecords", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.main.JsMainH5Provider", RouteMeta.build(RouteType.PROVIDER, QNPlusMainH5Provider.class, "/qnplus/provider/mainH5", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusMeasureDataProviderImpl.class, "/qnplus/provider/measureData", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.net.JsNetProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusNetProvider.class, "/qnplus/provider/net", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.permission.JsPermissionTipProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusPermissionTipProvider.class, "/qnplus/provider/permissionTip", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.share.JsShareProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusShareProvider.class, "/qnplus/provider/share", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.speech.JsSpeechProvier", RouteMeta.build(RouteType.PROVIDER, QNPlusSpeechProviderImpl.class, "/qnplus/provider/speech", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.storage.JsStorageProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusStorageProvider.class, "/qnplus/provider/storage", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.system.JsSystemProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusSystemProviderImpl.class, "/qnplus/provider/system", "qnplus", null, -1, -2147483648));
    // Three keys from one environment package, covering ua property, user info and user setting,
    // map to three separate classes.
    providers.put("com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusUAPropertyProviderImpl.class, "/qnplus/provider/uaProperty", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.environment.JsUserProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusUserProviderImpl.class, "/qnplus/provider/userInfo", "qnplus", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.environment.JsUserSettingProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusUserSettingProviderImpl.class, "/qnplus/provider/userSetting", "qnplus", null, -1, -2147483648));
    // Last of the qnplus entries; its path variantCtrl equals the atlas key used for the same
    // class in ARouter$$Group$$qnplus.
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider", RouteMeta.build(RouteType.PROVIDER, QNPlusRopeVariantCtrlProviderImpl.class, "/qnplus/provider/variantCtrl", "qnplus", null, -1, -2147483648));
    // The kitchen control key differs from the neck massager control key even though both sit in a
    // connect package, so both entries remain.
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsKitchenCtrlProviderImpl.class, "/kitchen/provider/kitchenCtrl", "kitchen", null, -1, -2147483648));
    // Second put for the scan-base key: it replaces the neck massager scan entry, so a type lookup
    // for that interface yields the kitchen scan class and path /kitchen/provider/scanKitchen, and
    // swapping the order of these two puts would flip that result.
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanKitchenProviderImpl.class, "/kitchen/provider/scanKitchen", "kitchen", null, -1, -2147483648));
  }
}
