// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): WheelFormatter.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface WheelFormatter {
    String formatItem(Object item);
}
