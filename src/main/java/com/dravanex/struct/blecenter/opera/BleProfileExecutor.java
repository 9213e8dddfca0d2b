/*
 * Runs one BLE GATT connection to targetDevice and carries out the read, write and enable tasks of
 * the shared taskQueue on characteristics registered in characteristicBeanMap. connect opens the
 * GATT client and arms a timeout; gattCallback then marks the link connected, starts service
 * discovery after a short delay, and retries failed connects before giving up. The map is filled
 * by the subclass's initCharacteristicBeanMap, called from profileListener.initCharacteristic, and
 * tasks that look up a key before that fail. Write completions, descriptor-write completions and
 * incoming response data are matched against the head task of taskQueue under a lock on the class
 * object. disconnect, onBleSwitchOff and the final disconnect callback all end in release, which
 * cancels the pending runnables, clears the map and closes the GATT client.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.abstraction.ProfileListener;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattError;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.ComposeTask;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.CharacteristicBean;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.ota.RealAddOtaCharacteristic;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.CharacteristicUtils;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：BLE代理执行者的抽象基类，负责连接、断开以及特征值的读、写、使能
 */
public abstract class BleProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {

    // region Field

    protected final ConcurrentHashMap<String, CharacteristicBean> characteristicBeanMap = new ConcurrentHashMap<>();

    /**
     * 重要监听器，当存在状态、数据等更新，需要通过调用各个监听器onver方法关联到流程的推进以及结果的接收
     */
    protected ProfileListener profileListener = new ProfileListener() {

        // These accessors give the listener this executor's own flowController, manager and module
        // tag, so listener code acts on this executor's state rather than a copy.
        @Override
        public FlowControl getFlowControl() {
            return flowController;
        }

        @Override
        public DeviceManager getDeviceManager() {
            return getManager();
        }

        @Override
        public ModuleTag getModuleTag() {
            return BleProfileExecutor.this.getModuleTag();
        }

        // Entry point for building the internal-key map once the GATT client is usable; write,
        // read and enable tasks return a failure response for any key that is not registered by
        // then.
        @Override
        public void initCharacteristic(BluetoothGatt gatt) {
            // 初始化所有需要用到的readBgc和writeBgc，具体由子类实现，父类作为调用的触发点
            initCharacteristicBeanMap(gatt);

            // otaEnabled is set only by the four-argument constructor with ota true, and
            // requsetRealAddOtaCharacteristic returns null in this class, so the extra OTA
            // registration runs only when a subclass overrides it.
            if (otaEnabled) {
                if (requsetRealAddOtaCharacteristic() != null) {
                    requsetRealAddOtaCharacteristic().realExecute(BleProfileExecutor.this);
                }
            }
        }
    };

    /**
     * Current GATT client; replaced by connect and by each retry in onConnectionStateChange, and
     * set to null by release and before a retry.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Number of reconnect attempts made after a failed connect; connect and release reset it to 0,
     * and onConnectionStateChange gives up once it exceeds 2.
     */
    public volatile int retryCount;
    /**
     * Stays 0 until onMtuChanged stores the value reported by the stack, which is what
     * mtuHasChanged tests.
     */
    public int mtuSize;
    /**
     * Computed once at construction, so it identifies this executor instance for its whole life.
     */
    public final int identityHash = System.identityHashCode(this);

    // endregion Field

    // region 构造函数
    public BleProfileExecutor(Context context,
                              BaseDevice targetDevice,
                              @NonNull Operation operation) {
        // Delegates with ota false, so no OTA backup is kept and otaEnabled stays false.
        this(context, targetDevice, operation, false);
    }

    public BleProfileExecutor(Context context,
                              BaseDevice targetDevice,
                              @NonNull Operation operation,
                              boolean ota) {
        super(context, targetDevice, operation);
        // With ota true the original device and operation are kept apart from the base fields and
        // are returned by getOtaBackupDevice and getOtaBackupOperation.
        if (ota) {
            this.otaBackupDevice = targetDevice;
            this.otaBackupOperation = operation;
            this.otaEnabled = true;
        }
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers have run; the base version does nothing.
        initProfileListener();
    }
    // endregion 构造函数

    // region getter or setter
    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * 返回当前执行者对象的identityHashCode
     */
    @SuppressWarnings("unused")
    public int getCurHashCode() {
        return identityHash;
    }

    /**
     * 调用此方法获取有效的MTU
     */
    @SuppressWarnings("unused")
    public int getCurEffectMtu() {
        return mtuSize;
    }

