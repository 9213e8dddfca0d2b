/*
 * Holds the display state of one calendar cell: a date string, a label, independent boolean flags
 * and an int status. It has no logic of its own; whoever builds the cells sets every value, and
 * nothing here keeps the flags consistent with the date or with each other (a cell can be flagged
 * both isSun and isSat, or both isToday and isFuture).
 */
package com.yolanda.health.qingniuplus.calendar;

/**
 * Every flag starts false, isEnable included through Java's default, so a new cell is not
 * selectable until setEnable(true) is called.
 */
public class DayInfo {

        // 表示日期
        private String date;
        // 显示的名称
        private String name;
        // 表示是否是今天
        private boolean isToday = false;
        // 表示是否可选择
        private boolean isEnable;
        // 是否是周日
        private boolean isSun = false;
        // 是否是周六
        private boolean isSat = false;
        // 是否是被选中
        private boolean select = false;
        // 是否是开始的日期
        private boolean isMonthStart = false;
        // 是否是最后的日期
        private boolean isMonthEnd = false;
        // 是否是未来的日期
        private boolean isFuture = false;
        // 有无数据
        private boolean hasData = false;

        /**
         * Starts at 0 and changes only through setStatus; no other field here is derived from it.
         */
        private int status = 0;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public boolean isFuture() {
            return isFuture;
        }

        public boolean isHasData() {
            return hasData;
        }

        public boolean isMonthEnd() {
            return isMonthEnd;
        }

        public boolean isMonthStart() {
            return isMonthStart;
        }

        public boolean isSat() {
            return isSat;
        }

        public boolean isSelect() {
            return select;
        }

        public boolean isSun() {
            return isSun;
        }

        public boolean isToday() {
            return isToday;
        }

        /**
         * The string is stored as given, with no format check, so callers comparing dates must
         * agree on one format.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public void setFuture(boolean future) {
            isFuture = future;
        }

        public void setHasData(boolean hasData) {
            this.hasData = hasData;
        }

        public void setMonthEnd(boolean monthEnd) {
            isMonthEnd = monthEnd;
        }

        public void setMonthStart(boolean monthStart) {
            isMonthStart = monthStart;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSat(boolean sat) {
            isSat = sat;
        }

        /**
         * Changes only this cell; clearing a previously selected cell is left to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSun(boolean sun) {
            isSun = sun;
        }

        public void setToday(boolean today) {
            isToday = today;
        }
    }
