package brivolio;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.brivolio.BrivoLioManager;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;

import ssod.BrivoLioExecutor;
import ssod.ScaleDataDecoder;

/**
 * State shared by one connection to a slim scale: the user being measured and the manager's
 * listeners. The write-done actions reach the profile through these members.
 */
public abstract class BrivoLioProfileBase
        extends FlowControl<BrivoLioExecutor, ScaleDataDecoder, BrivoLioDevice, BrivoLioManager> {

    /** 当前测量的用户 */
    public BrivoLioUser currentUser;

    public BrivoLioProfileBase(Context context, BrivoLioExecutor executor, ScaleDataDecoder decoder,
                               BrivoLioDevice device, Operation operation) {
        super(context, executor, decoder, device, operation);
    }

    @Override
    public BrivoLioManager getDeviceManager() {
        return BrivoLioManager.instance;
    }

    public BrivoLioDevice getDevice() {
        return deviceField;
    }

    public BrivoLioDataListener getProfileListener() {
        return getDeviceManager().getBrivoLioDataListener();
    }

    public BrivoLioEventListener getUserListener() {
        return getDeviceManager().getBrivoLioEventListener();
    }

    public abstract void syncTime();

    /**
     * The unit set on connection is done: the clock goes next, and its reply lets the app
     * interact.
     */
    public void onAutoSetScaleConfigFinished() {
        syncTime();
    }
}
