// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit;

public interface OnCallback<T> {
    void onCallResult(CallResult<T> result);
}
