/*
 * Carries one detailed weighing record: the weighing conditions, the clothing weight, the
 * undressed weight, BMI and body fat, plus a picture and a remark. The user_id and timestamp pair
 * links the record to a stored scale measurement. getPairMeasuredData, isWeightScaleData and
 * getIndicatorList each fetch that measurement again from MeasureDataRepositoryImpl.
 * getConditionList turns the two status codes into display labels, and getIndicatorList builds
 * parallel lists of values, units and titles, converting the weight into the user's unit.
 * getIndicatorList may also overwrite accuracy_flag from the paired measurement, so the flag can
 * read differently after it runs.
 */
package com.yolanda.health.qingniuplus.report.bean;

import android.text.TextUtils;

import com.dravanex.utils.NumberUtils;
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag;
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlagKt;
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit;
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl;
import com.yolanda.health.qingniuplus.util.unit.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class ElaborateWeightBean {

    /**
     * Together with timestamp, this is the key for every paired-measurement lookup, so changing
     * either one changes which stored record those methods find.
     */
    private String user_id;
    private long timestamp;
    private String mac;
    private String elaborate_weight_id;
    //before_weighing_status是一个枚举值，1代表空腹，2代表饱餐，3代表排尿后，4代表排便后，5代表生理期
    private int before_weighing_status;
    //dress_status是一个枚举值，1代表裸身/内衣，2代表睡衣，3代表厚衣服，4代表薄衣服
    private int dress_status;
    /**
     * Subtracted from the measured weight only when the weight unit is not kilograms and a paired
     * measurement exists.
     */
    private double clothing_weight;
    private double undressing_weight;
    private double undressing_bmi;
    private double undressing_bodyfat;
    private String figure_picture;
    private String remark;
    /**
     * A value of 0 or less is replaced by the paired measurement's flag when getIndicatorList
     * finds a match.
     */
    private int accuracy_flag;

    public int getAccuracy_flag() {
        return accuracy_flag;
    }

    public int getBefore_weighing_status() {
        return before_weighing_status;
    }

    public double getClothing_weight() {
        return clothing_weight;
    }

    /**
     * Returns zero, one or two labels, with the weighing-status label first and the dress-status
     * label second. A code outside the listed cases, including the default 0, adds no label.
     */
    public List<String> getConditionList() {
        List<String> strings = new ArrayList<>();

        switch (before_weighing_status) {
            case 1:
                strings.add("空腹");
                break;
            case 2:
                strings.add("饱餐");
                break;
            case 3:
                strings.add("排尿后");
                break;
            case 4:
                strings.add("排便后");
                break;
            case 5:
                strings.add("生理期");
                break;
            default:
                break;
        }

        switch (dress_status) {
            case 1:
                strings.add("裸身/内衣");
                break;
            case 2:
                strings.add("睡衣");
                break;
            case 3:
                strings.add("厚衣服");
                break;
            case 4:
                strings.add("薄衣服");
                break;
            default:
                break;
        }
        return strings;
    }

    public int getDress_status() {
        return dress_status;
    }

    public String getElaborate_weight_id() {
        return elaborate_weight_id;
    }

    public String getFigure_picture() {
        return figure_picture;
    }

    /**
     * Returns three lists of equal length, in the order values, units, titles, and the same index
     * in each describes one indicator. Weight and BMI are always present. Body fat is added only
     * when the paired measurement does not use algorithm type 1.
     */
    public List<List<String>> getIndicatorList() {
        List<List<String>> stringsList = new ArrayList<>();
        List<String> indicatorValues = new ArrayList<>();
        List<String> indicatorUnits = new ArrayList<>();
        // Fetched once here and reused both for the accuracy fallback and for the weight
        // conversion. It is null when no stored measurement matches user_id and timestamp.
        ScaleMeasuredDataBean measureData = MeasureDataRepositoryImpl.INSTANCE.getMeasureDataWithUserIdAndTimestamp(user_id, timestamp);
        if (accuracy_flag <= 0 && measureData != null){
            // Writes the field rather than a local, so the borrowed flag stays on the bean for
            // later calls and for toString.
            accuracy_flag = measureData.getAccuracyFlag();
        }
        UnitUtils unitUtils = UnitUtils.INSTANCE;
        if (unitUtils.getUserWeightUnit() == WeightUnit.UNIT_KG) {
            // Tests the second decimal digit of the weight. For 62.30: 623.0 % 10 = 3.0, times 10
            // is 30.0, and % 10 gives 0, so format is used. For 62.35 the steps give 3.5, then
            // 35.0, then 5.0, so format2 is used.
            if (((undressing_weight * 10) %10) * 10 % 10 == 0) {
                indicatorValues.add(NumberUtils.format((float) undressing_weight));
            } else {
                indicatorValues.add(NumberUtils.format2((float) undressing_weight));
            }
        } else {
            if (measureData != null) {
                // undressed weight shown as measured weight minus clothing weight in the user's unit
                double weightT = Math.abs(Double.parseDouble(unitUtils.getWeightShow(measureData.getWeight(), null, null, false, WeightAccuracyFlagKt.toWeightAccuracyFlag(accuracy_flag), "default")) -
                        Double.parseDouble(unitUtils.getWeightShow(clothing_weight, null, null, false, WeightAccuracyFlag.ACCURACY_FLAG2, "default")));
                // The measured weight is shown with the bean's accuracy flag, while the clothing
                // weight always uses ACCURACY_FLAG2. Math.abs keeps the difference non-negative.
                // Double.parseDouble throws NumberFormatException if either shown string is not
                // numeric. Jin values go through getOnePrecision; every other non-kilogram unit
                // goes through getTwoPrecision.
                if (unitUtils.getUserWeightUnit() == WeightUnit.UNIT_JIN) {
                    indicatorValues.add(String.valueOf(NumberUtils.getOnePrecision(weightT)));
                } else {
                    indicatorValues.add(String.valueOf(NumberUtils.getTwoPrecision(weightT)));
                }
            }else {
                // With no paired measurement, the stored undressing_weight is converted directly
                // and no clothing weight is subtracted.
                indicatorValues.add(unitUtils.getWeightShow(undressing_weight , null,null,false,WeightAccuracyFlagKt.toWeightAccuracyFlag(accuracy_flag), "default"));
            }

        }
        // Added once for whichever weight branch ran, which keeps units aligned index by index
        // with values.
        indicatorUnits.add(unitUtils.getUserWeightUnit().getShowName());

        indicatorValues.add(NumberUtils.format((float) undressing_bmi));
        // BMI has no unit, so an empty string holds its slot in the units list.
        indicatorUnits.add("");

        // Each isWeightScaleData call queries the repository again. This check and the one in the
        // titles block below must agree, or the values list and the titles list would differ in
        // length.
        if (!isWeightScaleData()) {
            indicatorValues.add(NumberUtils.format((float) undressing_bodyfat));
            indicatorUnits.add("%");
        }


        // An anonymous ArrayList subclass whose initializer adds the titles in the same order as
        // the values above.
        List<String> titles = new ArrayList<String>() {
            {
                add("去衣体重");
                add("去衣BMI");
                if (!isWeightScaleData()) {
                    add("去衣体脂率");
                }
            }
        };
        stringsList.add(indicatorValues);
        stringsList.add(indicatorUnits);

        stringsList.add(titles);
        return stringsList;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Performs a new repository lookup on every call; nothing is cached on the bean.
     */
    public ScaleMeasuredDataBean getPairMeasuredData(){
        return MeasureDataRepositoryImpl.INSTANCE.getMeasureDataWithUserIdAndTimestamp(user_id, timestamp);
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getUndressing_bmi() {
        return undressing_bmi;
    }

    public double getUndressing_bodyfat() {
        return undressing_bodyfat;
    }

    public double getUndressing_weight() {
        return undressing_weight;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Undressed weight, BMI and body fat are checked. A positive value in any of them returns true.
     */
    public boolean hasEffectIndicator() {

        if (undressing_weight > 0) {
            return true;
        } else if (undressing_bmi > 0) {
            return true;
        } else if (undressing_bodyfat > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the undressing weight or BMI is positive. Otherwise the result depends
     * only on whether figure_picture is non-null and non-empty.
     */
    public boolean hasEffectIndicatorOrImage() {
        if (undressing_weight > 0) {
            return true;
        } else if (undressing_bmi > 0) {
            return true;
        } else if (undressing_bmi > 0) {
            return true;
        } else return !TextUtils.isEmpty(figure_picture);
    }

    public boolean hasOtherExceptRemark() {
        // A status of 0, the int default, counts as not set.
        return hasEffectIndicatorOrImage() || dress_status != 0 || before_weighing_status != 0;
    }

    public boolean isWeightScaleData() {

        // With no matching measurement this returns false, so getIndicatorList still shows body
        // fat.
        ScaleMeasuredDataBean measuredData = getPairMeasuredData();
        if (measuredData == null) {
            return false;
        }

        return measuredData.getAlgorithmType() == 1;
    }


    public void setAccuracy_flag(int accuracy_flag) {
        this.accuracy_flag = accuracy_flag;
    }

    public void setBefore_weighing_status(int before_weighing_status) {
        this.before_weighing_status = before_weighing_status;
    }

    public void setClothing_weight(double clothing_weight) {
        this.clothing_weight = clothing_weight;
    }

    public void setDress_status(int dress_status) {
        this.dress_status = dress_status;
    }

    public void setElaborate_weight_id(String elaborate_weight_id) {
        this.elaborate_weight_id = elaborate_weight_id;
    }

    public void setFigure_picture(String figure_picture) {
        this.figure_picture = figure_picture;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUndressing_bmi(double undressing_bmi) {
        this.undressing_bmi = undressing_bmi;
    }

    public void setUndressing_bodyfat(double undressing_bodyfat) {
        this.undressing_bodyfat = undressing_bodyfat;
    }

    public void setUndressing_weight(double undressing_weight) {
        this.undressing_weight = undressing_weight;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand. String fields are placed between quotes as they are, so a
        // null one appears as null there. accuracy_flag is written quoted even though it is an
        // int.
        return "{\"ElaborateWeightBean\": " +
                "{\"elaborate_weight_id\": \"" + elaborate_weight_id + "\", " +
                "\"user_id\": \"" + user_id + "\", " +
                "\"timestamp\":" + timestamp + ", " +
                "\"mac\": \"" + mac + "\", " +
                "\"before_weighing_status\":" + before_weighing_status + ", " +
                "\"dress_status\":" + dress_status + ", " +
                "\"clothing_weight\":" + clothing_weight + ", " +
                "\"undressing_weight\":" + undressing_weight + ", " +
                "\"undressing_bmi\":" + undressing_bmi + ", " +
                "\"undressing_bodyfat\":" + undressing_bodyfat + ", " +
                "\"figure_picture\": \"" + figure_picture + "\", " +
                "\"remark\": \"" + remark + "\", " +
                "\"accuracy_flag\": \"" + accuracy_flag + "\"" +
                "}" +
                "}";
    }
}
