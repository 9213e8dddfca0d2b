/*
 * Holds the connection state for one target device and runs its queued tasks one at a time on a
 * pool thread. The constructor stores the context, adapter and device, starts the task loop, and
 * then asks the subclass to build its flow controller from the operation. The manager and the
 * module tag are both reached through that controller. Interaction permission is reported to the
 * manager once, and release() tears down the queue, the controller and the interaction state.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.ExtendTag;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A profile executor responsible for connecting to a ble profile,
 * which profile to connect depending on the operation.
 */
public abstract class BaseProfileExecutor<T extends FlowControl> implements ExtendTag {

    /*****
     * Current target device
     *****/
    protected BaseDevice targetDevice;

    protected Context context;

    /*****
     * Interact response and flag
     * 前端是否允许调用接口
     *****/
    protected LibResponse interactResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
    /**
     * Set by the first noticeAllowInteract call, and together with interactResponse it decides
     * isAllowInteract; release() clears it so that a later notice is forwarded again.
     */
    public boolean interactNotified;

    public boolean isConnected;

    /*****
     * Bluetooth interface
     *****/
    protected final BluetoothAdapter bluetoothAdapter;

    /*****
     * Flow controller
     *****/
    protected T flowController;

    /*****
     * ready
     *****/
    protected boolean ready;

    /*****
     * task loop and queue
     *****/
    protected volatile boolean running;
    /**
     * The head of the queue is the task being run, and it stays queued until it reports done, so
     * the unique check in addTask also sees the running task.
     */
    protected final ConcurrentLinkedQueue<Task> taskQueue = new ConcurrentLinkedQueue<>();

    /*****
     * Create base profile executor
     *
     * @param targetDevice next connect device
     *****/
    public BaseProfileExecutor(Context context, BaseDevice targetDevice, @NonNull Operation operation) {
        this.context = context;
        bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        this.targetDevice = targetDevice;
        startTaskLoop();
        initFlowController(operation);
    }

    /**
     * Add a task to the queue; a unique task is rejected while a matching one is still queued.
     */
    public final void addTask(@NonNull Task task) {
        // Only task types that declare themselves unique are checked. If a matching unique task is
        // still queued, even as the running head, the new one is logged and dropped, and the
        // caller gets no other signal.
        if (task.getTaskType().unique()) {
            for (Task inTask : taskQueue) {
                if (inTask.getTaskType().match(task.getTaskType())) {
                    BleCenterLogger.logE(getModuleTag(), "队列中存在尚未结束唯一的任务 " + task.getTaskType());
                    return;
                }
            }
        }
        task.appendTaskLog(LogLevel.D, "添加任务 " + task.getTaskType());
        taskQueue.offer(task);
    }

    /**
     * 开启任务循环
     */
    public final void startTaskLoop() {
        running = true;
        // The loop only touches the head: a finished head is polled, and an unfinished one is
        // executed unless it is already executing. Tasks therefore run strictly in FIFO order, and
        // a task must report isInExecuting while it works or execute() is called again on each
        // pass.
        OperaThreadPool.threadPool.submit(() -> {
            // Checked on every pass; release() sets it to false, and the field is volatile so the
            // pool thread sees that change.
            while (running) {
                if (!taskQueue.isEmpty()) {
                    Task task = taskQueue.peek();

                    if (task != null) {
                        if (task.isDone()) {
                            BleCenterLogger.logD(getModuleTag(), "推出任务 "
                                    + task.getTaskType() + " " + task.isDone() + " " + task.getLibResponse());
                            taskQueue.poll();
                        } else {
                            if (!task.isInExecuting()) {
                                task.execute();
                            }
                        }
                    } else {
                        BleCenterLogger.logE(getModuleTag(), "异常错误，任务对象为空");
                    }
                }
            }
        });
    }

    /**
     * Connect the target device.
     */
    public abstract void connect();

    /**
     * 开始初始化状态机
     *
     * @param operation 当前所包装的操作
     */
    public abstract void initFlowController(@NonNull Operation operation);

    /**
     * Do somethings before disconnect.
     */
    public void doBeforeDisconnect() {
        if (flowController != null) {
            flowController.doBeforeDisconnect();
        }
    }

    /**
     * Disconnect current device.
     */
    public abstract void disconnect();

    /**
     * 拿到持有executor 的管理器实例
     */
    public final DeviceManager getManager() {
        return flowController.getDeviceManager();
    }

    /**
     * On bluetooth switch off.
     */
    public abstract void onBleSwitchOff();

    /**
     * 获取当前全局模块tag
     */
    @Override
    public final ModuleTag getModuleTag() {
        return getManager().getModuleTag();
    }

    public final BaseDevice getTargetBaseDevice() {
        return targetDevice;
    }

    /**
     * Is allow interact for connected device
     *
     * @return flag
     */
    public boolean isAllowInteract() {
        // Both conditions are needed, because before any notice interactResponse still holds
        // DEVICE_NOT_ALLOW_INTERACT.
        return interactNotified && interactResponse.isSuccess();
    }

    public final void noticeAllowInteract(LibResponse response) {
        // Only the first notice after construction or release is stored and forwarded to the
        // manager. Later calls are ignored, and nothing is sent while no target device is set.
        if (!interactNotified && null != targetDevice) {
            interactNotified = true;
            interactResponse = response;
            // 回调出去
            getManager().onDeviceAllowInteract(response, targetDevice);
        }
    }

    /**
     * Executor releases resources and executes
     * this method when the executor is destroyed.
     */
    public void release() {
        // Runs first because it needs targetDevice and the flow controller, both of which are
        // nulled below.
        removeSelfFromManager();
        running = false;
        // Queued tasks, including a running head, are cancelled before the queue is cleared.
        for (Task task : taskQueue) {
            task.cancel();
        }
        taskQueue.clear();
        targetDevice = null;
        if (null != flowController) {
            flowController.release();
        }
        flowController = null;
        interactNotified = false;
        interactResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
    }

    /**
     * 从管理器移除自己
     */
    public final void removeSelfFromManager() {
        // getManager goes through flowController, so this expects the controller to still be set.
        if (null != targetDevice && null != getManager()) {
            getManager().removeDevice(targetDevice.getMac(), this);
        }
    }
}
