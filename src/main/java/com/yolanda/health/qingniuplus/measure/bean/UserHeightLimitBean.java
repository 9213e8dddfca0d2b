/*
 * Declares an empty class, so its instances carry no data.
 */
package com.yolanda.health.qingniuplus.measure.bean;

public class UserHeightLimitBean {

}
