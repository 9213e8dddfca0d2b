/*
 * Static entry points that pass connect, disconnect and BLE-state queries to the
 * WristBleServiceManager instance obtained from the given context, so callers need no reference to
 * the service or manager.
 */
package com.dravanex.wrist.ble;

import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.wrist.model.WristDevice;

public class WristBleService extends BleProfileService {
	private static final String TAG = "WristBleService";
	private static final int JOB_ID = 10004;

	public static void connectDev(Context context, WristDevice device, boolean autoReconnect){
		WristBleServiceManager.getInstance(context).connectDev(device,autoReconnect);
	}

	public static void disconnect(Context context){
		WristBleServiceManager.getInstance(context).disconnectDev();
	}

	public static int getBleState(Context context){
		return WristBleServiceManager.getInstance(context).getWristBleState();
	}

}
