/*
 * Holds one banner record in two shapes: Gson fills it from JSON through the @SerializedName keys,
 * and BannerDao stores it as a row of the BANNER table and rebuilds it from a cursor. Gson uses
 * the no-argument constructor. BannerDao.readEntity either calls the full constructor with values
 * in column order or refills an existing object through the setters. The id field is the table
 * key: it stays null until BannerDao inserts the object, and BannerDao then writes back the
 * generated row id.
 */
package com.yolanda.health.dbutils.banner;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable holder with no checks of its own; setters store whatever they are given, and equals and
 * hashCode are not overridden, so two objects with the same data are still different objects.
 */
public class Banner {
    private Long id;

    /**
     * String fields start as null, and each one must hold a value before BannerDao saves the
     * object, because their columns are NOT NULL and Android's bindString rejects a null argument.
     */
    @SerializedName(value = "ad_id")
    private String ad_id;
    @SerializedName(value = "title")
    private String title;
    /**
     * Primitive int fields start at 0, which matches the DEFAULT(0) of their columns, so a field
     * never set and a column never written give the same value.
     */
    @SerializedName(value = "material_type")
    private int material_type;
    @SerializedName(value = "material_url")
    private String material_url;
    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "button_name")
    private String button_name;
    @SerializedName(value = "jump_type")
    private int jump_type;
    @SerializedName(value = "jump_link")
    private String jump_link;
    @SerializedName(value = "placement_id")
    private String placement_id;
    @SerializedName(value = "product_source")
    private int product_source;
    /**
     * The three money fields are doubles stored in REAL columns that default to 0.0, and a fresh
     * object also holds 0.0 for each of them.
     */
    @SerializedName(value = "coupon_amount")
    private double coupon_amount;
    @SerializedName(value = "final_price")
    private double final_price;
    @SerializedName(value = "price")
    private double price;
    @SerializedName(value = "rank")
    private int rank;
    @SerializedName(value = "duration")
    private int duration;
    @SerializedName(value = "frequency")
    private int frequency;
    /**
     * Kept as a long and bound with bindLong into an INTEGER column, so values beyond int range
     * keep their full value through a save and load.
     */
    @SerializedName(value = "updated_at")
    private long updated_at;
    @SerializedName(value = "show_to_vip_flag")
    private int show_to_vip_flag;
    @SerializedName(value = "popup_title")
    private String popup_title;
    @SerializedName(value = "buttons")
    private String buttons;
    /**
     * The JSON key is end_date, while the field and the column END_AT are named end_at, so
     * renaming either side must keep this mapping.
     */
    @SerializedName(value = "end_date")
    private long end_at;
    @SerializedName(value = "plan_id")
    private String plan_id;
    @SerializedName(value = "vip_flow_flag")
    private int vip_flow_flag;
    @SerializedName(value = "plan_order")
    private int plan_order;
    @SerializedName(value = "ad_content_type")
    private int ad_content_type;

    /**
     * Used when fields are filled one at a time, by Gson or by the setter-based readEntity; id
     * stays null here until an insert sets it.
     */
    public Banner() {
    }

    public int getAd_content_type() {
        return ad_content_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getButton_name() {
        return button_name;
    }

    public String getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public int getDuration() {
        return duration;
    }

    public long getEnd_at() {
        return end_at;
    }

    public double getFinal_price() {
        return final_price;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * A null result means the object has not been inserted; BannerDao.getKey and hasKey both read
     * the key through this getter.
     */
    public Long getId() {
        return id;
    }

    public String getJump_link() {
        return jump_link;
    }

    public int getJump_type() {
        return jump_type;
    }

    public int getMaterial_type() {
        return material_type;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public int getPlan_order() {
        return plan_order;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public double getPrice() {
        return price;
    }

    public int getProduct_source() {
        return product_source;
    }

    public int getRank() {
        return rank;
    }

    public int getShow_to_vip_flag() {
        return show_to_vip_flag;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public int getVip_flow_flag() {
        return vip_flow_flag;
    }

    public void setAd_content_type(int ad_content_type) {
        this.ad_content_type = ad_content_type;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public void setFinal_price(double final_price) {
        this.final_price = final_price;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * BannerDao.updateKeyAfterInsert calls this with the new row id right after an insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setMaterial_type(int material_type) {
        this.material_type = material_type;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_order(int plan_order) {
        this.plan_order = plan_order;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct_source(int product_source) {
        this.product_source = product_source;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setShow_to_vip_flag(int show_to_vip_flag) {
        this.show_to_vip_flag = show_to_vip_flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setVip_flow_flag(int vip_flow_flag) {
        this.vip_flow_flag = vip_flow_flag;
    }

    /**
     * Sets only the key; every String field stays null, so they must all be set before this object
     * can be saved.
     */
    public Banner(Long id) {
        this.id = id;
    }

    /**
     * The argument order is the column order of the BANNER table, and BannerDao.readEntity passes
     * cursor columns offset+0 to offset+25 in exactly this order. Many neighbours share a type, so
     * a swapped pair such as jump_link and placement_id still compiles and silently mixes the
     * values.
     */
    public Banner(Long id, String ad_id, String title, int material_type,
            String material_url, String content, String button_name,
            int jump_type, String jump_link, String placement_id,
            int product_source, double coupon_amount, double final_price,
            double price, int rank, int duration, int frequency,
            long updated_at, int show_to_vip_flag, String popup_title,
            String buttons, long end_at, String plan_id, int vip_flow_flag,
            int plan_order, int ad_content_type) {
        this.id = id;
        this.ad_id = ad_id;
        this.title = title;
        this.material_type = material_type;
        this.material_url = material_url;
        this.content = content;
        this.button_name = button_name;
        this.jump_type = jump_type;
        this.jump_link = jump_link;
        this.placement_id = placement_id;
        this.product_source = product_source;
        this.coupon_amount = coupon_amount;
        this.final_price = final_price;
        this.price = price;
        this.rank = rank;
        this.duration = duration;
        this.frequency = frequency;
        this.updated_at = updated_at;
        this.show_to_vip_flag = show_to_vip_flag;
        this.popup_title = popup_title;
        this.buttons = buttons;
        this.end_at = end_at;
        this.plan_id = plan_id;
        this.vip_flow_flag = vip_flow_flag;
        this.plan_order = plan_order;
        this.ad_content_type = ad_content_type;
    }
}
