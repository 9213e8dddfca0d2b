// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): OnNumberPickedListener.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface OnNumberPickedListener {
    void onNumberPicked(int position, Number item);
}
