/*
 * Holds the home-page defecation card: an open flag and the latest defecation entry with its
 * feeling value and date string, filled by Gson from the annotated keys. When the response omits
 * defecation_management, the nested object stays null while open_flag defaults to 0. Callers must
 * therefore check the object before reading its date or feeling.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 首页排便记录信息
 */
public class OnShowDefecationManagementBean {

    @SerializedName("open_flag")
    private int open_flag;
    @SerializedName("defecation_management")
    private DefecationManagement defecation_management;

    public DefecationManagement getDefecation_management() {
        return defecation_management;
    }

    public int getOpen_flag() {
        return open_flag;
    }

    public void setDefecation_management(DefecationManagement defecation_management) {
        this.defecation_management = defecation_management;
    }

    public void setOpen_flag(int open_flag) {
        this.open_flag = open_flag;
    }

    public static class DefecationManagement {

        /**
         * Kept as a raw int code; nothing here limits its range.
         */
        @SerializedName("defecation_feeling")
        private int defecation_feeling;
        @SerializedName("defecation_date")
        private String defecation_date;

        public String getDefecation_date() {
            return defecation_date;
        }

        public int getDefecation_feeling() {
            return defecation_feeling;
        }

        public void setDefecation_date(String defecation_date) {
            this.defecation_date = defecation_date;
        }

        public void setDefecation_feeling(int defecation_feeling) {
            this.defecation_feeling = defecation_feeling;
        }
    }
}
