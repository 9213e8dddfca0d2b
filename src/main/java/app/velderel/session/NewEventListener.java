/*
 * A stateless adapter between the library's event listener interface and the static handlers in
 * VeldeRelEventCallbacks. It holds no fields, so one instance can serve any number of devices, and
 * the device argument tells callers apart.
 */
package app.velderel.session;

import velderel.callback.VeldeRelEventCallbacks;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Passes each event unchanged to VeldeRelEventCallbacks, with this instance as the source.
 */
public final class NewEventListener implements VeldeRelEventListener {


    @Override
    public void onPairNetFail(LibResponse failed, VeldeRelDevice device) {
        VeldeRelEventCallbacks.onPairNetFail(this, failed, device);
    }

    @Override
    public void onPairNetSuccess(VeldeRelDevice device) {
        VeldeRelEventCallbacks.onPairNetSuccess(this, device);
    }

    @Override
    public void onGetWifiInfo(String ssid, int rssi, VeldeRelDevice device) {
        VeldeRelEventCallbacks.onGetWifiInfo(this, ssid, rssi, device);
    }

    @Override
    public void onStartPairNet(VeldeRelDevice device) {
        VeldeRelEventCallbacks.onStartPairNet(this, device);
    }

    /**
     * userIndex is boxed because SetUserCallback.reportError reports failures with a null index,
     * and that null is forwarded without checks.
     */
    @Override
    public void onSetUserResult(LibResponse setUserResult, Integer userIndex, LibResponse setUnitResult) {
        VeldeRelEventCallbacks.onSetUserResult(this, setUserResult, userIndex, setUnitResult);
    }

}
