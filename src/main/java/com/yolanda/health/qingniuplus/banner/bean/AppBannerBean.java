/*
 * Holds a banner and advertisement payload parsed by Gson: the outer object carries the
 * "advertisements" JSON array, and each element becomes an Advertisements instance whose fields
 * are filled from snake_case keys through @SerializedName. Advertisements also implements
 * Parcelable so an item can travel through Android Parcels. writeToParcel and its two readers, the
 * protected constructor used by CREATOR and readFromParcel, walk the same fixed field sequence.
 * The nested "buttons" list is handed to AppBannerButtonsBean's own parceling. Nothing here
 * validates or transforms values, and both toString methods only render JSON-like text for
 * logging.
 */
package com.yolanda.health.qingniuplus.banner.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppBannerBean {

    /**
     * Stays null when the response has no "advertisements" key, because Gson only assigns keys it
     * finds, so code iterating this list must handle null.
     */
    @SerializedName("advertisements")
    private List<Advertisements> advertisements;

    public List<Advertisements> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<Advertisements> advertisements) {
        this.advertisements = advertisements;
    }

    /**
     * Produces text shaped like {"AppBannerBean": {"advertisements":[...]}}, where the bracketed
     * part comes from the list's own toString and so from each Advertisements.toString; a null
     * list prints as the bare word null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"AppBannerBean\": {" +
                "\"advertisements\":" + advertisements +
                "}}";
    }

    /**
     * Being a static nested class, it can be built by Gson and by CREATOR without an enclosing
     * AppBannerBean. The order in which fields are declared, with some placed after the getters,
     * affects neither JSON mapping nor parceling; only the sequence inside writeToParcel and the
     * two readers matters.
     */
    public static class Advertisements implements Parcelable {
        @SerializedName("ad_id")
        private String adId;
        @SerializedName("banner_id")
        private String bannerId;
        @SerializedName("button_name")
        private String buttonName;
        @SerializedName("content")
        private String content;
        @SerializedName("jump_link")
        private String jumpLink;
        /**
         * Primitive fields like this one stay 0 when their key is missing from the JSON, so a 0
         * cannot be told apart from an absent value.
         */
        @SerializedName("jump_type")
        private int jumpType;

        public String getAdId() {
            return adId;
        }

        public int getAd_content_type() {
            return ad_content_type;
        }

        /**
         * Returns the field itself rather than a copy, so changes a caller makes to the list are
         * seen by this instance; null when "buttons" was absent.
         */
        public List<AppBannerButtonsBean> getAppBannerButtonsBeanList() {
            return appBannerButtonsBeanList;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getContent() {
            return content;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public int getDevicesType() {
            return devicesType;
        }

        public int getDuration() {
            return duration;
        }

        public long getEndAt() {
            return endAt;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public int getFrequency() {
            return frequency;
        }

        public String getImage() {
            return image;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getMaterialType() {
            return materialType;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public int getPlan_order() {
            return plan_order;
        }

        public String getPopupTitle() {
            return popupTitle;
        }

        public double getPrice() {
            return price;
        }

        public int getProductSource() {
            return productSource;
        }

        public int getRank() {
            return rank;
        }

        public int getShowToVipFlag() {
            return showToVipFlag;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public int getVipFlowFlag() {
            return vipFlowFlag;
        }


        @SerializedName("material_type")
        private int materialType;
        @SerializedName("material_url")
        private String materialUrl;
        @SerializedName("placement_id")
        private String placementId;
        @SerializedName("title")
        private String title;
        @SerializedName("coupon_amount")
        private double couponAmount;
        @SerializedName("final_price")
        private double finalPrice;
        @SerializedName("price")
        private double price;
        @SerializedName("product_source")
        private int productSource;
        @SerializedName("rank")
        private int rank;
        @SerializedName("duration")
        private int duration;
        @SerializedName("frequency")
        private int frequency;
        /**
         * updatedAt and endAt hold the numbers from the response unchanged; no unit conversion or
         * clock comparison happens in this class.
         */
        @SerializedName("updated_at")
        private long updatedAt;
        @SerializedName("show_to_vip_flag")
        private int showToVipFlag;
        @SerializedName("image")
        private String image;
        @SerializedName("devices_type")
        private int devicesType;
        @SerializedName("popup_title")
        private String popupTitle;
        /**
         * The JSON key "buttons" maps to a differently named field; its elements are written and
         * rebuilt through AppBannerButtonsBean's parceling.
         */
        @SerializedName("buttons")
        private List<AppBannerButtonsBean> appBannerButtonsBeanList;
        @SerializedName("end_at")
        private long endAt;
        @SerializedName("plan_id")
        private String plan_id;
        @SerializedName("vip_flow_flag")
        private int vipFlowFlag;
        @SerializedName("plan_order")
        private int plan_order;
        @SerializedName("ad_content_type")
        private int ad_content_type;

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAd_content_type(int ad_content_type) {
            this.ad_content_type = ad_content_type;
        }

        public void setAppBannerButtonsBeanList(List<AppBannerButtonsBean> appBannerButtonsBeanList) {
            this.appBannerButtonsBeanList = appBannerButtonsBeanList;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setDevicesType(int devicesType) {
            this.devicesType = devicesType;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndAt(long endAt) {
            this.endAt = endAt;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public void setPlan_order(int plan_order) {
            this.plan_order = plan_order;
        }

        public void setPopupTitle(String popupTitle) {
            this.popupTitle = popupTitle;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductSource(int productSource) {
            this.productSource = productSource;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setShowToVipFlag(int showToVipFlag) {
            this.showToVipFlag = showToVipFlag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVipFlowFlag(int vipFlowFlag) {
            this.vipFlowFlag = vipFlowFlag;
        }

        /**
         * String fields are wrapped in quotes and numeric ones are not, so a null string prints as
         * a quoted word, for example adId null gives "adId": "null", while the button list prints
         * through each element's toString.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"Advertisements\": {" +
                    "\"adId\": \"" + adId + "\"" +
                    ", \"bannerId\": \"" + bannerId + "\"" +
                    ", \"buttonName\": \"" + buttonName + "\"" +
                    ", \"content\": \"" + content + "\"" +
                    ", \"jumpLink\": \"" + jumpLink + "\"" +
                    ", \"jumpType\":" + jumpType +
                    ", \"materialType\":" + materialType +
                    ", \"materialUrl\": \"" + materialUrl + "\"" +
                    ", \"placementId\": \"" + placementId + "\"" +
                    ", \"title\": \"" + title + "\"" +
                    ", \"couponAmount\":" + couponAmount +
                    ", \"finalPrice\":" + finalPrice +
                    ", \"price\":" + price +
                    ", \"productSource\":" + productSource +
                    ", \"rank\":" + rank +
                    ", \"duration\":" + duration +
                    ", \"frequency\":" + frequency +
                    ", \"updatedAt\":" + updatedAt +
                    ", \"showToVipFlag\":" + showToVipFlag +
                    ", \"image\": \"" + image + "\"" +
                    ", \"devicesType\":" + devicesType +
                    ", \"popupTitle\": \"" + popupTitle + "\"" +
                    ", \"appBannerButtonsBeanList\":" + appBannerButtonsBeanList +
                    ", \"endAt\":" + endAt +
                    ", \"plan_id\": \"" + plan_id + "\"" +
                    ", \"vipFlowFlag\":" + vipFlowFlag +
                    ", \"plan_order\":" + plan_order +
                    ", \"ad_content_type\":" + ad_content_type +
                    "}}";
        }

        /**
         * Lets Gson and callers create an empty item; every field keeps its Java default (null, 0
         * or 0.0) until set or parsed.
         */
        public Advertisements() {
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing instance, overwriting every field in the same order as the protected
         * constructor. The Parcel must be positioned at the start of data written by
         * writeToParcel, and reading advances it past this item, so several items written back to
         * back can be read back to back.
         */
        public void readFromParcel(Parcel source) {
            adId = source.readString();
            bannerId = source.readString();
            buttonName = source.readString();
            content = source.readString();
            jumpLink = source.readString();
            jumpType = source.readInt();
            materialType = source.readInt();
            materialUrl = source.readString();
            placementId = source.readString();
            title = source.readString();
            couponAmount = source.readDouble();
            finalPrice = source.readDouble();
            price = source.readDouble();
            productSource = source.readInt();
            rank = source.readInt();
            duration = source.readInt();
            frequency = source.readInt();
            updatedAt = source.readLong();
            showToVipFlag = source.readInt();
            image = source.readString();
            devicesType = source.readInt();
            popupTitle = source.readString();
            // Pairs with writeTypedList in writeToParcel: it returns null if a null list was
            // written, otherwise a new ArrayList whose elements are built by
            // AppBannerButtonsBean.CREATOR.
            appBannerButtonsBeanList = source.createTypedArrayList(AppBannerButtonsBean.CREATOR);
            endAt = source.readLong();
            plan_id = source.readString();
            vipFlowFlag = source.readInt();
            plan_order = source.readInt();
            ad_content_type = source.readInt();
        }

        /**
         * Writes 28 values in a fixed order: 5 strings, 2 ints, 3 strings, 3 doubles, 4 ints, a
         * long, an int, a string, an int, a string, the button list, a long, a string and 3 ints.
         * Both readers must consume exactly this sequence; adding, removing or reordering a field
         * here without the same change in readFromParcel and the protected constructor shifts
         * every later read and yields wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(adId);
            dest.writeString(bannerId);
            dest.writeString(buttonName);
            dest.writeString(content);
            dest.writeString(jumpLink);
            dest.writeInt(jumpType);
            dest.writeInt(materialType);
            dest.writeString(materialUrl);
            dest.writeString(placementId);
            dest.writeString(title);
            dest.writeDouble(couponAmount);
            dest.writeDouble(finalPrice);
            dest.writeDouble(price);
            dest.writeInt(productSource);
            dest.writeInt(rank);
            dest.writeInt(duration);
            dest.writeInt(frequency);
            dest.writeLong(updatedAt);
            dest.writeInt(showToVipFlag);
            dest.writeString(image);
            dest.writeInt(devicesType);
            dest.writeString(popupTitle);
            // Writes the list size and then each button through its own writeToParcel; a null list
            // is recorded so that the reader gets null back rather than an empty list.
            dest.writeTypedList(appBannerButtonsBeanList);
            dest.writeLong(endAt);
            dest.writeString(plan_id);
            dest.writeInt(vipFlowFlag);
            dest.writeInt(plan_order);
            dest.writeInt(ad_content_type);
        }

        /**
         * Android looks up this public static final field named CREATOR by reflection when
         * unparceling, so its name and modifiers must stay as they are.
         */
        public static final Creator<Advertisements> CREATOR = new Creator<Advertisements>() {
            @Override
            public Advertisements createFromParcel(Parcel source) {
                return new Advertisements(source);
            }

            @Override
            public Advertisements[] newArray(int size) {
                return new Advertisements[size];
            }
        };

        /**
         * Mirrors readFromParcel read for read, so any change to the parcel layout has to be made
         * in both places. Being protected, it is reached from other packages only through CREATOR
         * or a subclass.
         */
        protected Advertisements(Parcel source) {
            adId = source.readString();
            bannerId = source.readString();
            buttonName = source.readString();
            content = source.readString();
            jumpLink = source.readString();
            jumpType = source.readInt();
            materialType = source.readInt();
            materialUrl = source.readString();
            placementId = source.readString();
            title = source.readString();
            couponAmount = source.readDouble();
            finalPrice = source.readDouble();
            price = source.readDouble();
            productSource = source.readInt();
            rank = source.readInt();
            duration = source.readInt();
            frequency = source.readInt();
            updatedAt = source.readLong();
            showToVipFlag = source.readInt();
            image = source.readString();
            devicesType = source.readInt();
            popupTitle = source.readString();
            appBannerButtonsBeanList = source.createTypedArrayList(AppBannerButtonsBean.CREATOR);
            endAt = source.readLong();
            plan_id = source.readString();
            vipFlowFlag = source.readInt();
            plan_order = source.readInt();
            ad_content_type = source.readInt();
        }
    }
}
