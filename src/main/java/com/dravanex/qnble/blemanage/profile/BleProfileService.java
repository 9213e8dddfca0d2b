package com.dravanex.qnble.blemanage.profile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the SDK's device services. The work is done by a BleProfileServiceManager; the service
 * only hosts it and is not bound.
 */
public class BleProfileService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
