package com.dravanex.qnble.scanner;

/**
 * Settings of scanning and connecting, in milliseconds.
 */
public final class ScanConfig {

    public static final long DEFAULT_CONNECT_OUT_TIME = 15000L;

    private final long connectOutTime;

    private ScanConfig(Builder builder) {
        this.connectOutTime = builder.connectOutTime;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long connectOutTime = DEFAULT_CONNECT_OUT_TIME;

        public Builder connectOutTime(long connectOutTime) {
            this.connectOutTime = connectOutTime;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
