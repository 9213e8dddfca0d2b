// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): OnLinkagePickedListener.
package com.github.gzuliyujiang.wheelpicker.contract;


public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
