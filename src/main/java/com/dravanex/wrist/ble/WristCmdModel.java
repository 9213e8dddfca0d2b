/*
 * A mutable pair of command bytes and channel type; the setters return this for chaining, and
 * WristBleManager queues these while a write is pending.
 */
package com.dravanex.wrist.ble;

/**
 * 手环指令的类
 *
 */
public class WristCmdModel {
    private byte[] cmd;// 命令
    private int cmdType = 0;// 命令类别，1：健康数据通道，0：普通通道，2：升级通道

    public byte[] getCmd() {
        return cmd;
    }

    public int getCmdType() {
        return cmdType;
    }

    public WristCmdModel setCmd(byte[] cmd) {
        this.cmd = cmd;
        return this;
    }

    public WristCmdModel setCmdType(int cmdType) {
        this.cmdType = cmdType;
        return this;
    }
}
