/*
 * Gson model for a list of coupons: the outer "coupons" array becomes CouponsList items, each
 * holding a name, a record id, begin and end values kept as raw strings, and two amounts as
 * doubles. No parsing, sorting or filtering of dates or amounts happens here; callers read the
 * values through the getters.
 */
package com.yolanda.health.qingniuplus.banner.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListNearlyExpiredCoupon {
    /**
     * Null when the response has no "coupons" key; the getter hands back this same ArrayList, not
     * a copy.
     */
    @SerializedName("coupons")
    private ArrayList<CouponsList> coupons;

    public ArrayList<CouponsList> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<CouponsList> coupons) {
        this.coupons = coupons;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * ListNearlyExpiredCoupon, and code elsewhere can only create one through an outer instance,
     * as in outer.new CouponsList().
     */
    public class CouponsList {

        /**
         * Begin and end are stored exactly as the strings received, so any date comparison has to
         * parse them outside this class.
         */
        @SerializedName("begin_at")
        private String begin_at;
        @SerializedName("coupon_name")
        private String coupon_name;
        @SerializedName("coupon_record_id")
        private String coupon_record_id;
        @SerializedName("end_at")
        private String end_at;
        /**
         * Both amounts default to 0.0 when their keys are missing, so a zero cannot be told apart
         * from an absent value.
         */
        @SerializedName("full_cut_discount_amount")
        private double full_cut_discount_amount;
        @SerializedName("full_cut_reach_amount")
        private double full_cut_reach_amount;

        public String getBegin_at() {
            return begin_at;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_record_id() {
            return coupon_record_id;
        }

        public String getEnd_at() {
            return end_at;
        }

        public double getFull_cut_discount_amount() {
            return full_cut_discount_amount;
        }

        public double getFull_cut_reach_amount() {
            return full_cut_reach_amount;
        }

        public void setBegin_at(String begin_at) {
            this.begin_at = begin_at;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setCoupon_record_id(String coupon_record_id) {
            this.coupon_record_id = coupon_record_id;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public void setFull_cut_discount_amount(double full_cut_discount_amount) {
            this.full_cut_discount_amount = full_cut_discount_amount;
        }

        public void setFull_cut_reach_amount(double full_cut_reach_amount) {
            this.full_cut_reach_amount = full_cut_reach_amount;
        }
    }
}
