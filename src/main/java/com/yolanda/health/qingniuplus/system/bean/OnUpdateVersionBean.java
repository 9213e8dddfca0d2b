/*
 * Holds an app-update response that Gson fills from the JSON keys named in the SerializedName
 * annotations. It carries one native-version record, one HTML-package record and two int flags.
 * The outer object and both nested records implement Parcelable, so the whole tree can travel
 * through a Parcel, for example as a Bundle extra. Writing goes through writeToParcel, and reading
 * goes through the Parcel constructor (via CREATOR) or through readFromParcel on an existing
 * instance. Each reader must consume values in exactly the order its writer emits them. The nested
 * records are written as Parcelables, so their class loaders must be supplied when the outer
 * object is read back.
 */
package com.yolanda.health.qingniuplus.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUpdateVersionBean implements Parcelable {

    /**
     * Native-version record from key upgrade_version; it is null when the key is absent from the
     * JSON, and in that case writeParcelable stores a null marker that readParcelable turns back
     * into null.
     */
    @SerializedName("upgrade_version")
    private UpgradeVersionBean upgradeVersion;

    @SerializedName("html_upgrade_version")
    private HtmlUpgradeVersionBean htmlUpgradeVersionBean;

    /**
     * Kept as a raw int with no range check, so whatever number the JSON carries is stored and
     * parcelled unchanged.
     */
    @SerializedName("new_flag")
    private int newFlag;

    @SerializedName("html_new_flag")
    private int htmlNewFlag;

    /**
     * Used by Gson and by callers that fill fields through setters; every field starts as null or
     * zero.
     */
    public OnUpdateVersionBean() {
    }

    public int getHtmlNewFlag() {
        return htmlNewFlag;
    }

    public void setHtmlNewFlag(int htmlNewFlag) {
        this.htmlNewFlag = htmlNewFlag;
    }

    public HtmlUpgradeVersionBean getHtmlUpgradeVersionBean() {
        return htmlUpgradeVersionBean;
    }

    public void setHtmlUpgradeVersionBean(HtmlUpgradeVersionBean htmlUpgradeVersionBean) {
        this.htmlUpgradeVersionBean = htmlUpgradeVersionBean;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public UpgradeVersionBean getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(UpgradeVersionBean upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    /**
     * HTML-package version record; it shares the force_upgrade_flag, created_at and changelog keys
     * with UpgradeVersionBean, but it is parcelled independently with its own field order.
     */
    public static class HtmlUpgradeVersionBean implements Parcelable {

        @SerializedName("html_version_id")
        private String htmlVersionId;
        @SerializedName("html_version_number")
        private String htmlVersionNumber;
        @SerializedName("upgrade_package")
        private String upgradePackage;
        @SerializedName("force_upgrade_flag")
        private int forceUpgradeFlag;
        /**
         * Stored as the long taken straight from the JSON; nothing in this class interprets its
         * unit.
         */
        @SerializedName("created_at")
        private long createdAt;
        /**
         * May be null when the key is missing; a null list survives a parcel round trip as null
         * because writeStringList and createStringArrayList both encode that case.
         */
        @SerializedName("changelog")
        private List<String> changelog;

        public HtmlUpgradeVersionBean() {
        }

        /**
         * Returns the same static CREATOR field through a getter.
         */
        public static Creator<HtmlUpgradeVersionBean> getCREATOR() {
            return CREATOR;
        }

        public String getHtmlVersionId() {
            return htmlVersionId;
        }

        public void setHtmlVersionId(String htmlVersionId) {
            this.htmlVersionId = htmlVersionId;
        }

        public String getHtmlVersionNumber() {
            return htmlVersionNumber;
        }

        public void setHtmlVersionNumber(String htmlVersionNumber) {
            this.htmlVersionNumber = htmlVersionNumber;
        }

        public String getUpgradePackage() {
            return upgradePackage;
        }

        public void setUpgradePackage(String upgradePackage) {
            this.upgradePackage = upgradePackage;
        }

        public int getForceUpgradeFlag() {
            return forceUpgradeFlag;
        }

        public void setForceUpgradeFlag(int forceUpgradeFlag) {
            this.forceUpgradeFlag = forceUpgradeFlag;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public List<String> getChangelog() {
            return changelog;
        }

        public void setChangelog(List<String> changelog) {
            this.changelog = changelog;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills this existing instance from a parcel and overwrites every field. It reads in the
         * same order as the Parcel constructor and writeToParcel, so a change to any one of the
         * three must be made to all of them.
         */
        public void readFromParcel(Parcel source) {
            this.htmlVersionId = source.readString();
            this.htmlVersionNumber = source.readString();
            this.upgradePackage = source.readString();
            this.forceUpgradeFlag = source.readInt();
            this.createdAt = source.readLong();
            this.changelog = source.createStringArrayList();
        }

        /**
         * Writes three strings, an int, a long and the string list, in that order. For example, a
         * record with a flag of 1 and two changelog lines is read back by readString three times,
         * then readInt, readLong and createStringArrayList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.htmlVersionId);
            dest.writeString(this.htmlVersionNumber);
            dest.writeString(this.upgradePackage);
            dest.writeInt(this.forceUpgradeFlag);
            dest.writeLong(this.createdAt);
            dest.writeStringList(this.changelog);
        }

        /**
         * Called only from CREATOR; it mirrors writeToParcel field by field.
         */
        protected HtmlUpgradeVersionBean(Parcel in) {
            this.htmlVersionId = in.readString();
            this.htmlVersionNumber = in.readString();
            this.upgradePackage = in.readString();
            this.forceUpgradeFlag = in.readInt();
            this.createdAt = in.readLong();
            this.changelog = in.createStringArrayList();
        }

        /**
         * Required by the Parcelable contract, since readParcelable looks up this public static
         * field by name to rebuild instances.
         */
        public static final Creator<HtmlUpgradeVersionBean> CREATOR = new Creator<HtmlUpgradeVersionBean>() {
            @Override
            public HtmlUpgradeVersionBean createFromParcel(Parcel source) {
                return new HtmlUpgradeVersionBean(source);
            }

            @Override
            public HtmlUpgradeVersionBean[] newArray(int size) {
                return new HtmlUpgradeVersionBean[size];
            }
        };
    }

    /**
     * Native-app version record; it has no readFromParcel, so it can only be rebuilt from a parcel
     * as a new object through CREATOR.
     */
    public static class UpgradeVersionBean implements Parcelable {

        @SerializedName("version_id")
        private String versionId;

        @SerializedName("platform")
        private String platform;

        @SerializedName("version_number")
        private String versionNumber;

        @SerializedName("download_url")
        private String downloadUrl;

        /**
         * Paired with forceUpgradeMessage only by name; the two are separate fields and nothing
         * here keeps them consistent.
         */
        @SerializedName("force_upgrade_flag")
        private int forceUpgradeFlag;

        @SerializedName("force_upgrade_message")
        private String forceUpgradeMessage;

        @SerializedName("show_dialog_flag")
        private int showDialogFlag;

        @SerializedName("show_dialog_message")
        private String showDialogMessage;

        @SerializedName("upgrade_version_id")
        private String upgradeVersionId;

        @SerializedName("created_at")
        private long createdAt;

        @SerializedName("updated_at")
        private long updatedAt;

        @SerializedName("changelog")
        private List<String> changelog;

        public UpgradeVersionBean() {
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getForceUpgradeFlag() {
            return forceUpgradeFlag;
        }

        public void setForceUpgradeFlag(int forceUpgradeFlag) {
            this.forceUpgradeFlag = forceUpgradeFlag;
        }

        public String getForceUpgradeMessage() {
            return forceUpgradeMessage;
        }

        public void setForceUpgradeMessage(String forceUpgradeMessage) {
            this.forceUpgradeMessage = forceUpgradeMessage;
        }

        public int getShowDialogFlag() {
            return showDialogFlag;
        }

        public void setShowDialogFlag(int showDialogFlag) {
            this.showDialogFlag = showDialogFlag;
        }

        public String getShowDialogMessage() {
            return showDialogMessage;
        }

        public void setShowDialogMessage(String showDialogMessage) {
            this.showDialogMessage = showDialogMessage;
        }

        public String getUpgradeVersionId() {
            return upgradeVersionId;
        }

        public void setUpgradeVersionId(String upgradeVersionId) {
            this.upgradeVersionId = upgradeVersionId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

        public List<String> getChangelog() {
            return changelog;
        }

        public void setChangelog(List<String> changelog) {
            this.changelog = changelog;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Interleaves ints and strings (flag, message, flag, message) in declaration order. The
         * Parcel constructor must read the same sequence, because a Parcel carries no field names
         * and a swapped readInt or readString would misread every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.versionId);
            dest.writeString(this.platform);
            dest.writeString(this.versionNumber);
            dest.writeString(this.downloadUrl);
            dest.writeInt(this.forceUpgradeFlag);
            dest.writeString(this.forceUpgradeMessage);
            dest.writeInt(this.showDialogFlag);
            dest.writeString(this.showDialogMessage);
            dest.writeString(this.upgradeVersionId);
            dest.writeLong(this.createdAt);
            dest.writeLong(this.updatedAt);
            dest.writeStringList(this.changelog);
        }

        /**
         * Called only from CREATOR; it mirrors writeToParcel exactly.
         */
        protected UpgradeVersionBean(Parcel in) {
            this.versionId = in.readString();
            this.platform = in.readString();
            this.versionNumber = in.readString();
            this.downloadUrl = in.readString();
            this.forceUpgradeFlag = in.readInt();
            this.forceUpgradeMessage = in.readString();
            this.showDialogFlag = in.readInt();
            this.showDialogMessage = in.readString();
            this.upgradeVersionId = in.readString();
            this.createdAt = in.readLong();
            this.updatedAt = in.readLong();
            this.changelog = in.createStringArrayList();
        }

        /**
         * Rebuilds instances when the outer bean reads this record with readParcelable.
         */
        public static final Creator<UpgradeVersionBean> CREATOR = new Creator<UpgradeVersionBean>() {
            @Override
            public UpgradeVersionBean createFromParcel(Parcel source) {
                return new UpgradeVersionBean(source);
            }

            @Override
            public UpgradeVersionBean[] newArray(int size) {
                return new UpgradeVersionBean[size];
            }
        };
    }

    /**
     * Returns 0; the nested records written inside this object also report 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the static CREATOR through a getter.
     */
    public static Creator<OnUpdateVersionBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Overwrites this instance in place. Each nested type's class loader is passed so that
     * readParcelable can resolve the class name stored by writeParcelable, and either record comes
     * back null if it was null when written.
     */
    public void readFromParcel(Parcel source) {
        upgradeVersion =
                source.readParcelable(UpgradeVersionBean.class.getClassLoader());
        htmlUpgradeVersionBean =
                source.readParcelable(HtmlUpgradeVersionBean.class.getClassLoader());
        newFlag = source.readInt();
        htmlNewFlag = source.readInt();
    }

    /**
     * writeParcelable stores each nested record's class name before its contents, or a null
     * marker, and the two flags follow. The flags argument is passed unchanged to the nested
     * writers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.upgradeVersion, flags);
        dest.writeParcelable(this.htmlUpgradeVersionBean, flags);
        dest.writeInt(this.newFlag);
        dest.writeInt(this.htmlNewFlag);
    }

    /**
     * Called only from CREATOR; it reads the two records, then the two ints, matching
     * writeToParcel.
     */
    protected OnUpdateVersionBean(Parcel in) {
        this.upgradeVersion = in.readParcelable(UpgradeVersionBean.class.getClassLoader());
        this.htmlUpgradeVersionBean =
                in.readParcelable(HtmlUpgradeVersionBean.class.getClassLoader());
        this.newFlag = in.readInt();
        this.htmlNewFlag = in.readInt();
    }

    /**
     * Entry point for rebuilding this object from a Parcel, for example when a Bundle extra
     * holding it is read back.
     */
    public static final Creator<OnUpdateVersionBean> CREATOR =
            new Creator<OnUpdateVersionBean>() {
                @Override
                public OnUpdateVersionBean createFromParcel(Parcel source) {
                    return new OnUpdateVersionBean(source);
                }

                @Override
                public OnUpdateVersionBean[] newArray(int size) {
                    return new OnUpdateVersionBean[size];
                }
            };
}
