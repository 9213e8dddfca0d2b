/*
 * Gson model holding seven string values of a scheme payload, each taken from the JSON key named
 * in its @SerializedName. It has no behaviour beyond getters, setters and a toString for logging,
 * and any key absent from the response leaves its field null.
 */
package com.yolanda.health.qingniuplus.banner.bean;

import com.google.gson.annotations.SerializedName;

public class JdSchemeBean {
    @SerializedName("category")
    private String category;
    @SerializedName("des")
    private String des;
    /**
     * The key is the mixed-case "M_sourceFrom" and Gson matches it exactly, so a response using
     * other casing leaves this field null; the accessors use the MSourcefrom spelling.
     */
    @SerializedName("M_sourceFrom")
    private String mSourcefrom;
    @SerializedName("msf_type")
    private String msfType;
    @SerializedName("sourceType")
    private String sourceType;
    @SerializedName("sourceValue")
    private String sourceValue;
    @SerializedName("url")
    private String url;

    public String getCategory() {
        return category;
    }

    public String getDes() {
        return des;
    }

    public String getMSourcefrom() {
        return mSourcefrom;
    }

    public String getMsfType() {
        return msfType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setMSourcefrom(String mSourcefrom) {
        this.mSourcefrom = mSourcefrom;
    }

    public void setMsfType(String msfType) {
        this.msfType = msfType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists the fields in a different order from their declarations, single-quoted in the form
     * JdSchemeBean{category='...', ...}; a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "JdSchemeBean{" +
                "category='" + category + '\'' +
                ", des='" + des + '\'' +
                ", sourceValue='" + sourceValue + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", url='" + url + '\'' +
                ", mSourcefrom='" + mSourcefrom + '\'' +
                ", msfType='" + msfType + '\'' +
                '}';
    }
}
