// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): OnDateSelectedListener.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
