// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;

import com.vivo.healthservice.kit.bean.Permission;

import java.util.ArrayList;

public class RequestData extends BaseData {
    private int paramsType;
    private String action;
    private ArrayList<Permission> permissions = new ArrayList<>();

    public RequestData() {
    }

    protected RequestData(Parcel in) {
        super(in);
        paramsType = in.readInt();
        action = in.readString();
        permissions = in.createTypedArrayList(Permission.CREATOR);
    }

    public int getParamsType() {
        return paramsType;
    }

    public void setParamsType(int paramsType) {
        this.paramsType = paramsType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<Permission> permissions) {
        this.permissions = permissions == null ? new ArrayList<Permission>() : permissions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(paramsType);
        dest.writeString(action);
        dest.writeTypedList(permissions);
    }

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            return new RequestData(in);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };
}