    /**
     * True only after onMtuChanged has stored a positive MTU; a fresh or released executor reports
     * false.
     */
    public boolean mtuHasChanged() {
        return mtuSize > 0;
    }

    /**
     * Same object that profileListener.getFlowControl returns, but typed as T for subclasses.
     */
    public T getExactFlowControl() {
        return flowController;
    }

    protected Operation otaBackupOperation;
    protected BaseDevice otaBackupDevice;
    public boolean otaEnabled;

    /**
     * Empty OTA hooks; subclasses that support OTA supply the behaviour.
     */
    public void resendOtaData() {

    }

    public void reconnectForOta() {
    }

    /**
     * Returning null makes initCharacteristic skip the OTA step.
     */
    public RealAddOtaCharacteristic requsetRealAddOtaCharacteristic() {
        return null;
    }

    public BaseDevice getOtaBackupDevice() {
        return otaBackupDevice;
    }

    public Operation getOtaBackupOperation() {
        return otaBackupOperation;
    }

    // endregion getter or setter

    // region 可能需要在子类中复写或者使用的方法

    @Deprecated
    public final void onResponseHead(byte[] data, UUID fromServiceUuid) {
        // Locks on the class object, not the instance, so response checking is serialised with
        // onCharacteristicWrite and onDescriptorWrite across every executor in the process.
        synchronized (BleProfileExecutor.class) {
            try {
                // peek leaves the task in the queue; this method only offers the data to it and
                // never removes it.
                Task task = taskQueue.peek();
                if (task != null) {
                    // For a compose task only its first unfinished child sees the data; when every
                    // child is done the data is dropped.
                    if (task instanceof ComposeTask) {
                        ComposeTask composeTask = (ComposeTask) task;
                        SingleTask singleFirstTask = composeTask.getFirstUndoneChild();
                        if (singleFirstTask != null) {
                            // Only write and read requests can match a response; an EnableRequest
                            // at the head ignores incoming data.
                            if (singleFirstTask instanceof WriteRequest) {
                                ((WriteRequest) singleFirstTask).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                            } else if (singleFirstTask instanceof ReadRequest) {
                                ((ReadRequest) singleFirstTask).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        // Each request receives every internal key registered for that UUID, so it
                        // can check whether the data came from the characteristic it expects.
                        if (task instanceof WriteRequest) {
                            ((WriteRequest) task).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                        } else if (task instanceof ReadRequest) {
                            ((ReadRequest) task).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                        }
                    }
                }
            } catch (Exception e) {
                // Errors while checking are logged frame by frame and swallowed, so a bad response
                // cannot break the GATT callback that delivered it.
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                for (StackTraceElement item : e.getStackTrace()) {
                    BleCenterLogger.logE(getModuleTag(), item.toString());
                }
            }
        }
    }

    /**
     * 将收到的回复数据交给队首任务校验
     */
    public final void onResponseHead(int[] data, UUID fromServiceUuid) {
        // Same routing as the byte[] variant but with int[] data, using the same class-wide lock
        // and the same head-of-queue rules.
        synchronized (BleProfileExecutor.class) {
            try {
                // 先取出队首数据
                Task task = taskQueue.peek();
                // An empty queue means no request is waiting, so the data is discarded.
                if (task != null) {
                    if (task instanceof ComposeTask) {
                        ComposeTask composeTask = (ComposeTask) task;
                        SingleTask singleFirstTask = composeTask.getFirstUndoneChild();
                        if (singleFirstTask != null) {
                            if (singleFirstTask instanceof WriteRequest) {
                                ((WriteRequest) singleFirstTask).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                            } else if (singleFirstTask instanceof ReadRequest) {
                                ((ReadRequest) singleFirstTask).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                            }
                        }
                    } else if (task instanceof SingleTask) {
                        // A SingleTask that is neither a write nor a read request ignores the
                        // data.
                        if (task instanceof WriteRequest) {
                            ((WriteRequest) task).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                        } else if (task instanceof ReadRequest) {
                            ((ReadRequest) task).checkMatchResponse(data, fromServiceUuid, findInternalKeysByUuid(fromServiceUuid));
                        }
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(getModuleTag(), "校验回复头报错: " + e);
                for (StackTraceElement item : e.getStackTrace()) {
                    BleCenterLogger.logE(getModuleTag(), item.toString());
                }
            }
        }
    }

    /**
     * Several internal keys may be registered for the same characteristic, so every matching key
     * is returned; the list is empty when none match.
     */
    public final ArrayList<String> findInternalKeysByUuid(UUID belongsUuid) {
        ArrayList<String> findList = new ArrayList<>();
        for (CharacteristicBean bgc : characteristicBeanMap.values()) {
            // The UUID is compared with the characteristic's own UUID, and entries whose
            // characteristic is null are skipped.
            if (bgc.getBgc() != null && bgc.getBgc().getUuid().equals(belongsUuid)) {
                findList.add(bgc.getInternalKey());
            }
        }
        return findList;
    }

    // endregion 可能需要在子类中复写或者使用的方法

    /**
     * 为方便业务逻辑 子类在需要取具体业务时需从此Map中取出已经初始化好的各个readBgc和writeBgc
     * 以便于实现业务 子类若需新增外部可控添加便可由此方法作为入口 详细实现请参考子类的实现
     */
    public abstract void initCharacteristicBeanMap(BluetoothGatt gatt);

    @Deprecated
    public void initProfileListener() {
    }

    /**
     * 以internalKey为键把特征值加入characteristicBeanMap
     */
    public void addItemToCharacteristicBeanMap(String internalKey, BluetoothGattCharacteristic characteristic) {
        // A second call with the same key replaces the earlier bean, so the last registration
        // wins.
        characteristicBeanMap.put(internalKey, new CharacteristicBean(internalKey, characteristic));
    }

    /**
     * 根据internalKey从characteristicBeanMap
     * 中获取characteristicBean
     */
    public final CharacteristicBean getCharacteristicBeanByKey(String internalKey) {
        // Returns null for a key that was never registered or was removed by release; write, read
        // and enable turn that into a failure response.
        return characteristicBeanMap.get(internalKey);
    }

    /**
     * 清空characteristicBeanMap
     */
    public void clearCharacteristicBeanMap() {
        // Called from release, so all key lookups fail until the map is filled again.
        characteristicBeanMap.clear();
    }

    /**
     * 设置MTU
     */
    @SuppressLint("MissingPermission")
    public void setMtuSize(final int mtuSize) {
        try {
            // The MTU request finishes asynchronously: the stack's answer arrives in onMtuChanged,
            // which stores mtuSize. If bluetoothGatt is null the exception is caught and only
            // logged.
            bluetoothGatt.requestMtu(mtuSize);
            BleCenterLogger.logE(getModuleTag(), "setMtuSize " + mtuSize);
        } catch (Exception e) {
            BleCenterLogger.logE(getModuleTag(), "设置mtuSize报错 " + e);
        }
    }

    // region 任务构建

    /**
     * 添加对internalKey对应特征值的使能任务
     */
    public void addNecessaryEnableTask(String internalKey) {
        // The request runs through enableCharacteristic and ends in enableRequestDoneAction, so a
        // failed enable is passed to noticeAllowInteract.
        addTask(EnableRequest.buildEnableRequest(
                getModuleTag(),
                internalKey,
                this::enableCharacteristic,
                enableRequestDoneAction,
                null,
                null
        ));
    }

    /**
     * The add variants queue the request through addTask; the matching build variants only create
     * it, leaving the caller to decide where it goes.
     */
    public void addWriteTask_DEFAULT(int[] data,
                                     WriteRequestDoneAction doneAction,
                                     TaskType taskType,
                                     Long preGap,
                                     Long endGap) {
        addTask(buildWriteRequest_DEFAULT(data, doneAction, taskType, preGap, endGap));
    }

    public WriteRequest buildWriteRequest_DEFAULT(int[] data,
                                                  WriteRequestDoneAction doneAction,
                                                  TaskType taskType,
                                                  Long preGap,
                                                  Long endGap) {
        // Default writes go to the characteristic registered under "type_default_write"; if a
        // subclass never registers that key, writeCharacteristic returns
        // WRITE_CHARACTERISTIC_FAIL.
        return WriteRequest.buildWriteRequest(
                getModuleTag(),
                data,
                "type_default_write",
                this::writeCharacteristic,
                doneAction,
                taskType,
                preGap,
                endGap
        );
    }

    public void addResponseWriteTask_DEFAULT(int[] writeData,
                                             ArrayList<Pair<Integer, Integer>> targetResponse,
                                             WriteRequestDoneAction doneAction,
                                             TaskType taskType,
                                             Long timeout,
                                             Long preGap,
                                             Long endGap) {
        // Queues a write that waits for a reply instead of finishing when onCharacteristicWrite
        // arrives.
        addTask(buildResponseWriteRequest_DEFAULT(writeData, targetResponse, doneAction, taskType, timeout, preGap, endGap));
    }

    public WriteRequest buildResponseWriteRequest_DEFAULT(int[] data,
                                                          ArrayList<Pair<Integer, Integer>> targetResponse,
                                                          WriteRequestDoneAction doneAction,
                                                          TaskType taskType,
                                                          Long timeout,
                                                          Long preGap,
                                                          Long endGap) {
        // The request writes through "type_default_write" and waits for data from
        // "type_default_notification" that matches targetResponse, within timeout; onResponseHead
        // hands it each incoming packet.
        return WriteRequest.buildResponseWriteRequest(
                getModuleTag(),
                data,
                "type_default_write",
                "type_default_notification",
                targetResponse,
                this::writeCharacteristic,
                doneAction,
                taskType,
                timeout,
                preGap,
                endGap
        );
    }

    public void addRepeatResponseWriteRequest_WRITE_DEFAULT(int[] writeData,
                                                            ArrayList<Pair<Integer, Integer>> targetResponse,
                                                            WriteRequestDoneAction doneAction,
                                                            TaskType taskType,
                                                            Long timeout,
                                                            Integer maxOverTimes,
                                                            Long preGap,
                                                            Long endGap) {
        // Same as the response write but also takes maxOverTimes, which is passed on to the
        // request unchanged.
        addTask(buildRepeatResponseWriteRequest_DEFAULT(writeData, targetResponse, doneAction, taskType, timeout, maxOverTimes, preGap, endGap));
    }

    public WriteRequest buildRepeatResponseWriteRequest_DEFAULT(int[] data,
                                                                ArrayList<Pair<Integer, Integer>> targetResponse,
                                                                WriteRequestDoneAction doneAction,
                                                                TaskType taskType,
                                                                Long timeout,
                                                                Integer maxOverTimes,
                                                                Long preGap,
                                                                Long endGap) {
        // Uses the same default write and notification keys as the plain response write; only the
        // builder and the extra maxOverTimes differ.
        return WriteRequest.buildRepeatResponseWriteRequest(
                getModuleTag(),
                data,
                "type_default_write",
                "type_default_notification",
                targetResponse,
                this::writeCharacteristic,
                doneAction,
                taskType,
                timeout,
                maxOverTimes,
                preGap,
                endGap
        );
    }

    // endregion 任务构建

    // region 生命周期

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        // Uses the same instance lock as connect and onBleSwitchOff, so a disconnect cannot
        // interleave with a connect that is setting up bluetoothGatt.
        synchronized (this) {
            // When connected, the timers are cancelled and ready is set to true (logged as a user
            // disconnect); cleanup then happens in the STATE_DISCONNECTED callback, which releases
            // because isConnected is still true.
            if (isConnected && bluetoothGatt != null) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(retryConnectRunnable);
                ready = true;
                bluetoothGatt.disconnect();
            } else {
                // Without a live connection no disconnect callback is expected, so state is
                // released here directly; this is the path taken when connectTimeoutRunnable
                // fires.
                release();
            }
        }
    }

    /**
     * 连接设备，当入参为true且设备处于绑定状态时，会在连接前先解绑
     */
    @SuppressLint("MissingPermission")
    public void connect(boolean unbondIfNeccessary) {
        synchronized (this) {
            // An invalid target returns before any state changes, so a previous connection, if
            // any, is left as it was.
            if (targetDevice == null || !targetDevice.checkValid()) {
                BleCenterLogger.logE(getModuleTag(), "目标设备不合法或为空");
                return;
            }
            final String mac = targetDevice.getMac();
            if (mac == null || ConvertUtils.isEmpty(mac)) {
                BleCenterLogger.logE(getModuleTag(), "mac地址为空");
                return;
            }
            // The adapter builds the device object from the MAC string alone; whether a device is
            // actually there is only known once connectGatt reports back.
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
            if (remoteDevice == null) {
                BleCenterLogger.logE(getModuleTag(), "获取remoteDevice失败: " + mac);
                return;
            }

            // Bond removal happens only when requested and only when the device is bonded or
            // bonding.
            if (unbondIfNeccessary) {
                if (remoteDevice.getBondState() != BluetoothDevice.BOND_NONE) {
                    // 如果这个设备有绑定配对，先解除配对
                    BleCenterLogger.logI(getModuleTag(), "已绑定，在连接前解绑 " + mac);
                    boolean isSuccess = false;
                    try {
                        // removeBond is not part of the public BluetoothDevice API, so it is
                        // looked up by reflection; any failure leaves isSuccess false, and the
                        // connect goes ahead either way.
                        Method m = remoteDevice.getClass()
                                .getMethod("removeBond");
                        isSuccess = (boolean) m.invoke(remoteDevice);
                    } catch (Exception e) {
                        // 解绑失败时结果保持为false
                    } finally {
                        BleCenterLogger.logI(getModuleTag(), "解绑结果: " + isSuccess);
                    }
                }
            }

            BleCenterLogger.logI(getModuleTag(), "Connecting... " + mac);
            // Cancels runnables from an earlier attempt so a stale timeout, discovery or retry
            // cannot fire against the new connection.
            BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
            BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
            BleOperator.removeCallbacksMainHandler(retryConnectRunnable);
            // Starting from zero retries and not connected means onConnectionStateChange treats
            // this as a fresh attempt.
            retryCount = 0;
            isConnected = false;
            ready = false;
            // The old client is closed before a new one is opened, so at most one GATT client per
            // executor is open.
            if (bluetoothGatt != null) {
                BleCenterLogger.logI(getModuleTag(), "Gatt is not null,close firstly");
                bluetoothGatt.close();
                bluetoothGatt = null;
            }

            // API 26 added the PHY overload, so newer systems request the LE 1M PHY explicitly;
            // both paths use a direct connect (autoConnect false) over LE transport.
            if (Build.VERSION.SDK_INT >= 26) {
                bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
            } else {
                bluetoothGatt = remoteDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            }
            // The timeout is armed once here; retries in onConnectionStateChange do not re-arm it,
            // so every retry shares this one deadline.
            BleOperator.postDelayedMainHandler(connectTimeoutRunnable, BleOperator.getBleParamsConfig().getConnectTimeout());
        }
    }

    /**
     * 连接设备，默认会解除配对
     */
    @SuppressLint("MissingPermission")
    @Override
    public void connect() {
        // The no-argument form always removes an existing bond before connecting.
        connect(true);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void release() {
        // Base cleanup runs first, then the key map is emptied, so tasks arriving after release
        // fail on lookup instead of using old characteristics.
        super.release();
        clearCharacteristicBeanMap();

        // Cancelling all three runnables stops a pending discovery or retry from reopening or
        // using a closed client.
        BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
        BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
        BleOperator.removeCallbacksMainHandler(retryConnectRunnable);
        retryCount = 0;
        isConnected = false;
        ready = false;
        // close is guarded but bluetoothGatt is nulled either way, so release can be called more
        // than once.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = null;
    }

    @Override
    public void onBleSwitchOff() {
        synchronized (this) {
            // Only a live connection is torn down; onDisconnected is sent directly here, followed
            // by release. When not connected nothing happens.
            if (isConnected) {
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(retryConnectRunnable);
                if (profileListener != null) {
                    profileListener.onDisconnected(targetDevice);
                }
                release();
            }
        }
    }

    // endregion 生命周期

    // region 可执行的实际方法

    public final LibResponse writeCharacteristic(SingleTask singleTask) {
        // Checks run in a fixed order: a null or non-write task gives PARAMETER_INVALID; a missing
        // client or characteristic gives WRITE_CHARACTERISTIC_FAIL; otherwise the result comes
        // from CharacteristicUtils.
        if (singleTask == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! writeCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(singleTask instanceof WriteRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非WriteRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        final WriteRequest writeRequest = (WriteRequest) singleTask;
        // Writes use the request's own write key, not getInternalKey, so a response write can
        // target one characteristic and listen on another.
        final String writeInternalKey = writeRequest.getWriteInternalKey();
        final int[] writeData = writeRequest.getData();

        if (bluetoothGatt == null) {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,gatt为空");
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }

        // 取出之前在init中初始化好的writeBgc
        final CharacteristicBean writeBgc = getCharacteristicBeanByKey(writeInternalKey);

        // 再判断writeBgc是否存在
        if (writeBgc == null || writeBgc.getBgc() == null) {
            BleCenterLogger.logE(getModuleTag(), "无法写入数据,writeBgc为空,writeInternalKey: " + writeInternalKey);
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }

        // 最后写入
        return CharacteristicUtils.writeCharacteristic(bluetoothGatt, writeBgc.getBgc(), writeRequest, writeData)
                ? LibCommonResponse.SUCCESS : LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
    }

    /**
     * Same checks as writeCharacteristic, but failures give READ_CHARACTERISTIC_FAIL; read
     * completions only reach profileListener.onCharacteristicRead in this class.
     */
    public final LibResponse readCharacteristic(SingleTask singleTask) {
        if (singleTask == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! readCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(singleTask instanceof ReadRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非ReadRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        final ReadRequest readRequest = (ReadRequest) singleTask;
        final String readInternalKey = readRequest.getInternalKey();

        if (bluetoothGatt == null) {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,gatt为空");
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }

        // 取出之前在init中初始化好的readBgc
        final CharacteristicBean readBgc = getCharacteristicBeanByKey(readInternalKey);

        // 再判断readBgc是否存在
        if (readBgc == null || readBgc.getBgc() == null) {
            BleCenterLogger.logE(getModuleTag(), "无法读取数据,readBgc为空,internalKey: " + readInternalKey);
            return LibBleResponse.READ_CHARACTERISTIC_FAIL;
        }

        // 最后读取
        return CharacteristicUtils.readCharacteristic(bluetoothGatt, readBgc.getBgc(), readRequest)
                ? LibCommonResponse.SUCCESS : LibBleResponse.READ_CHARACTERISTIC_FAIL;
    }

    /**
     * 使能
     */
    public final LibResponse enableCharacteristic(SingleTask singleTask) {
        // Unlike write and read, a missing characteristic here gives
        // DEVICE_CHARACTERISTIC_ABNORMAL, and bluetoothGatt is not checked before use.
        if (singleTask == null) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! enableCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(singleTask instanceof EnableRequest)) {
            BleCenterLogger.logE(getModuleTag(), "异常的任务调用! 传入非EnableRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        final EnableRequest enableRequest = (EnableRequest) singleTask;
        final String internalKey = enableRequest.getInternalKey();
        // Any exception from the lookup or from CharacteristicUtils becomes
        // ENABLE_CHARACTERISTIC_FAIL rather than escaping to the task runner.
        try {
            CharacteristicBean targetBgc = getCharacteristicBeanByKey(internalKey);
            if (targetBgc == null || targetBgc.getBgc() == null) {
                BleCenterLogger.logE(getModuleTag(), "异常的任务调用!，enableCharacteristic 找不到对应的特征值");
                return LibBleResponse.DEVICE_CHARACTERISTIC_ABNORMAL;
            }
            // The request is completed later, when onDescriptorWrite reports the status to the
            // EnableRequest at the head of the queue.
            return CharacteristicUtils.enableCharacteristic(bluetoothGatt, targetBgc.getBgc(), enableRequest) ? LibCommonResponse.SUCCESS : LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
        } catch (Exception e) {
            BleCenterLogger.logE(getModuleTag(), "使能时出现异常: " + e);
            return LibBleResponse.ENABLE_CHARACTERISTIC_FAIL;
        }
    }

    // endregion 可执行的实际方法

    // region 监听响应

    public final Runnable connectTimeoutRunnable = () -> {
        // Fires only if no successful connect callback cancelled it within the configured timeout.
        // Since isConnected is false at that point, the disconnect call releases right away.
        BleCenterLogger.logE(getModuleTag(), LibBleResponse.DEVICE_CONNECT_FAIL.toString());
        if (profileListener != null) {
            profileListener.onConnectFail(targetDevice);
        }
        disconnect();
    };

    /**
     * 延迟执行discoverServices
     */
    Runnable discoverServicesRunnable;

    /**
     * 重连
     */
    Runnable retryConnectRunnable;

    /**
     * Every callback calls super, then forwards to profileListener when one is set; the write,
     * descriptor-write and connection-state callbacks also drive the task queue and the connection
     * lifecycle.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Reading the field into a local makes the null check and the call use the same
            // reference.
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // 校验写入特征值结果
            UUID fromAddress = characteristic.getUuid();
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onCharacteristicWrite belongs to: " + fromAddress);

            // Shares the class-wide lock with onResponseHead, so a write completion and a response
            // for the same head task are handled one at a time.
            synchronized (BleProfileExecutor.class) {
                try {
                    Task task = taskQueue.peek();
                    if (task != null) {
                        if (task instanceof ComposeTask) { // 这里的逻辑是，针对写入后就不需要等待设备反馈的间隔操作
                            ComposeTask compose = (ComposeTask) task;
                            SingleTask first = compose.getFirstUndoneChild();
                            if (first != null && first instanceof WriteRequest) {
                                WriteRequest write = (WriteRequest) first;
                                // onWritten is recorded only for a successful write, so a failed
                                // write is never marked as sent.
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    write.onWritten();
                                }
                                // No-wait writes complete here. For example, a success status
                                // leads to onWritten and then SUCCESS, while any other status
                                // gives WRITE_CHARACTERISTIC_FAIL without onWritten. Writes that
                                // wait for a reply are finished by onResponseHead instead.
                                if (write.isNoWait()) {
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        write.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        write.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            // Read and enable requests at the head are ignored by write
                            // completions.
                            if (task instanceof WriteRequest) {
                                WriteRequest write = (WriteRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    write.onWritten();
                                }
                                if (write.isNoWait()) {
                                    if (status == BluetoothGatt.GATT_SUCCESS) {
                                        write.acceptResponse(LibCommonResponse.SUCCESS);
                                    } else {
                                        write.acceptResponse(LibBleResponse.WRITE_CHARACTERISTIC_FAIL);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BleCenterLogger.logE(getModuleTag(), "校验写入特征值结果报错: " + e);
                    for (StackTraceElement item : e.getStackTrace()) {
                        BleCenterLogger.logE(getModuleTag(), item.toString());
                    }
                }
            }

            // The listener is told after the task has been updated, outside the lock.
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            String newStateString = "onConnectionStateChange ===> status:" + status + " newState:" + newState;
            BleCenterLogger.logI(getModuleTag(), newStateString);
            // Counts as connected only when both the status is GATT_SUCCESS and the new state is
            // connected; a connected state with an error status falls through and is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // Clearing the timeout here is what stops connectTimeoutRunnable from failing a
                // connection that did succeed.
                BleOperator.removeCallbacksMainHandler(connectTimeoutRunnable);
                BleOperator.removeCallbacksMainHandler(discoverServicesRunnable);
                BleOperator.removeCallbacksMainHandler(retryConnectRunnable);

                // A repeated connected callback is ignored so discovery is not scheduled twice.
                if (isConnected) {
                    BleCenterLogger.logI(getModuleTag(), "异常，设备已连接还收到连接成功回调");
                    return;
                }

                isConnected = true;// 已与设备建立连接
                // Uses the bluetoothGatt field, which connect or the retry runnable set, rather
                // than the callback's gatt argument.
                String address = bluetoothGatt.getDevice().getAddress();
                BleCenterLogger.logI(getModuleTag(), "Connected " + address);
                if (profileListener != null) {
                    profileListener.onConnected(gatt, targetDevice);
                }
                // Discovery is delayed 600 ms on the main handler; disconnect, connect and release
                // cancel it through discoverServicesRunnable.
                discoverServicesRunnable = () -> {
                    if (gatt != null) {
                        gatt.discoverServices();
                    }
                };
                BleOperator.postDelayedMainHandler(discoverServicesRunnable, 600);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BleCenterLogger.logI(getModuleTag(), "Disconnected");
                BleCenterLogger.logI(getModuleTag(), "Called disconnect by user: " + ready);

                // The budget allows three reconnects: retryCount goes 0 to 1 to 2 to 3 over the
                // first three failures, and the fourth failure sees 3 greater than 2, reports
                // onConnectFail and releases.
                boolean isRetry = retryCount > 2;
                // 发生错误
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    String errorLog = "Error: (0x" + Integer.toHexString(status) + "): " + GattError.parseConnectionError(status);
                    BleCenterLogger.logE(getModuleTag(), errorLog);
                    // Retries apply only to failures before the link was up and only when a
                    // listener exists; a failure after connection falls through to the
                    // notify-and-release block below.
                    if (profileListener != null && !isConnected) {
                        if (isRetry) {
                            profileListener.onConnectFail(targetDevice);
                            BleProfileExecutor.this.release();
                            return;
                        }
                        // The device cache is refreshed and the client closed before retrying. If
                        // bluetoothGatt is already null no retry is scheduled, and the early
                        // return still skips release.
                        if (bluetoothGatt != null) {
                            BleUtils.refreshBleDeviceCache(bluetoothGatt); // 刷新缓存
                            bluetoothGatt.close();
                            bluetoothGatt = null;
                            BleCenterLogger.logI(getModuleTag(), "Now retry count " + retryCount);
                            retryCount += 1;
                            BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(targetDevice.getMac());
                            // After 200 ms the retry reconnects with the same callback and stores
                            // the new client in bluetoothGatt.
                            retryConnectRunnable = () -> {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    bluetoothGatt = btDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
                                } else {
                                    bluetoothGatt = btDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                                }
                            };
                            BleOperator.postDelayedMainHandler(retryConnectRunnable, 200);
                        }
                        // Returning here keeps a failed first connect from reaching the disconnect
                        // notification below.
                        return;
                    }
                }
                /*
                 * 已连接状态下断开时才通知断开并释放
                 */
                if (isConnected) {
                    if (profileListener != null) {
                        profileListener.onDisconnected(targetDevice);
                    }
                    BleProfileExecutor.this.release();
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            // As with writes, the characteristic UUID is only logged; the result goes to the head
            // task.
            UUID fromAddress = descriptor.getCharacteristic().getUuid();
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite status: " + status);
            BleCenterLogger.logD(getModuleTag(), "onDescriptorWrite belongs to: " + fromAddress);

            synchronized (BleProfileExecutor.class) {
                try {
                    Task task = taskQueue.peek();
                    if (task != null) {
                        if (task instanceof ComposeTask) {
                            ComposeTask compose = (ComposeTask) task;
                            SingleTask first = compose.getFirstUndoneChild();
                            // Only an EnableRequest at the head is completed; with the default
                            // done action, a failure here reaches noticeAllowInteract.
                            if (first != null && first instanceof EnableRequest) {
                                EnableRequest enable = (EnableRequest) first;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    enable.acceptResponse(LibCommonResponse.SUCCESS);
                                } else {
                                    BleCenterLogger.logE(getModuleTag(), "写入操作符失败 断开");
                                    enable.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                }
                            }
                        } else if (task instanceof SingleTask) {
                            // A head task that is not an EnableRequest ignores descriptor writes.
                            if (task instanceof EnableRequest) {
                                EnableRequest enable = (EnableRequest) task;
                                if (status == BluetoothGatt.GATT_SUCCESS) {
                                    enable.acceptResponse(LibCommonResponse.SUCCESS);
                                } else {
                                    BleCenterLogger.logE(getModuleTag(), "写入操作符失败");
                                    enable.acceptResponse(LibBleResponse.ENABLE_CHARACTERISTIC_FAIL);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    BleCenterLogger.logE(getModuleTag(), "校验使能结果报错: " + e);
                    for (StackTraceElement item : e.getStackTrace()) {
                        BleCenterLogger.logE(getModuleTag(), item.toString());
                    }
                }
            }

            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // mtuSize is updated only when a listener is set, and the status is not checked before
            // storing mtu.
            if (profileListener != null) {
                mtuSize = mtu;
                profileListener.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onReliableWriteCompleted(gatt, status);
            }
        }

        @Override
        public void onServiceChanged(@NonNull BluetoothGatt gatt) {
            super.onServiceChanged(gatt);
            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            if (profileListener != null) {
                profileListener.onServiceChanged(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleCenterLogger.logI(getModuleTag(), "onServicesDiscovered status: " + status);
            // Discovered services, their characteristics and property flags are only logged;
            // registering characteristics is left to initCharacteristicBeanMap.
            if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    BleCenterLogger.logI(getModuleTag(),
                            "Service UUID:  " +
                                    ConvertUtils.uuidClip(service.getUuid()) +
                                    "(" +
                                    service.getUuid().toString().toUpperCase() +
                                    ")");

                    List<BluetoothGattCharacteristic> bgcList = service.getCharacteristics();

                    for (BluetoothGattCharacteristic bgc : bgcList) {
                        BleCenterLogger.logI(getModuleTag(),
                                "    Characteristic UUID:  " +
                                        ConvertUtils.uuidClip(bgc.getUuid()) +
                                        "(" +
                                        bgc.getUuid().toString().toUpperCase() +
                                        ")");

                        // Each property bit set adds its name; for example, READ and NOTIFY bits
                        // together log "READ NOTIFY" once trim drops the trailing space.
                        int properties = bgc.getProperties();
                        StringBuilder propStr = new StringBuilder();
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0) {
                            propStr.append("BROADCAST ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                            propStr.append("READ ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            propStr.append("WRITE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            propStr.append("NOTIFY ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            propStr.append("INDICATE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                            propStr.append("WRITE_NO_RESPONSE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0) {
                            propStr.append("SIGNED_WRITE ");
                        }
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) != 0) {
                            propStr.append("EXTENDED_PROPS ");
                        }
                        BleCenterLogger.logI(getModuleTag(), "    Properties:  " + propStr.toString().trim());
                    }
                }
            }

            ProfileListener profileListener = BleProfileExecutor.this.profileListener;
            // Failed discovery is only logged and no retry is attempted here; the listener hears
            // about discovery only on success.
            if (profileListener != null && status == BluetoothGatt.GATT_SUCCESS) {
                profileListener.onServicesDiscovered(gatt, status);
            }
        }
    };

    /**
     * Failures are passed to noticeAllowInteract; a successful enable needs no extra step.
     */
    public final EnableRequestDoneAction enableRequestDoneAction = (response, request) -> {
        if (!response.isSuccess()) {
            this.noticeAllowInteract(response);
        }
    };
    // endregion 监听响应
}
