package com.dravanex.scale.config;

import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.List;

/**
 * Scale users the app wants deleted at the next connection; the decoder takes and clears them.
 */
public final class WspUserDeleteConfig {

    private static final WspUserDeleteConfig INSTANCE = new WspUserDeleteConfig();
    private volatile List<VisitUser> deleteUser;

    public static WspUserDeleteConfig getInstance() {
        return INSTANCE;
    }

    public List<VisitUser> getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(List<VisitUser> deleteUser) {
        this.deleteUser = deleteUser;
    }
}
