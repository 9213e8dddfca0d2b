// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): DateFormatter.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface DateFormatter {
    String formatYear(int year);
    String formatMonth(int month);
    String formatDay(int day);
}
