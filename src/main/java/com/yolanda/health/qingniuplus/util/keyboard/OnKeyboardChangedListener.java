package com.yolanda.health.qingniuplus.util.keyboard;

/**
 * 类描述：键盘状态变化监听
 */

public interface OnKeyboardChangedListener {
    /**
     * Callback on the keyboard state changed
     *
     * @param state     type of keyboard changed
     * @param keyboardH height of keyboard
     * @param oldH      old height of keyboard
     * @param newH      new height of keyboard
     */
    void onChange(boolean state, int keyboardH, int oldH, int newH);
}
