package com.yolanda.health.qingniuplus.util.compress;

/**
 * Limits for CompressImageUtil: file size in bytes, longer side in pixels, and whether the source
 * file is kept (the result is then written to a new file).
 */
public class CompressConfig {

    private int maxSize = 200 * 1024;
    private int maxPixel = 1200;
    private boolean enableReserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.enableReserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
