/*
 * Holds a fetched batch of elaborate weight records: the last record id, a long update value, an
 * int finish flag, the deleted ids and the records themselves as ElaborateWeightBean objects. Only
 * the deleted-id list has an annotation. Under Gson's default naming, the other JSON keys are the
 * field names exactly as written, such as last_updated_at.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean;

import java.util.List;

public class OnFetchElaborateWeightBean {

    /**
     * - 详称体重记录ID
     */
    private String last_elaborate_weight_id;

    /**
     * - 最新更新的时间戳
     */
    private long last_updated_at;


    /**
     * - 完成标识
     */
    private int finish_flag;

    /**
     * - 删除的详称体重的ID列表
     */
    @SerializedName("deleted_elaborate_weight_ids")
    List<String> deletedElaborateWeightIds;

    /**
     * - 详称体重数据列表
     */
    private List<ElaborateWeightBean> elaborate_weights;

    /**
     * The accessor name differs from the field. Gson reads by the field's serialized name, so this
     * list fills from the key deleted_elaborate_weight_ids.
     */
    public List<String> getDeleted_elaborate_weight_ids() {
        return deletedElaborateWeightIds;
    }

    /**
     * Elements are ElaborateWeightBean from the report package and are built from the field's
     * generic type; the list is null when the key is absent.
     */
    public List<ElaborateWeightBean> getElaborate_weights() {
        return elaborate_weights;
    }

    /**
     * The flag is an int kept as received; no code in this class reads meaning into its values.
     */
    public int getFinish_flag() {
        return finish_flag;
    }

    public String getLast_elaborate_weight_id() {
        return last_elaborate_weight_id;
    }

    public long getLast_updated_at() {
        return last_updated_at;
    }

    /**
     * Writes the annotated camelCase field despite the setter's underscore name, so a value set
     * here is what getDeleted_elaborate_weight_ids returns.
     */
    public void setDeleted_elaborate_weight_ids(List<String> deletedElaborateWeightIds) {
        this.deletedElaborateWeightIds = deletedElaborateWeightIds;
    }

    public void setElaborate_weights(List<ElaborateWeightBean> elaborate_weights) {
        this.elaborate_weights = elaborate_weights;
    }

    public void setFinish_flag(int finish_flag) {
        this.finish_flag = finish_flag;
    }

    public void setLast_elaborate_weight_id(String last_elaborate_weight_id) {
        this.last_elaborate_weight_id = last_elaborate_weight_id;
    }

    public void setLast_updated_at(long last_updated_at) {
        this.last_updated_at = last_updated_at;
    }
}
