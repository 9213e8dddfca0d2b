/*
 * Base flow control that fixes the library FlowControl to this package's executor, decoder and
 * device types. It takes its device manager from the VeldeRelManager singleton. It also hands out
 * an event listener, falling back to a per-instance forwarder when the manager has no listener
 * set.
 */
package app.velderel.pairing;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Shared base for height meter flows, tying them to the VeldeRelManager singleton.
 */
public abstract class VeldeRelFlowControl
        extends FlowControl<VeldeRelProfileExecutor, VeldeRelDecoder, VeldeRelDevice, DeviceManager> {
    /**
     * Built once in the constructor, so every fallback lookup on one flow returns this same
     * forwarder.
     */
    public final VeldeRelEventForwarder eventForwarder;

    public VeldeRelFlowControl(final Context context, final VeldeRelProfileExecutor veldeRelProfileExecutor, final VeldeRelDecoder veldeRelDecoder, final VeldeRelDevice veldeRelDevice, final Operation operation) {
        super(context, veldeRelProfileExecutor, veldeRelDecoder, veldeRelDevice, operation);
        this.eventForwarder = new VeldeRelEventForwarder();
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return VeldeRelManager.getInstance();
    }

    /**
     * The manager is queried on every call rather than cached, so a listener registered later
     * takes effect; a null result is logged as an error and replaced by the forwarder.
     */
    public final VeldeRelEventListener getEventListener() {
        VeldeRelEventListener veldeRelEventListener = VeldeRelManager.getInstance().getVeldeRelEventListener();
        if (veldeRelEventListener == null) {
            VeldeRelLogger.getInstance().logE("veldeRelEventListener 为 null");
            veldeRelEventListener = this.eventForwarder;
        }
        return veldeRelEventListener;
    }
}
