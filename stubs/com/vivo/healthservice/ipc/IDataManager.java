// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.ipc;

import android.os.Bundle;
import android.os.RemoteException;

public interface IDataManager {
    void dataOperation(String action, Bundle params, RemoteCallback callback) throws RemoteException;
}
