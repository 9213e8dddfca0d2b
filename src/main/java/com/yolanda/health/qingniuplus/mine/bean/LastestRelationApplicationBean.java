/*
 * Maps the latest relation-application popup data from JSON with Gson. It holds one object for an
 * application the user created, one for an application the user received, and an int read flag.
 * Both nested objects stay null when their key is missing.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class LastestRelationApplicationBean {

    @SerializedName("relation_created_popups")
    private RelationCreatedPopupsbean relationCreatedPopups;
    /**
     * Raw int from read_flag; no values are interpreted here.
     */
    @SerializedName("read_flag")
    private int readFlag;

    public int getReadFlag() {
        return readFlag;
    }

    /**
     * Declared between the accessors but mapped the same way. Its getter is
     * getRelationRecivedPopups and its setter is setRelationRecivedPopupsbean, and both work on
     * this field.
     */
    @SerializedName("relation_received_popups")
    private RelationRecivedPopupsbean relationRecivedPopupsbean;

    public RelationCreatedPopupsbean getRelationCreatedPopups() {
        return relationCreatedPopups;
    }

    public RelationRecivedPopupsbean getRelationRecivedPopups() {
        return relationRecivedPopupsbean;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setRelationCreatedPopups(RelationCreatedPopupsbean relationCreatedPopups) {
        this.relationCreatedPopups = relationCreatedPopups;
    }

    public void setRelationRecivedPopupsbean(RelationRecivedPopupsbean relationRecivedPopupsbean) {
        this.relationRecivedPopupsbean = relationRecivedPopupsbean;
    }

    /**
     * Popup data for a created application carries the application id and the related user's id.
     */
    public static class RelationCreatedPopupsbean {

        @SerializedName("relation_application_id")
        private String relationApplicationId;
        @SerializedName("relation_user_id")
        private String relationUserId;

        public String getRelationApplicationId() {
            return relationApplicationId;
        }

        public String getRelationUserId() {
            return relationUserId;
        }

        public void setRelationApplicationId(String relationApplicationId) {
            this.relationApplicationId = relationApplicationId;
        }

        public void setRelationUserId(String relationUserId) {
            this.relationUserId = relationUserId;
        }
    }

    /**
     * Popup data for a received application carries only the application id.
     */
    public static class RelationRecivedPopupsbean {

        @SerializedName("relation_application_id")
        private String relationApplicationId;

        public String getRelationApplicationId() {
            return relationApplicationId;
        }

        public void setRelationApplicationId(String relationApplicationId) {
            this.relationApplicationId = relationApplicationId;
        }
    }
}
