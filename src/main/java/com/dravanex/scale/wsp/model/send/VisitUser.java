package com.dravanex.scale.wsp.model.send;

/**
 * A user saved on the scale: its slot index and key.
 */
public class VisitUser {
    private int userIndex;
    private int key;

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
