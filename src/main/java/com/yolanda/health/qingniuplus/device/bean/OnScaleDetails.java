/*
 * Gives DevicesBean a second name and adds no fields or behaviour.
 */
package com.yolanda.health.qingniuplus.device.bean;

public class OnScaleDetails extends DevicesBean {
}
