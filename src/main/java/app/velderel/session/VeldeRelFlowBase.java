package app.velderel.session;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.velderel.VeldeRelManager;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

/**
 * Base flow for connected height-meter sessions. Each instance owns one data listener and one
 * event listener, and it always reports to the VeldeRelManager singleton.
 */
public abstract class VeldeRelFlowBase extends FlowControl {

    public final NewDataListener dataListener;
    public final NewEventListener eventListener;

    public VeldeRelFlowBase(Context context, NewExecutor executor, UserDataDecoder decoder, VeldeRelDevice device, Operation operation) {
        super(context, executor, decoder, device, operation);
        dataListener = new NewDataListener();
        eventListener = new NewEventListener();
    }


    @Override
    public final DeviceManager getDeviceManager() {
        return VeldeRelManager.getInstance();
    }
}
