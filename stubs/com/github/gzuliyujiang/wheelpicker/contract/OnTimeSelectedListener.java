// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): OnTimeSelectedListener.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
