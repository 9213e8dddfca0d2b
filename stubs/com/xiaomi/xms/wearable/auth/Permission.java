// Stand-in for the Xiaomi wear SDK's permissions.
package com.xiaomi.xms.wearable.auth;

public enum Permission {
    DEVICE_MANAGER, NOTIFY
}
