package com.dravanex.wrist.model;

import java.util.Arrays;

/**
 * One command for the wristband, with the reply that ends it.
 */
public class WristCmd {
    // 命令内容
    private byte[] cmd;
    // 写入的characteristic
    private String uuid;
    // 回复中应含有的内容
    private byte[] response;
    // 多条回复时，最后一条回复应含有的内容
    private byte[] lastResponse;
    // 命令类型
    private int cmdType;
    // 命令组类型（超时时整组移除）
    private int cmdGroupType;
    private int groupIndex;
    // 不需要回复
    private boolean noResponse;
    // 发送前清空待发送的命令
    private boolean needClear;

    public byte[] getCmd() {
        return cmd;
    }

    public void setCmd(byte[] cmd) {
        this.cmd = cmd;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public byte[] getResponse() {
        return response;
    }

    public void setResponse(byte[] response) {
        this.response = response;
    }

    public byte[] getLastResponse() {
        return lastResponse;
    }

    public void setLastResponse(byte[] lastResponse) {
        this.lastResponse = lastResponse;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getCmdGroupType() {
        return cmdGroupType;
    }

    public void setCmdGroupType(int cmdGroupType) {
        this.cmdGroupType = cmdGroupType;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public boolean isNoResponse() {
        return noResponse;
    }

    public void setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    @Override
    public String toString() {
        return "WristCmd{" +
                "cmd=" + Arrays.toString(cmd) +
                ", uuid='" + uuid + '\'' +
                ", cmdType=" + cmdType +
                ", cmdGroupType=" + cmdGroupType +
                '}';
    }
}
