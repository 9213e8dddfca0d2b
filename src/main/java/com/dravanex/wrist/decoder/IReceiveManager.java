/*
 * Base handler for device replies. onReceived takes the send manager's current command and passes
 * each non-empty frame to the subclass parseData. It then checks, by hex substring matching,
 * whether the frame ends that command. A match cancels the send manager's reply timeout and
 * delayed send, then calls its sendNext to move to the next queued command. A partial multi-frame
 * reply instead restarts the 5-second timeout. The class reads the send manager's handler,
 * runnables and flags directly rather than through methods.
 */
package com.dravanex.wrist.decoder;

import android.content.Context;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.utils.ConvertUtils;

public abstract class IReceiveManager {
    private static final String TAG = "IReceiveManager";
    protected Context context;
    protected IdoSendManager sendManager;

    protected WristCmd currentCmd;

    public IReceiveManager(Context context, IdoSendManager sendManager) {
        this.context = context;
        this.sendManager = sendManager;
    }

    public void onReceived(byte[] resp) {
        if (resp == null || resp.length == 0) {
            return;
        }

        // If the sender has no current command, the previous one is kept, so late frames are still
        // parsed against it.
        if (sendManager.currentCmd != null) {
            currentCmd = sendManager.currentCmd;
        }
        QNLogUtils.logAndWrite(TAG, "接收的手环数据：" + ConvertUtils.bytesToHexStr(resp));
        if (currentCmd == null) {
            QNLogUtils.error(TAG, "收到回复，且当前命令为null");

            return;
        }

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
            if (currentCmd.getCmdGroupType() == 13) {
                sendManager.handler.removeCallbacks(sendManager.groupTimeoutRunnable);
            }
        }

        // Parsing comes before the match check, so frames that do not end the command are still
        // decoded.
        parseData(resp);

        // 以下校验收到的回复是否为当前命令的回复，是则走下一条命令
        String content = ConvertUtils.bytesToHexStr(resp);
        // Matching is on hex text with contains, so the expected bytes count anywhere in the
        // frame, not just at its start.
        String respContent = ConvertUtils.bytesToHexStr(currentCmd.getResponse());
        String lastRespContent = ConvertUtils.bytesToHexStr(currentCmd.getLastResponse());

        // There are two modes. A command with no last response that expects a reply ends on the
        // first frame containing its response. Otherwise only a frame containing the last response
        // ends it.
        if (TextUtils.isEmpty(lastRespContent) && !currentCmd.isNoResponse()) {
            // 表示该命令需要回复
            QNLogUtils.log(TAG, "收到回复，且当前命令需要回复,校验方式为第一条命令");

            if (!content.contains(respContent)) {// 如果收到回复中不带有该命令返回的内容，则返回
                return;
            }
        } else if (!content.contains(lastRespContent)) {
            // A frame before the last one restarts the reply timeout, so a lost last frame still
            // ends the command.
            if (sendManager.currentCmd != null && sendManager.sendSuccess) {
                sendManager.handler.removeCallbacks(sendManager.timeoutRunnable);
                sendManager.handler.postDelayed(sendManager.timeoutRunnable, 5000);
            }
            QNLogUtils.log(TAG, "收到回复，且当前命令不需要回复或为手环回复的多条命令中的一条");

            return;
        } else {
            QNLogUtils.log(TAG, "收到回复，且当前命令需要回复,校验方式为最后一条命令");

        }

        // 至此，需要走下一条命令

        sendManager.handler.removeCallbacks(sendManager.timeoutRunnable);
        sendManager.handler.removeCallbacks(sendManager.nextCmdRunnable);

        // Reached only on a matching reply. The timeout and the delayed send are removed first so
        // neither can advance the queue a second time.
        sendManager.sendNext();
    }

    /**
     * Subclasses get every non-empty frame for which a command is known and must not assume it is
     * the final reply.
     */
    protected abstract void parseData(byte[] resp);
}
