/*
 * Gson fills a PluginBean from "last_updated_at", "local_updated_at" and an "applies" array of
 * AppliesBean entries, and both classes implement Parcelable so the whole tree can cross a Parcel.
 * PluginBean.writeToParcel writes lastUpdatedAt, then the applies list through writeTypedList,
 * then localUpdatedAt, and its Parcel constructor reads them in the same order. It hands each list
 * element to AppliesBean.CREATOR, whose constructor reads the seven fields in the order
 * AppliesBean.writeToParcel wrote them.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PluginBean implements Parcelable {


  @SerializedName("last_updated_at")
  private long lastUpdatedAt;

  @SerializedName("local_updated_at")
  private long localUpdatedAt;

  /**
   * Null when absent in the JSON; a null list still round-trips through the Parcel as null.
   */
  @SerializedName("applies")
  private List<AppliesBean> applies;


  public List<AppliesBean> getApplies() {
    return applies;
  }

  public long getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public void setApplies(List<AppliesBean> applies) {
    this.applies = applies;
  }

  public long getLocalUpdatedAt() {
    return localUpdatedAt;
  }

  public void setLastUpdatedAt(long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setLocalUpdatedAt(long localUpdatedAt) {
    this.localUpdatedAt = localUpdatedAt;
  }

  @Override
  public String toString() {
    // Prints lastUpdatedAt and each entry through AppliesBean.toString; localUpdatedAt is not part
    // of the output.
    return "PluginBean{" +
        "lastUpdatedAt='" + lastUpdatedAt + '\'' +
        ", applies=" + applies +
        '}';
  }

  /**
   * One entry of the "applies" array; every field is a string except the boolean commonFlag.
   */
  public static class AppliesBean implements Parcelable{
    @SerializedName("apply_id")
    private String applyId;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("logo_icon")
    private String logoIcon;
    @SerializedName("uri")
    private String uri;
    @SerializedName("common_flag")
    private boolean commonFlag;
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Reads in the exact order writeToParcel below writes: applyId, code, name, logoIcon, uri, the
     * flag byte, then subtitle.
     */
    protected AppliesBean(Parcel in) {
      applyId = in.readString();
      code = in.readString();
      name = in.readString();
      logoIcon = in.readString();
      uri = in.readString();
      commonFlag = in.readByte() != 0;
      subtitle = in.readString();
    }

    /**
     * Used by the outer Parcel constructor's createTypedArrayList to rebuild each list entry.
     */
    public static final Creator<AppliesBean> CREATOR = new Creator<AppliesBean>() {
      @Override
      public AppliesBean createFromParcel(Parcel in) {
        return new AppliesBean(in);
      }

      @Override
      public AppliesBean[] newArray(int size) {
        return new AppliesBean[size];
      }
    };

    public String getApplyId() {
      return applyId;
    }

    public String getCode() {
      return code;
    }

    public String getLogoIcon() {
      return logoIcon;
    }

    public String getName() {
      return name;
    }

    public String getSubtitle() {
      return subtitle;
    }

    public String getUri() {
      return uri;
    }

    public boolean isCommonFlag() {
      return commonFlag;
    }

    public void setApplyId(String applyId) {
      this.applyId = applyId;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public void setCommonFlag(boolean commonFlag) {
      this.commonFlag = commonFlag;
    }

    public void setLogoIcon(String logoIcon) {
      this.logoIcon = logoIcon;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
    }

    public void setUri(String uri) {
      this.uri = uri;
    }

    @Override
    public String toString() {
      return "AppliesBean{" +
          "applyId='" + applyId + '\'' +
          ", code='" + code + '\'' +
          ", name='" + name + '\'' +
          ", logoIcon='" + logoIcon + '\'' +
          ", uri='" + uri + '\'' +
          ", commonFlag=" + commonFlag +
          ", subtitle='" + subtitle + '\'' +
          '}';
    }


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(applyId);
      dest.writeString(code);
      dest.writeString(name);
      dest.writeString(logoIcon);
      dest.writeString(uri);
      // The flag is stored as a single byte, 1 for true and 0 for false, and the constructor reads
      // any nonzero byte back as true.
      dest.writeByte((byte) (commonFlag ? 1 : 0));
      dest.writeString(subtitle);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // These three writes define the Parcel layout; the constructor must read long, list, long in
    // this order or every later value is misread.
    dest.writeLong(this.lastUpdatedAt);
    dest.writeTypedList(this.applies);
    dest.writeLong(this.localUpdatedAt);
  }

  public PluginBean() {
  }

  /**
   * Mirrors writeToParcel; inserting a field here means inserting the matching write at the same
   * position.
   */
  protected PluginBean(Parcel in) {
    this.lastUpdatedAt = in.readLong();
    this.applies = in.createTypedArrayList(AppliesBean.CREATOR);
    this.localUpdatedAt = in.readLong();
  }

  public static final Parcelable.Creator<PluginBean> CREATOR = new Parcelable.Creator<PluginBean>() {
    @Override
    public PluginBean createFromParcel(Parcel source) {
      return new PluginBean(source);
    }

    @Override
    public PluginBean[] newArray(int size) {
      return new PluginBean[size];
    }
  };
}
