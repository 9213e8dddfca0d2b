// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Access to one data type: userPermission 0 none, 1 read, 2 write (and read).
 */
public class Permission implements Parcelable {
    private String dataTypeName;
    private int userPermission;

    public Permission() {
    }

    public Permission(String dataTypeName, int userPermission) {
        this.dataTypeName = dataTypeName;
        this.userPermission = userPermission;
    }

    protected Permission(Parcel in) {
        dataTypeName = in.readString();
        userPermission = in.readInt();
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public int getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(int userPermission) {
        this.userPermission = userPermission;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataTypeName);
        dest.writeInt(userPermission);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
