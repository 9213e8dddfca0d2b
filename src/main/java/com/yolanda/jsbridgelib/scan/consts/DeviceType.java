/*
 * Interface used only to hold string constants, each a lowercase snake_case key for one kind of
 * device.
 */
package com.yolanda.jsbridgelib.scan.consts;

public interface DeviceType {
    String WRIST = "wrist";// 手环/手表
    String SCALE = "scale";//体脂秤
    String JUMP_ROPE = "jump_rope";//跳绳
    String NECK_MASSAGER = "neck_massager";//颈椎仪
    String KITCHEN = "kitchen";//厨房秤
    String BLOOD_PRESSURE = "blood_pressure";
    String HEIGHT = "height";//身高尺
    String GUN = "gun";//按摩枪
    String RULER = "ruler";
}
