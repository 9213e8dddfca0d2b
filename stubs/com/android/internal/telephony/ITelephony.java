// Stand-in for the hidden platform AIDL interface com.android.internal.telephony.ITelephony (only endCall is called).
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {

    /** Ends the current call; true when a call was ended. */
    boolean endCall() throws RemoteException;

    abstract class Stub implements ITelephony {
        /**
         * Wraps the telephony service binder. Without a telephony service there is no call to end,
         * so the proxy answers false.
         */
        public static ITelephony asInterface(IBinder binder) {
            return new ITelephony() {
                @Override
                public boolean endCall() throws RemoteException {
                    return false;
                }
            };
        }
    }
}
