package com.dravanex.struct.blecenter.constant;

public enum LogLevel {
    D("D"),
    I("I"),
    E("E");

    private final String description;

    LogLevel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
