/*
 * Describes a device model: model, logo, internal model, scale name and product category. Gson
 * fills it from JSON through the SerializedName keys, and it can also be sent as a Parcel. The
 * parcel order is model, logo, internalModel, scaleName, productCategory, and writeToParcel and
 * the Parcel constructor must both keep it.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HeightModelBean implements Parcelable{
    /**
     * The SerializedName value sets the JSON key, so renaming a Java field does not change which
     * key it reads.
     */
    @SerializedName("model")
    private String model;
    @SerializedName("logo")
    private String logo;
    /**
     * The snake_case JSON key maps onto a camelCase field here; the same happens for scale_name
     * and product_category.
     */
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("scale_name")
    private String scaleName;
    /**
     * If the product_category key is missing from the JSON, this int keeps its default of 0.
     */
    @SerializedName("product_category")
    private int productCategory;

    public String getInternalModel() {
        return internalModel;
    }

    public String getLogo() {
        return logo;
    }

    public String getModel() {
        return model;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    /**
     * Gson can build the object through this no-argument constructor, and any fields missing from
     * the JSON keep their Java defaults.
     */
    public HeightModelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fourth string, then the int, must be read back in this order by the protected
        // constructor.
        dest.writeString(this.model);
        dest.writeString(this.logo);
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeInt(this.productCategory);
    }

    protected HeightModelBean(Parcel in) {
        this.model = in.readString();
        this.logo = in.readString();
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.productCategory = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild HeightModelBean
     * objects from a Parcel.
     */
    public static final Creator<HeightModelBean> CREATOR = new Creator<HeightModelBean>() {
        @Override
        public HeightModelBean createFromParcel(Parcel source) {
            return new HeightModelBean(source);
        }

        @Override
        public HeightModelBean[] newArray(int size) {
            return new HeightModelBean[size];
        }
    };
}
