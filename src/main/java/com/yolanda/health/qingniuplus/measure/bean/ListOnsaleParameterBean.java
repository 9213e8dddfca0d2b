/*
 * Models a response that describes items on sale with their price options: three text fields, a
 * member record and two lists of sale-parameter entries. Gson fills the whole tree from the
 * annotated keys, descending into MemberRecordbean, OnsaleParametersbean and
 * GrowthOnsaleParametersbean, and from each list entry into its own SalePricesbean list. The two
 * entry types declare the same nine keys, and each nests its own price class, so they are separate
 * types that cannot be assigned to one another; code that handles both lists has to treat them
 * separately. No field has an initialiser, so an absent key leaves a null list or object, or 0 for
 * a number.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOnsaleParameterBean {


    @SerializedName("buy_more_copywriting")
    private String buyMoreCopywriting;

    @SerializedName("growth_marketing")
    private String growthMarketing;

    /**
     * Entries of this list are GrowthOnsaleParametersbean, not OnsaleParametersbean, even though
     * the JSON shape of an entry is the same.
     */
    @SerializedName("growth_onsale_parameters")
    private List<GrowthOnsaleParametersbean> growthOnsaleParameters;

    /**
     * A single object rather than a list; it stays null when the response has no member_record
     * key.
     */
    @SerializedName("member_record")
    private MemberRecordbean memberRecord;

    @SerializedName("multiple_discount_copywriting")
    private String multipleDiscountCopywriting;

    /**
     * Entries are OnsaleParametersbean; the field is null, not empty, when the key is absent.
     */
    @SerializedName("onsale_parameters")
    private List<OnsaleParametersbean> onsaleParameters;

    public String getBuyMoreCopywriting() {
        return buyMoreCopywriting;
    }

    public String getGrowthMarketing() {
        return growthMarketing;
    }

    /**
     * Returns the stored list itself rather than a copy, so any change a caller makes to it is
     * seen by every later reader of this bean; the result may be null.
     */
    public List<GrowthOnsaleParametersbean> getGrowthOnsaleParameters() {
        return growthOnsaleParameters;
    }

    public MemberRecordbean getMemberRecord() {
        return memberRecord;
    }

    public String getMultipleDiscountCopywriting() {
        return multipleDiscountCopywriting;
    }

    /**
     * Same as the growth list getter: it returns the stored reference, which may be null.
     */
    public List<OnsaleParametersbean> getOnsaleParameters() {
        return onsaleParameters;
    }

    public void setBuyMoreCopywriting(String buyMoreCopywriting) {
        this.buyMoreCopywriting = buyMoreCopywriting;
    }

    public void setGrowthMarketing(String growthMarketing) {
        this.growthMarketing = growthMarketing;
    }

    public void setGrowthOnsaleParameters(List<GrowthOnsaleParametersbean> growthOnsaleParameters) {
        this.growthOnsaleParameters = growthOnsaleParameters;
    }

    public void setMemberRecord(MemberRecordbean memberRecord) {
        this.memberRecord = memberRecord;
    }

    public void setMultipleDiscountCopywriting(String multipleDiscountCopywriting) {
        this.multipleDiscountCopywriting = multipleDiscountCopywriting;
    }

    public void setOnsaleParameters(List<OnsaleParametersbean> onsaleParameters) {
        this.onsaleParameters = onsaleParameters;
    }

    /**
     * Membership data kept exactly as received: two long values for the start and end of a period
     * and an int category code. Nothing here converts units, and nothing checks that the begin
     * value precedes the end value.
     */
    public static class MemberRecordbean {

        @SerializedName("expire_begin_at")
        private long expireBeginAt;

        @SerializedName("expire_end_at")
        private long expireEndAt;

        /**
         * An int code that none of these classes maps to any meaning.
         */
        @SerializedName("member_card_category")
        private int memberCardCategory;

        public long getExpireBeginAt() {
            return expireBeginAt;
        }

        public long getExpireEndAt() {
            return expireEndAt;
        }

        public int getMemberCardCategory() {
            return memberCardCategory;
        }

        public void setExpireBeginAt(long expireBeginAt) {
            this.expireBeginAt = expireBeginAt;
        }

        public void setExpireEndAt(long expireEndAt) {
            this.expireEndAt = expireEndAt;
        }

        public void setMemberCardCategory(int memberCardCategory) {
            this.memberCardCategory = memberCardCategory;
        }
    }

    /**
     * One sale entry: texts, an icon, a begin/end pair of long values, an int flag, an int
     * position and its list of price options. position is kept as received, and nothing in this
     * class sorts by it.
     */
    public static class OnsaleParametersbean {

        @SerializedName("description")
        private String description;

        @SerializedName("expire_begin_at")
        private long expireBeginAt;

        @SerializedName("expire_end_at")
        private long expireEndAt;

        /**
         * Declared as an int, not a boolean, so Gson expects a JSON number here; a JSON true or
         * false under this key makes Gson's parse fail.
         */
        @SerializedName("forever_flag")
        private int foreverFlag;

        @SerializedName("icon")
        private String icon;

        @SerializedName("name")
        private String name;

        @SerializedName("onsale_parameter_id")
        private String onsaleParameterId;

        @SerializedName("position")
        private int position;

        /**
         * Gson takes the element type from this field's generic signature, so elements are built
         * as OnsaleParametersbean.SalePricesbean.
         */
        @SerializedName("sale_prices")
        private List<SalePricesbean> salePrices;

        public String getDescription() {
            return description;
        }

        public long getExpireBeginAt() {
            return expireBeginAt;
        }

        public long getExpireEndAt() {
            return expireEndAt;
        }

        public int getForeverFlag() {
            return foreverFlag;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getOnsaleParameterId() {
            return onsaleParameterId;
        }

        public int getPosition() {
            return position;
        }

        public List<SalePricesbean> getSalePrices() {
            return salePrices;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpireBeginAt(long expireBeginAt) {
            this.expireBeginAt = expireBeginAt;
        }

        public void setExpireEndAt(long expireEndAt) {
            this.expireEndAt = expireEndAt;
        }

        public void setForeverFlag(int foreverFlag) {
            this.foreverFlag = foreverFlag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnsaleParameterId(String onsaleParameterId) {
            this.onsaleParameterId = onsaleParameterId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSalePrices(List<SalePricesbean> salePrices) {
            this.salePrices = salePrices;
        }

        /**
         * One price option of a sale entry. memberPrice and originalPrice are doubles, so an
         * amount such as 19.9 is held as the nearest binary floating-point value rather than
         * exactly.
         */
        public static class SalePricesbean {

            /**
             * The annotation string is the key matched against the JSON, so it has to stay spelled
             * exactly as the response sends it; the Java field and accessors can be renamed freely
             * as long as the annotation is unchanged.
             */
            @SerializedName("default_seleted_flag")
            private int defaultSeletedFlag;

            @SerializedName("member_price")
            private double memberPrice;

            @SerializedName("original_price")
            private double originalPrice;

            /**
             * The price id is a string and is kept as received.
             */
            @SerializedName("sale_price_id")
            private String salePriceId;

            @SerializedName("sub_title")
            private String subTitle;

            public int getDefaultSeletedFlag() {
                return defaultSeletedFlag;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getSalePriceId() {
                return salePriceId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setDefaultSeletedFlag(int defaultSeletedFlag) {
                this.defaultSeletedFlag = defaultSeletedFlag;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setSalePriceId(String salePriceId) {
                this.salePriceId = salePriceId;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }

    /**
     * Has the same keys and accessors as OnsaleParametersbean but is a separate class. A change
     * made to one is not carried over to the other, so both need updating when the JSON shape of
     * an entry changes.
     */
    public static class GrowthOnsaleParametersbean {

        @SerializedName("description")
        private String description;

        @SerializedName("expire_begin_at")
        private long expireBeginAt;

        @SerializedName("expire_end_at")
        private long expireEndAt;

        @SerializedName("forever_flag")
        private int foreverFlag;

        @SerializedName("icon")
        private String icon;

        @SerializedName("name")
        private String name;

        @SerializedName("onsale_parameter_id")
        private String onsaleParameterId;

        @SerializedName("position")
        private int position;

        /**
         * The element type is GrowthOnsaleParametersbean.SalePricesbean, a separate class from the
         * price class nested under OnsaleParametersbean.
         */
        @SerializedName("sale_prices")
        private List<SalePricesbean> salePrices;

        public String getDescription() {
            return description;
        }

        public long getExpireBeginAt() {
            return expireBeginAt;
        }

        public long getExpireEndAt() {
            return expireEndAt;
        }

        public int getForeverFlag() {
            return foreverFlag;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getOnsaleParameterId() {
            return onsaleParameterId;
        }

        public int getPosition() {
            return position;
        }

        public List<SalePricesbean> getSalePrices() {
            return salePrices;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpireBeginAt(long expireBeginAt) {
            this.expireBeginAt = expireBeginAt;
        }

        public void setExpireEndAt(long expireEndAt) {
            this.expireEndAt = expireEndAt;
        }

        public void setForeverFlag(int foreverFlag) {
            this.foreverFlag = foreverFlag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnsaleParameterId(String onsaleParameterId) {
            this.onsaleParameterId = onsaleParameterId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSalePrices(List<SalePricesbean> salePrices) {
            this.salePrices = salePrices;
        }

        /**
         * Declares the same five keys as OnsaleParametersbean.SalePricesbean, but instances of the
         * two classes are not interchangeable.
         */
        public static class SalePricesbean {

            /**
             * As in the other price class, this annotation string must match the JSON key exactly
             * for the flag to be filled.
             */
            @SerializedName("default_seleted_flag")
            private int defaultSeletedFlag;

            @SerializedName("member_price")
            private double memberPrice;

            @SerializedName("original_price")
            private double originalPrice;

            @SerializedName("sale_price_id")
            private String salePriceId;

            @SerializedName("sub_title")
            private String subTitle;

            public int getDefaultSeletedFlag() {
                return defaultSeletedFlag;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getSalePriceId() {
                return salePriceId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setDefaultSeletedFlag(int defaultSeletedFlag) {
                this.defaultSeletedFlag = defaultSeletedFlag;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setSalePriceId(String salePriceId) {
                this.salePriceId = salePriceId;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }
}
