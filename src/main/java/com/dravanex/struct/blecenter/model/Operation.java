/*
 * Collects per-connection settings as a mutable bag with public fields and matching getters and
 * setters. The three unit fields start as NO_CHANGE, autoHandleScan starts true, and
 * ropeUserWeight, reconnectForOta and singleConnect keep the Java defaults of 0 and false. No
 * setter validates its argument. toString renders every setting as JSON-shaped text for logging.
 */
package com.dravanex.struct.blecenter.model;

import com.dravanex.struct.blecenter.constant.KitchenWeightUnit;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;

public class Operation {
    /**
     * 体脂称单位设置，默认为NO_CHANGE
     */
    public WeightUnit weightUnit = WeightUnit.NO_CHANGE;
    /**
     * 卷尺单位设置，默认为NO_CHANGE
     */
    public LengthUnit lengthUnit = LengthUnit.NO_CHANGE;
    /**
     * 厨卫秤单位设置，默认为NO_CHANGE
     */
    public KitchenWeightUnit kitchenWeightUnit = KitchenWeightUnit.NO_CHANGE;
    /**
     * 跳绳用户体重，默认为0
     */
    public double ropeUserWeight;
    /**
     * 用于Ota后自动重连
     */
    public boolean reconnectForOta;

    /**
     * 同一时间只连接一个设备
     */
    public boolean singleConnect;
    /**
     * 是否自动处理扫描结果，默认为true
     */
    public boolean autoHandleScan = true;

    public KitchenWeightUnit getKitchenWeightUnit() {
        return kitchenWeightUnit;
    }

    public LengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public double getRopeUserWeight() {
        return ropeUserWeight;
    }

    public WeightUnit getWeightUnit() {
        return weightUnit;
    }

    public boolean isAutoHandleScan() {
        return autoHandleScan;
    }

    public boolean isReconnectForOta() {
        return reconnectForOta;
    }

    public boolean isSingleConnect() {
        return singleConnect;
    }

    public void setAutoHandleScan(boolean autoHandleScan) {
        this.autoHandleScan = autoHandleScan;
    }

    /**
     * Stores the argument as given with no null check, so passing null replaces the NO_CHANGE
     * default with null.
     */
    public void setKitchenWeightUnit(KitchenWeightUnit kitchenWeightUnit) {
        this.kitchenWeightUnit = kitchenWeightUnit;
    }

    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setReconnectForOta(boolean reconnectForOta) {
        this.reconnectForOta = reconnectForOta;
    }

    /**
     * Any double is accepted, including negative values and NaN; the default of 0 stays in place
     * until this is called.
     */
    public void setRopeUserWeight(double ropeUserWeight) {
        this.ropeUserWeight = ropeUserWeight;
    }

    public void setSingleConnect(boolean singleConnect) {
        this.singleConnect = singleConnect;
    }

    /**
     * As with the other unit setters, null is stored unchanged and then printed as the quoted text
     * null by toString.
     */
    public void setWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // The keys for singleConnect and autoHandleScan carry an "is" prefix that the field names
        // lack. Anything reading this text must use the printed keys, isSingleConnect and
        // isAutoHandleScan.
        return "{" +
                "\"Operation\": {" +
                "\"weightUnit\": \"" + weightUnit + '\"' +
                ", \"lengthUnit\": \"" + lengthUnit + '\"' +
                ", \"kitchenWeightUnit\": \"" + kitchenWeightUnit + '\"' +
                ", \"ropeUserWeight\":" + ropeUserWeight +
                ", \"reconnectForOta\":" + reconnectForOta +
                ", \"isSingleConnect\":" + singleConnect +
                ", \"isAutoHandleScan\":" + autoHandleScan +
                '}' +
                '}';
    }
}
