// Stand-in for the Xiaomi wear SDK's call context (vendor SDK, not public).
package com.xiaomi.xms.wearable.t;

public class ApiCallContext {
}
