/*
 * Wraps one family-member entry with a creation time, an adult user record, a baby record and an
 * isBaby flag, and carries it through Android Parcels. The flag is stored separately from the two
 * references, and nothing in this class keeps them consistent with each other.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.mine.bean.LocalBabyBean;
import com.yolanda.health.qingniuplus.mine.bean.LocalUserListBean;

public class ExpandFamilyBean implements Parcelable {

    /**
     * createAt is a long that defaults to 0 when it is never set.
     */
    private long createAt;
    private LocalUserListBean localUserListBean;
    /** A baby member carries localBabyBean instead of localUserListBean. */
    private boolean isBaby;
    private LocalBabyBean localBabyBean;

    public boolean isBaby() {
        return isBaby;
    }

    public void setBaby(boolean baby) {
        isBaby = baby;
    }

    public LocalBabyBean getLocalBabyBean() {
        return localBabyBean;
    }

    public void setLocalBabyBean(LocalBabyBean localBabyBean) {
        this.localBabyBean = localBabyBean;
    }

    public long getCreateAt() {
        return createAt;
    }

    public LocalUserListBean getLocalUserListBean() {
        return localUserListBean;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setLocalUserListBean(LocalUserListBean localUserListBean) {
        this.localUserListBean = localUserListBean;
    }

    @Override
    public String toString() {
        return "ExpandFamilyBean{" +
                ", createAt=" + createAt +
                ", localUserListBean=" + localUserListBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, user Parcelable, flag byte, baby Parcelable, and the Parcel
        // constructor reads in exactly this order. An unset user or baby reference is written as
        // null and restored as null.
        dest.writeLong(this.createAt);
        dest.writeParcelable(this.localUserListBean, flags);
        // The flag travels as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isBaby ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.localBabyBean, flags);
    }

    public ExpandFamilyBean() {
    }

    protected ExpandFamilyBean(Parcel in) {
        this.createAt = in.readLong();
        this.localUserListBean = in.readParcelable(LocalUserListBean.class.getClassLoader());
        this.isBaby = in.readByte() != 0;
        this.localBabyBean = in.readParcelable(LocalBabyBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExpandFamilyBean> CREATOR = new Parcelable.Creator<ExpandFamilyBean>() {
        @Override
        public ExpandFamilyBean createFromParcel(Parcel source) {
            return new ExpandFamilyBean(source);
        }

        @Override
        public ExpandFamilyBean[] newArray(int size) {
            return new ExpandFamilyBean[size];
        }
    };
}
