// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): OnDatePickedListener.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
