// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.ipc;

import android.os.Bundle;
import android.os.RemoteException;

public interface IHealthManager {
    void request(String action, Bundle params, RemoteCallback callback) throws RemoteException;

    void getDataAuth(Bundle params, RemoteCallback callback) throws RemoteException;

    void requestDataAuth(Bundle params, RemoteCallback callback) throws RemoteException;

    void revokeDataAuth(Bundle params, RemoteCallback callback) throws RemoteException;

    void jumpLoginPage(int requestCode, String packageName, RemoteCallback callback) throws RemoteException;

    boolean isLogin() throws RemoteException;
}
