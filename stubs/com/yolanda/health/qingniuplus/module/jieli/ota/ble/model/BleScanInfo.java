// Stand-in part of the JieLi OTA SDK (not served): the scan message handed with a discovered device (OnBTEventCallback.onDiscovery); the app reads none of its fields.
package com.yolanda.health.qingniuplus.module.jieli.ota.ble.model;

public class BleScanInfo {
}
