package com.yolanda.health.dbutils.scale;

import com.google.gson.annotations.SerializedName;

/**
 * A scale measurement set aside as abnormal: every field of ScaleMeasuredData (it is built from
 * that JSON) plus abnormal_type, the reason it was set aside. Stored in
 * ABNORMAL_SCALE_MEASURED_DATA by AbnormalScaleMeasuredDataDao.
 */
public class AbnormalScaleMeasuredData extends ScaleMeasuredData {

    @SerializedName("abnormal_type")
    private int abnormal_type;

    public AbnormalScaleMeasuredData() {
    }

    public AbnormalScaleMeasuredData(Long id) {
        super(id);
    }

    public AbnormalScaleMeasuredData(Long id, String measurement_id, String user_id, Long timestamp, String scale_name, String internal_model, String mac, Double height, Integer gender, Long birthday, Integer category_type, Integer resistance, Integer sec_resistance, Integer actual_resistance, Integer sec_actual_resistance, Double score, Double weight, Double bodyfat, Double subfat, Integer visfat, Double water, Integer bmr, Integer bodyage, Double muscle, Double bone, Double bmi, Double sinew, Double protein, Integer body_shape, Double fat_free_weight, Integer heart_rate, Double cardiac_index, Integer algorithm_type, Long parameter, double bodyfat_left_arm, double bodyfat_left_leg, double bodyfat_right_arm, double bodyfat_right_leg, double bodyfat_trunk, double sinew_left_arm, double sinew_left_leg, double sinew_right_arm, double sinew_right_leg, double sinew_trunk, double resistance20_left_arm, double resistance20_left_leg, double resistance20_right_arm, double resistance20_right_leg, double resistance20_trunk, double resistance100_left_arm, double resistance100_left_leg, double resistance100_right_arm, double resistance100_right_leg, double resistance100_trunk, Integer dataState, int pregnant_flag, String nickName, Integer isVisitorData, Integer category, String origin_resistances, Double stature, int accuracy_flag, int source_category, int hall_status, String kalman, int abnormal_type, long maclan, double ma_distance, double angle_score, int measure_bodyfat_time, String app_version, int hardware_version, int bluetooth_version) {
        super(id, measurement_id, user_id, timestamp, scale_name, internal_model, mac, height, gender, birthday, category_type, resistance, sec_resistance, actual_resistance, sec_actual_resistance, score, weight, bodyfat, subfat, visfat, water, bmr, bodyage, muscle, bone, bmi, sinew, protein, body_shape, fat_free_weight, heart_rate, cardiac_index, algorithm_type, parameter, bodyfat_left_arm, bodyfat_left_leg, bodyfat_right_arm, bodyfat_right_leg, bodyfat_trunk, sinew_left_arm, sinew_left_leg, sinew_right_arm, sinew_right_leg, sinew_trunk, resistance20_left_arm, resistance20_left_leg, resistance20_right_arm, resistance20_right_leg, resistance20_trunk, resistance100_left_arm, resistance100_left_leg, resistance100_right_arm, resistance100_right_leg, resistance100_trunk, dataState, pregnant_flag, nickName, isVisitorData, category, origin_resistances, stature, accuracy_flag, source_category, hall_status, kalman, maclan, ma_distance, angle_score, measure_bodyfat_time, app_version, hardware_version, bluetooth_version);
        this.abnormal_type = abnormal_type;
    }

    public int getAbnormal_type() {
        return this.abnormal_type;
    }

    public void setAbnormal_type(int abnormal_type) {
        this.abnormal_type = abnormal_type;
    }
}
