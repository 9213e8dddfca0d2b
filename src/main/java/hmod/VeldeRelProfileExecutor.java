/*
 * Broadcast profile executor whose flow controller is a BroadcastFlowControl built with a fresh
 * BroadcastDecoder. It passes itself as that controller's executor, which is the executor the
 * controller later notifies.
 */
package hmod;

import android.content.Context;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BroadcastProfileExecutor;
import com.dravanex.struct.velderel.model.VeldeRelDevice;

public final class VeldeRelProfileExecutor extends BroadcastProfileExecutor {
    public VeldeRelProfileExecutor(Context context, BaseDevice device, Operation operation) {
        super(context, device, operation);
    }

    /**
     * Each call replaces flowController with a new controller and decoder.
     */
    @Override
    public final void initFlowController(Operation operation) {
        // targetDevice must be a VeldeRelDevice, or this cast throws.
        flowController = new BroadcastFlowControl(context, this, new BroadcastDecoder(),
                (VeldeRelDevice) targetDevice, operation);
    }
}
