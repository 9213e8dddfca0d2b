/*
 * Gson maps a JSON object whose "icon" key holds a nested object with two strings, "selected_icon"
 * and "not_selected_icon". That nested object becomes the static nested Iconbean. No logic runs
 * beyond the getters and setters.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class ShowIconBean {

    /**
     * Being static, it needs no enclosing ShowIconBean instance, so Gson can create it on its own
     * while parsing.
     */
    public static class Iconbean{
        @SerializedName("not_selected_icon")
        private String notSelectedIcon;
        @SerializedName("selected_icon")
        private String selectedIcon;

        public String getNotSelectedIcon() {
            return notSelectedIcon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setNotSelectedIcon(String notSelectedIcon) {
            this.notSelectedIcon = notSelectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }

    /**
     * Null when "icon" is missing or null in the JSON, so callers must check it before reading
     * either icon string.
     */
    @SerializedName("icon")
    private Iconbean icon;

    public Iconbean getIcon() {
        return icon;
    }

    public void setIcon(Iconbean icon) {
        this.icon = icon;
    }


}
