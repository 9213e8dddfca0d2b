/*
 * Measures height from a device's advertisements instead of a GATT connection. initHeight
 * registers mScanReceiver for scan broadcasts and starts a BleScanService scan. Each advertisement
 * from the user's MAC with a non-empty scan record counts as connected, goes to the decoder, and
 * restarts a 5000 ms timeout. If the timeout fires, or stopConnect, an error or any state other
 * than 1 occurs, stopSelf stops the scan, reports status 0 and unregisters the receiver.
 */
package com.dravanex.qnheightdecoder.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.TransUtil;
import com.dravanex.qnheightdecoder.QNVeldeRelLogger;
import com.dravanex.qnheightdecoder.decode.HeightBroadCastDecoderImpl;
import com.dravanex.qnheightdecoder.decode.HeightDecoder;
import com.dravanex.qnheightdecoder.decode.HeightDecoderCallback;
import com.dravanex.qnheightdecoder.decode.HeightMeasurePresenter;
import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;

public class HeightBroadcastService implements HeightDecoderCallback {

    private static final String TAG = "HeightBroadcastService";

    /**
     * Unlike the BLE service manager, stopSelf never clears this instance, so later starts reuse
     * its decoder and presenter.
     */
    private static HeightBroadcastService instance;

    private Context mContext;

    private HeightUser heightUser;

    private HeightDecoder mDecoder;

    private HeightMeasurePresenter mPresenter;

    private String mDeviceAddress;

    private Handler mHandler;

    /**
     * Set only by onMeasureStateChange. It gates result delivery in onGetMeasureHeight and whether
     * a stop-scan broadcast reports a disconnect.
     */
    private boolean isConnected;

    /**
     * Distinguishes this service's start and stop broadcasts from those of other scans.
     */
    private static final String SCAN_ID = "HEIGHT_BROADCAST_SCAN_ID";

    /**
     * Fires 5000 ms after the scan starts or after the last matching advertisement, ending the
     * session when the device stops advertising.
     */
    private Runnable mConnectedOut = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private HeightBroadcastService() {

    }

    /**
     * Only the scan for SCAN_ID is stopped, since no GATT link exists.
     */
    private void disConnect() {
        BleScanService.stopScan(mContext, SCAN_ID);
    }

    public static HeightBroadcastService getInstance(Context context) {
        if (instance == null) {
            instance = new HeightBroadcastService(context);
        }
        return instance;
    }

    /**
     * The receiver is unregistered before it is registered, so a repeated start leaves one
     * registration. Registering before startScan lets the start-scan broadcast that arms the
     * timeout be heard. The decoder and presenter are reused and given the new user and address.
     */
    private void initHeight(HeightUser heightUser, boolean isContinuous) {
        this.heightUser = heightUser;
        mDeviceAddress = heightUser.getMac();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mScanReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mScanReceiver, filter);
        //开始扫描之前需要注册，
        BleScanService.startScan(mContext, SCAN_ID, isContinuous);

