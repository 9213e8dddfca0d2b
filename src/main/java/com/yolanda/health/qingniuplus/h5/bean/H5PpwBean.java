/*
 * Describes the content of a dialog: a main icon, an optional top-right icon, a description and a
 * color string. It has no Gson annotations. The constructors set the icons and text, while color
 * can only be set through setColor.
 */
package com.yolanda.health.qingniuplus.h5.bean;

/**
 * 对话框对象
 */

public class H5PpwBean {
    /**
     * Both icon fields hold int resource ids and stay 0 when not given, as the two-argument
     * constructor leaves topRightIconRes.
     */
    private int iconRes;
    private int topRightIconRes;
    private String desc;
    private String color;

    public H5PpwBean() {
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTopRightIconRes() {
        return topRightIconRes;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTopRightIconRes(int topRightIconRes) {
        this.topRightIconRes = topRightIconRes;
    }

    /**
     * Prints a JSON-shaped string with the two ids as numbers and desc and color in quotes. A
     * color never set prints as "null".
     */
    @Override
    public String toString() {
        return "{" +
            "\"H5PpwBean\": " +
            "{" +
            "\"iconRes\":" + iconRes + ""
            + ", \"topRightIconRes\":" + topRightIconRes + ""
            + ", \"desc\": \"" + desc + "\""
            + ", \"color\": \"" + color + "\""
            + "}" +
            "}";
    }

    public H5PpwBean(int iconRes, String desc) {
        this.iconRes = iconRes;
        this.desc = desc;
    }

    public H5PpwBean(int iconRes, int topRightIconRes, String desc) {
        this.iconRes = iconRes;
        this.topRightIconRes = topRightIconRes;
        this.desc = desc;
    }
}
