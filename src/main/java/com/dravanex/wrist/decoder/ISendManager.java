/*
 * A serial command queue for the wrist. addCmd appends a command, optionally clearing the queue
 * first, and starts sending if idle. sendNext reports the end of the previous command, takes the
 * head and sends it through SendCmd, then arms a main-looper callback. That callback is the
 * 5-second reply timeout, the 20-second group timeout, or a 500 ms delayed advance. A matching
 * reply in IReceiveManager, or one of these callbacks, calls sendNext again. Each step is
 * broadcast locally as "action_cmd_state" with state 1 sent, 2 ended, 3 queue empty or -1 timed
 * out.
 */
package com.dravanex.wrist.decoder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.ble.SendCmd;
import com.dravanex.wrist.listener.SyncHealthDataListener;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ISendManager {
	private static final String TAG = "ISendManager";
	protected SendCmd cmdSender;
	/**
	 * Built on the main looper, so every timeout and delayed advance runs on the main thread.
	 */
	protected  Handler handler = new Handler(Looper.getMainLooper());

	protected Context context;

	/**
	 * The result of the last send; the end broadcast reports it, and IReceiveManager restarts the
	 * timeout only while it is true.
	 */
	protected boolean sendSuccess;

	public ISendManager(Context context, SendCmd cmdSender) {
		this.context = context;

		this.cmdSender = cmdSender;
	}

	private List<WristCmd> cmdQueue = new ArrayList<>();

	/**
	 * Null means idle; startSend starts the queue only then, and sendNext sets it to null when the
	 * queue empties.
	 */
	protected WristCmd currentCmd;

	private void clear(){
		cmdQueue.clear();
	}
	private WristCmd fetchFirstCmd(){
		if(cmdQueue.isEmpty() || cmdQueue.size() == 0){
			return null;
		}
		return cmdQueue.remove(0);
	}

	protected Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			// Marks the command failed, so the end broadcast that sendNext sends next carries
			// false.
			sendSuccess = false;
			if (currentCmd != null) {
				if (currentCmd.getCmdGroupType() == 1004
						|| currentCmd.getCmdGroupType() == 1005
						|| currentCmd.getCmdGroupType() == 1006
						|| currentCmd.getCmdGroupType() == 1017
						|| currentCmd.getCmdGroupType() == 1018
						|| currentCmd.getCmdGroupType() == 1019
						|| currentCmd.getCmdGroupType() == 1021
						|| currentCmd.getCmdGroupType() == 1020
						|| currentCmd.getCmdGroupType() == 1022
						|| currentCmd.getCmdGroupType() == 1023
						|| currentCmd.getCmdGroupType() == 1024
						|| currentCmd.getCmdGroupType() == 1025
						|| currentCmd.getCmdGroupType() == 1026
						|| currentCmd.getCmdGroupType() == 1027
						|| currentCmd.getCmdGroupType() == 1029
						|| currentCmd.getCmdGroupType() == 1028
						|| currentCmd.getCmdGroupType() == 1030
						|| currentCmd.getCmdGroupType() == 1031
						|| currentCmd.getCmdGroupType() == 1032) {
					handler.removeCallbacks(groupTimeoutRunnable);

					SyncHealthDataListener listener = SyncHealthListenerUtils.getInstance().getSyncListener();

					if (listener != null) {
						listener.syncOutTime(currentCmd.getCmdGroupType());
					}
				}

				// The -1 timeout broadcast comes before sendNext's state-2 end broadcast for the
				// same command.
				sendStateBroadcast(-1, currentCmd.getCmdGroupType(), currentCmd.getGroupIndex(), false);

				QNLogUtils.log(TAG, "timeOutRunnable--type:" + currentCmd.getCmdGroupType());
				// Drops the queued commands that follow in the same group, so the rest of a
				// timed-out group is not sent.
				removeCmdGroup(currentCmd.getCmdGroupType());
			}
			sendNext();
		}
	};

	/**
	 * Drops the rest of the group, tells the sync listener and advances; unlike the reply timeout,
	 * it leaves sendSuccess as it is.
	 */
	protected Runnable groupTimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			if (currentCmd != null) {
				removeCmdGroup(currentCmd.getCmdGroupType());

				SyncHealthDataListener listener = SyncHealthListenerUtils.getInstance().getSyncListener();

				if (listener != null) {
					listener.syncOutTime(currentCmd.getCmdGroupType());
				}
			}

			sendNext();
		}
	};

	/**
	 * Removes only the leading run of commands whose group type matches, stopping at the first
	 * other type. For example, types [1004, 1004, 7, 1004] with 1004 leave [7, 1004]. The loop
	 * walks a copy so that removing from cmdQueue does not disturb the iteration.
	 */
	private void removeCmdGroup(int cmdGroupType) {
		QNLogUtils.logAndWrite("发送命令超时被移除");

		int size = cmdQueue.size();

		if (size < 1) {
			return;
		}

		List<WristCmd> removeCmds = new ArrayList<>(size);
		removeCmds.addAll(cmdQueue);

		for (WristCmd removeCmd : removeCmds) {
			if (removeCmd.getCmdGroupType() != cmdGroupType) {
				break;
			}

			cmdQueue.remove(removeCmd);
		}
	}

	/**
	 * 如果当前没有命令在发送，则开始发送
	 */
	private void startSend() {
		if (currentCmd == null) {
			sendNext();
		}
	}

	/**
	 * 添加保存命令
	 */
	public boolean addCmd(WristCmd wristCmd) {
		// Clearing drops only queued commands; a command already in flight keeps running.
		if (wristCmd.isNeedClear()) {
			clear();
		}
		boolean isAddSuccess = cmdQueue.add(wristCmd);

		startSend();

		return isAddSuccess;
	}

	protected void sendNext() {
		if (currentCmd != null) {
			QNLogUtils.log(TAG, "nextCmd--ACTION_CMD_END_STATE");
			// State 2 closes the previous command with the success value recorded when it was sent
			// or timed out.
			sendStateBroadcast(2, currentCmd.getCmdGroupType(), currentCmd.getGroupIndex(), sendSuccess);
		}
		WristCmd wristCmd = fetchFirstCmd();
		// Set before sending, so the reply handler and timeouts see the new command even if a
		// reply arrives immediately.
		currentCmd = wristCmd;

		if (wristCmd != null) {
			sendSuccess = cmdSender.send(wristCmd.getCmd(), wristCmd.getUuid());

			// Commands for the ff01 characteristic advance at once with no timer and no state-1
			// broadcast; a run of them recurses once per command.
			if (wristCmd.getUuid().equals("0000ff01-0000-1000-8000-00805f9b34fb")) {
				sendNext();

				return;
			}

			// 如果发送成功
			if (sendSuccess) {
				if ((wristCmd.getCmdGroupType() == 1004
						|| wristCmd.getCmdGroupType() == 1005
						|| currentCmd.getCmdGroupType() == 1006
						|| currentCmd.getCmdGroupType() == 1017
						|| currentCmd.getCmdGroupType() == 1018
						|| currentCmd.getCmdGroupType() == 1019
						|| currentCmd.getCmdGroupType() == 1021
						|| currentCmd.getCmdGroupType() == 1020
						|| currentCmd.getCmdGroupType() == 1022
						|| currentCmd.getCmdGroupType() == 1023
						|| currentCmd.getCmdGroupType() == 1024
						|| currentCmd.getCmdGroupType() == 1025
						|| currentCmd.getCmdGroupType() == 1026
						|| currentCmd.getCmdGroupType() == 1027
						|| currentCmd.getCmdGroupType() == 1029
						|| currentCmd.getCmdGroupType() == 1028
						|| currentCmd.getCmdGroupType() == 1030
						|| currentCmd.getCmdGroupType() == 1031
						|| currentCmd.getCmdGroupType() == 1032)
						&& wristCmd.getCmdGroupType() == 11) {
					handler.postDelayed(groupTimeoutRunnable, 20000);
				} else if (!wristCmd.isNoResponse()) {
					// A command that expects a reply waits up to 5 seconds, and a no-reply command
					// moves on after 500 ms.
					handler.postDelayed(timeoutRunnable, 5000);
				} else {
					handler.postDelayed(nextCmdRunnable, 500);
				}
			} else {
				// A failed send of a sync-group command stops the group timeout and reports the
				// failure with the group index.
				if (wristCmd.getCmdGroupType() == 1004
						|| wristCmd.getCmdGroupType() == 1005
						|| currentCmd.getCmdGroupType() == 1006
						|| currentCmd.getCmdGroupType() == 1017
						|| currentCmd.getCmdGroupType() == 1018
						|| currentCmd.getCmdGroupType() == 1019
						|| currentCmd.getCmdGroupType() == 1021
						|| currentCmd.getCmdGroupType() == 1020
						|| currentCmd.getCmdGroupType() == 1022
						|| currentCmd.getCmdGroupType() == 1023
						|| currentCmd.getCmdGroupType() == 1024
						|| currentCmd.getCmdGroupType() == 1025
						|| currentCmd.getCmdGroupType() == 1026
						|| currentCmd.getCmdGroupType() == 1027
						|| currentCmd.getCmdGroupType() == 1029
						|| currentCmd.getCmdGroupType() == 1028
						|| currentCmd.getCmdGroupType() == 1030
						|| currentCmd.getCmdGroupType() == 1031
						|| currentCmd.getCmdGroupType() == 1032) {
					handler.removeCallbacks(groupTimeoutRunnable);

					SyncHealthDataListener listener = SyncHealthListenerUtils.getInstance().getSyncListener();

					if (listener != null) {
						listener.syncSendFail(currentCmd.getCmdGroupType(),currentCmd.getGroupIndex());
					}
				}

				// 如果发送不成功，则发送下一条命令
				removeCmdGroup(currentCmd.getCmdGroupType());
				// The failed command's group is removed first, then the next command is tried
				// after 500 ms.
				handler.postDelayed(nextCmdRunnable, 500);
			}

			QNLogUtils.log(TAG, "nextCmd--wristCmd：" + sendSuccess);
			// State 1 is broadcast after the timers are armed and carries whether the send
			// started.
			sendStateBroadcast(1, wristCmd.getCmdGroupType(), wristCmd.getGroupIndex(), sendSuccess);
		} else {
			QNLogUtils.log(TAG, "nextCmd--ACTION_CMD_COMPLETED");
			// State 3 with zero type and index means the queue has drained.
			sendStateBroadcast(3, 0, 0, true);
		}
	}

	protected Runnable nextCmdRunnable = new Runnable() {

		@Override
		public void run() {
			sendNext();
		}
	};

	/**
	 * 发送命令的状态广播
	 */
	protected void sendStateBroadcast(int stateType, int actionType, int actionIndex, boolean isSuc) {
		// Receivers read these four extras: state type, success, command group type and group
		// index.
		Intent stateIntent = new Intent();
		stateIntent.setAction("action_cmd_state");
		stateIntent.putExtra("extra_cmd_state_type", stateType);
		stateIntent.putExtra("extra_cmd_state_issuc", isSuc);
		stateIntent.putExtra("extra_wrist_cmd_type", actionType);
		stateIntent.putExtra("extra_cmd_group_index", actionIndex);

		LocalBroadcastManager.getInstance(context).sendBroadcast(stateIntent);
	}

}