        if (mPresenter == null) {
            mPresenter = new HeightMeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }
        //初始化 decoder
        if (mDecoder == null) {
            mDecoder = new HeightBroadCastDecoderImpl(mContext, heightUser, this);
        } else {
            mDecoder.setHeightUser(heightUser);
        }

    }

    private HeightBroadcastService(Context context) {
        mContext = context;
        // The main looper means the timeout runnable runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void onDeviceConnected() {
        onMeasureStateChange(1);
    }

    private void onDeviceDisconnected() {
        onMeasureStateChange(0);
    }

    private void onError(String errorMsg, int errorCode) {
        if (mPresenter != null) {
            mPresenter.onError(errorMsg, errorCode);
        }
        stopSelf();
    }

    /**
     * Marks the session disconnected, stops the scan, cancels the timeout and reports status 0
     * before unregistering. Any exception from unregistering is printed rather than thrown.
     */
    private void stopSelf() {
        isConnected = false;
        disConnect();
        mHandler.removeCallbacks(mConnectedOut);
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_scan_fail":
                    // Scan failures are not filtered by scan ID. Type 0 counts as no failure; any
                    // other type goes to onError as the error code.
                    final int errorType = intent.getIntExtra("extra_scan_fail_type", 0);
                    if (errorType == 0) {
                        return;
                    }
                    onError("扫描广播秤失败", errorType);
                    break;
                case "action_start_scan"://开始搜索
                    final String id = intent.getStringExtra("extra_scan_id");
                    if (id == null || !id.equals(SCAN_ID)) {
                        return;
                    }
                    // If no matching advertisement arrives within 5000 ms of the scan starting,
                    // the service stops itself.
                    mHandler.postDelayed(mConnectedOut, 5000L);
                    break;
                case "action_stop_scan"://结束搜索
                    final String idstop = intent.getStringExtra("extra_scan_id");
                    if (idstop == null || !idstop.equals(SCAN_ID)) {//非当前扫描码则直接返回
                        return;
                    }
                    // A stop of this scan is reported as a disconnect only when a device had been
                    // seen.
                    if (!isConnected) {
                        return;
                    }
                    onDeviceDisconnected();
                    break;
                case "action_device_appear":
                    final ScanResult deviceScan = intent.getParcelableExtra("extra_device_appear");
                    if (deviceScan == null) {
                        //扫描结果为空
                        return;
                    }

                    // A missing user or MAC is reported with check code 1212 and ends the session.
                    if (heightUser == null) {
                        //用户基本信息有问题
                        CheckException.sendCheckException(context, 1212);
                        stopSelf();
                        return;
                    }

                    if (TextUtils.isEmpty(heightUser.getMac())) {
                        //测量的mac 有问题
                        CheckException.sendCheckException(context, 1212);
                        stopSelf();
                        return;
                    }

                    // Advertisements from other devices are ignored and do not reset the timeout.
                    if (!deviceScan.getMac().equals(heightUser.getMac())) {
                        //返回当前扫描设备非约定设备
                        return;
                    }
                    final byte[] measurePreResp = deviceScan.getScanRecord().getBytes();
                    if (measurePreResp != null && measurePreResp.length > 0) {
                        // Marking the session connected before decoding lets onGetMeasureHeight
                        // pass its isConnected check when the decoder reports a result. Status 1
                        // is reported again on every matching advertisement.
                        onDeviceConnected();
                        mHandler.removeCallbacks(mConnectedOut);
                        mHandler.postDelayed(mConnectedOut, 5000L);

                        TransUtil.logReceiveBroadcastData(QNVeldeRelLogger.TAG, measurePreResp);
                        if (mDecoder != null){
                            // The UUID is null because the bytes come from a scan record rather
                            // than a characteristic.
                            mDecoder.decode(null, measurePreResp);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * isCon is passed as the continuous flag to BleScanService.startScan.
     */
    public void startConnect(HeightUser heightUser, boolean isCon) {
        initHeight(heightUser, isCon);
    }

    @Override
    public void stopConnect() {
        // Stops the scan and reporting but keeps the instance, decoder and presenter.
        stopSelf();
    }


    @Override
    public void startConnect(HeightUser heightUser) {
        // Starts a non-continuous scan.
        initHeight(heightUser, false);
    }

    @Override
    public void measureHeightFail(String errorMsg) {
        if (mPresenter != null) {
            mPresenter.measureHeightFail(errorMsg);
        }
    }

    @Override
    public void onGetMeasureHeight(HeightMeasureResult measureResult) {
        // Results arriving while not connected are dropped.
        if (mPresenter != null && isConnected) {
            mPresenter.onGetMeasureHeight(measureResult);
        }
    }

    @Override
    public void onMeasureStateChange(int status) {
        // 本次方法，回调 测量状态
        if (status == 1) {//开始测量
            isConnected = true;
        } else {
            isConnected = false;
            //结束测量
            mHandler.removeCallbacks(mConnectedOut);
            stopSelf();
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(status);
        }
    }

}
