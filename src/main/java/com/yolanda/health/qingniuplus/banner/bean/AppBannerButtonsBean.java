/*
 * Describes one button attached to an advertisement: Gson fills its five fields from each element
 * of the "buttons" array, and Parcelable support lets Advertisements parcel its button list with
 * writeTypedList and rebuild it through this class's CREATOR. writeToParcel and both readers use
 * the order buttonName, jumpFlag, jumpType, jumpLink, productSource (string, int, int, string,
 * int). That order must stay identical in all three places, or every value read after the first
 * mismatch is wrong.
 */
package com.yolanda.health.qingniuplus.banner.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AppBannerButtonsBean implements Parcelable {
    @SerializedName("button_name")
    private String buttonName;
    @SerializedName("jump_flag")
    private int jumpFlag;
    @SerializedName("jump_type")
    private int jumpType;
    @SerializedName("jump_link")
    private String jumpLink;
    @SerializedName("product_source")
    private int productSource;

    public String getButtonName() {
        return buttonName;
    }

    public int getJumpFlag() {
        return jumpFlag;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getProductSource() {
        return productSource;
    }


    /**
     * Used by Gson and callers to make an empty button; keys missing from the JSON leave null
     * strings and zero ints.
     */
    public AppBannerButtonsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all five fields of an existing instance in writeToParcel's order and advances the
     * Parcel past this button.
     */
    public void readFromParcel(Parcel source) {
        buttonName = source.readString();
        jumpFlag = source.readInt();
        jumpType = source.readInt();
        jumpLink = source.readString();
        productSource = source.readInt();
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setJumpFlag(int jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }

    /**
     * Uses the same JSON-like format as Advertisements.toString, so an advertisement's printout
     * nests these objects inside its button list.
     */
    @Override
    public String toString() {
        return "{" +
                "\"AppBannerButtonsBean\": {" +
                "\"buttonName\": \"" + buttonName + "\"" +
                ", \"jumpFlag\":" + jumpFlag +
                ", \"jumpType\":" + jumpType +
                ", \"jumpLink\": \"" + jumpLink + "\"" +
                ", \"productSource\":" + productSource +
                "}}";
    }

    /**
     * Called once per element by Advertisements.writeToParcel through writeTypedList; dest is
     * declared non-null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(buttonName);
        dest.writeInt(jumpFlag);
        dest.writeInt(jumpType);
        dest.writeString(jumpLink);
        dest.writeInt(productSource);
    }

    /**
     * Advertisements passes this object to createTypedArrayList, and Android expects the exact
     * name CREATOR with public static final modifiers.
     */
    public static final Creator<AppBannerButtonsBean> CREATOR = new Creator<AppBannerButtonsBean>() {
        @Override
        public AppBannerButtonsBean createFromParcel(Parcel source) {
            return new AppBannerButtonsBean(source);
        }

        @Override
        public AppBannerButtonsBean[] newArray(int size) {
            return new AppBannerButtonsBean[size];
        }
    };

    protected AppBannerButtonsBean(Parcel source) {
        buttonName = source.readString();
        jumpFlag = source.readInt();
        jumpType = source.readInt();
        jumpLink = source.readString();
        productSource = source.readInt();
    }
}
