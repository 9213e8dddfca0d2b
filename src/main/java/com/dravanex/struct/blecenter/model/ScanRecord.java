/*
 * Holds one BLE advertisement in a parcelable form: service UUIDs as strings, manufacturer data as
 * a TreeMap from id to bytes, the raw advertisement as an int array, the device name, the MAC
 * address and the RSSI. A record is built from separate raw fields, from a platform ScanResult,
 * from a Parcel, or from JSON written by toPersistJson. The Parcel and JSON forms are each written
 * and read in matched pairs and must stay in step. Because the map is a TreeMap, "first
 * manufacturer" always means the lowest id, and the model and company-id helpers depend on that
 * order.
 */
package com.dravanex.struct.blecenter.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Base64;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广播数据解析
 */
public class ScanRecord implements Parcelable {

    /**
     * 广播服务UUIDs
     */
    public List serviceUuids;

    /**
     * 厂商数据Map
     */
    public TreeMap manufacturerSpecificData;

    /**
     * 广播数据
     */
    public int[] originBytes;

    /**
     * 蓝牙广播名字
     */
    public String realBleName;
    /**
     * 蓝牙Mac
     */
    public String mac;
    /**
     * 扫描到的信号强度
     */
    public int rssi;

    /**
     * Stores the references it is given without copying them. The fields use raw types, so callers
     * are expected to supply String UUIDs and Integer-to-byte[] entries, as each factory here
     * does.
     */
    public ScanRecord(ArrayList serviceUuids, TreeMap manufacturerSpecificData, int[] originBytes, String realBleName, String mac, int rssi) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.originBytes = originBytes;
        this.realBleName = realBleName;
        this.mac = mac;
        this.rssi = rssi;
    }

    /**
     * 创建ScanRecord实例
     *
     * @param serviceUuids            service uuid
     * @param manufacturerSpecificData key: 厂商id；value: 厂商数据
     * @param originBytes             广播原始数据
     */
    public static ScanRecord createFromRawData(List<ParcelUuid> serviceUuids,
                                               SparseArray<byte[]> manufacturerSpecificData, byte[] originBytes, String realBleName, String mac, int rssi) {
        // 广播服务UUIDs
        ArrayList<String> serviceUUIDScCopy = new ArrayList<>();
        // A null list produces an empty list, and null entries are skipped, so serviceUuids is
        // never null when the record comes from here.
        if (serviceUuids != null) {
            int uuidSize = serviceUuids.size();
            for (int i = 0; i < uuidSize; i++) {
                ParcelUuid parcelUuid = serviceUuids.get(i);
                if (parcelUuid != null) {
                    serviceUUIDScCopy.add(parcelUuid.getUuid().toString());
                }
            }
        }

        // Manufacturer Specific Data
        TreeMap<Integer, byte[]> manufacturerSpecificDataCopy = new TreeMap<>();
        if (manufacturerSpecificData != null) {
            int manufacturerDataSize = manufacturerSpecificData.size();
            for (int i = 0; i < manufacturerDataSize; i++) {
                byte[] data = manufacturerSpecificData.valueAt(i);
                if (data != null) {
                    // Each value is cloned, so later changes to the caller's arrays do not reach
                    // this record. Null values are dropped, and the TreeMap re-sorts the entries
                    // by id.
                    manufacturerSpecificDataCopy.put(manufacturerSpecificData.keyAt(i), data.clone());
                }
            }
        }

        // Origin Bytes
        int[] originBytesCopy;
        // Null raw bytes become an empty array rather than null, so later code can read the length
        // without first checking for null.
        if (originBytes == null) {
            originBytesCopy = new int[0];
        } else {
            originBytesCopy = ConvertUtils.byteArrayToIntArray(originBytes.clone());
        }
        return new ScanRecord(serviceUUIDScCopy, manufacturerSpecificDataCopy, originBytesCopy, realBleName, mac, rssi);
    }

    /**
     * 从持久化JSON恢复扫描结果。
     *
     * @param persistJson 持久化JSON
     * @return 恢复结果，失败时返回null
     */
    @Nullable
    public static ScanRecord fromPersistJson(String persistJson) {
        // Returns null on any of these: empty input, a version other than 1, a missing originBytes
        // or mac, raw bytes that decode to nothing, or any parse exception.
        if (ConvertUtils.isEmpty(persistJson)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(persistJson);
            // A missing version reads as -1 and is rejected; only the value 1 that toPersistJson
            // writes is accepted.
            if (jsonObject.optInt("version", -1) != 1) {
                return null;
            }
            ArrayList serviceUuids = new ArrayList();
            JSONArray serviceUuidArray = jsonObject.optJSONArray("serviceUuids");
            if (serviceUuidArray != null) {
                for (int i = 0; i < serviceUuidArray.length(); i++) {
                    // Empty strings are skipped, so a blank UUID entry does not survive the round
                    // trip.
                    String serviceUuid = serviceUuidArray.optString(i, "");
                    if (!ConvertUtils.isEmpty(serviceUuid)) {
                        serviceUuids.add(serviceUuid);
                    }
                }
            }

            TreeMap manufacturerSpecificData = new TreeMap();
            JSONArray manufacturerArray = jsonObject.optJSONArray("manufacturerSpecificData");
            if (manufacturerArray != null) {
                for (int i = 0; i < manufacturerArray.length(); i++) {
                    JSONObject manufacturerObject = manufacturerArray.optJSONObject(i);
                    // Entries with no id are skipped. If an id is present but not convertible to
                    // int, getInt throws and the catch below discards the whole record.
                    if (manufacturerObject == null || !manufacturerObject.has("id")) {
                        continue;
                    }
                    String manufacturerData = manufacturerObject.optString("data", "");
                    if (!ConvertUtils.isEmpty(manufacturerData)) {
                        // Entries whose data is empty are skipped. Invalid Base64 makes
                        // Base64.decode throw IllegalArgumentException, which also ends in null.
                        manufacturerSpecificData.put(manufacturerObject.getInt("id"), Base64.decode(manufacturerData, Base64.DEFAULT));
                    }
                }
            }

            String encodedOriginBytes = jsonObject.optString("originBytes", "");
            String mac = jsonObject.optString("mac", "");
            if (ConvertUtils.isEmpty(encodedOriginBytes) || ConvertUtils.isEmpty(mac)) {
                return null;
            }
            int[] originBytes = ConvertUtils.byteArrayToIntArray(Base64.decode(encodedOriginBytes, Base64.DEFAULT));
            if (originBytes.length == 0) {
                return null;
            }
            // toPersistJson writes JSONObject.NULL for a missing name, and optString would return
            // the text "null" for it. The isNull check maps that case, and an absent key, back to
            // a real null.
            String realBleName = jsonObject.isNull("realBleName") ? null : jsonObject.optString("realBleName", null);
            // A missing rssi restores as 0 rather than failing the record.
            int rssi = jsonObject.optInt("rssi", 0);
            return new ScanRecord(serviceUuids, manufacturerSpecificData, originBytes, realBleName, mac, rssi);
        } catch (Exception e) {
            BleCenterLogger.logE(ModuleTag.CENTER, "fromPersistJson 出错 " + e);
            return null;
        }
    }

    /**
     * 转换ScanResult为ScanRecord
     *
     * @param result 广播对象
     */
    @SuppressLint("MissingPermission")
    public static ScanRecord parseFromScanResult(ScanResult result) {
        // 广播服务UUIDs
        ArrayList<String> serviceUUIDScCopy = new ArrayList<>();
        // Manufacturer Specific Data
        TreeMap<Integer, byte[]> manufacturerSpecificDataCopy = new TreeMap<>();
        // Origin Bytes
        int[] originBytesCopy = new int[0];
        // These defaults mean a null result, or a failure partway through, still yields a non-null
        // record with empty collections, a null name and MAC, and rssi 0.
        String realBleName = null;
        String mac = null;
        int rssi = 0;
        if (result != null) {
            try {
                android.bluetooth.le.ScanRecord record = result.getScanRecord();
                if (record != null) {
                    // 广播服务UUIDs
                    List<ParcelUuid> serviceUUIDSCList = record.getServiceUuids();
                    if (serviceUUIDSCList != null) {
                        int uuidSize = serviceUUIDSCList.size();
                        for (int i = 0; i < uuidSize; i++) {
                            ParcelUuid parcelUuid = serviceUUIDSCList.get(i);
                            serviceUUIDScCopy.add(parcelUuid.getUuid().toString());
                        }
                    }
                    // Manufacturer Specific Data
                    SparseArray<byte[]> manufacturerSpecificDataSparseArray = record.getManufacturerSpecificData();
                    if (manufacturerSpecificDataSparseArray != null) {
                        int manufacturerDataSize = manufacturerSpecificDataSparseArray.size();
                        for (int i = 0; i < manufacturerDataSize; i++) {
                            // 商家id
                            int manufacturerID = manufacturerSpecificDataSparseArray.keyAt(i);

                            // 商品广播数据值
                            byte[] value = manufacturerSpecificDataSparseArray.valueAt(i);
                            // Unlike createFromRawData, the arrays are stored without cloning, so
                            // this record shares them with the platform's ScanRecord.
                            manufacturerSpecificDataCopy.put(manufacturerID, value);
                        }
                    }
                    // Origin Bytes
                    if (record.getBytes() != null) {
                        originBytesCopy = ConvertUtils.byteArrayToIntArray(record.getBytes());
                    }
                }

                BluetoothDevice device = result.getDevice();
                // RSSI is read before the device null check, so it is kept even when getDevice
                // returns null.
                rssi = result.getRssi();
                if (device != null) {
                    mac = device.getAddress();
                    // On newer Android, getName can throw SecurityException without the connect
                    // permission. The name is then left null while mac, rssi and the advertising
                    // fields already parsed are kept.
                    try {
                        realBleName = device.getName();
                    } catch (SecurityException e) {
                        BleCenterLogger.logE(ModuleTag.CENTER, "parseFromBytes 读取名称出错 " + e);
                    }
                }
            } catch (Exception e) {
                // Whatever was filled in before the exception is kept; every remaining field keeps
                // its default from above.
                BleCenterLogger.logE(ModuleTag.CENTER, "parseFromBytes 出错 " + e);
            }
        }
        return new ScanRecord(serviceUUIDScCopy, manufacturerSpecificDataCopy, originBytesCopy, realBleName, mac, rssi);
    }

    /**
     * 标准通用厂商数据解析型号
     */
    public String commonDecodeInternalModel() {
        // Uses the entry with the lowest id. With fewer than two bytes the result is an empty
        // string; otherwise only data[0] and data[1] are passed to ConvertUtils.intArrayToHexStr,
        // and any later bytes are ignored.
        int[] data = getFirstManufacturerValue();
        String result = "";
        if (data.length >= 2) {
            int high = data[0];
            int low = data[1];
            result = ConvertUtils.intArrayToHexStr("", high, low);
        }
        return result;
    }

    public List<String> getServiceUuids() {
        return serviceUuids;
    }

    /**
     * 第一条厂商id
     *
     * @return id
     * @see #getManufacturerSpecificData()
     */
    public Integer getFirstManufacturerKey() {
        // firstKey on a TreeMap returns the smallest id. An empty map, or any exception, makes
        // this return null.
        try {
            TreeMap<Integer, byte[]> manufacturerSpecificData = getManufacturerSpecificData();
            if (!ConvertUtils.isEmpty(manufacturerSpecificData)) {
                return manufacturerSpecificData.firstKey();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 第一条厂商数据。
     *
     * @see #getFirstManufacturerKey()
     */
    public int[] getFirstManufacturerValue() {
        // Always returns an array and never null; it is empty when there is no manufacturer entry
        // or its data is null.
        int[] value = new int[0];
        try {
            Integer key = getFirstManufacturerKey();
            if (key != null) {
                byte[] data = getManufacturerSpecificData().get(key);
                if (data != null) {
                    value = ConvertUtils.byteArrayToIntArray(data);
                }
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 厂商数据Map
     *
     * @see #getFirstManufacturerKey()
     */
    public TreeMap<Integer, byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * 广播数据
     */
    public int[] getOriginBytes() {
        return originBytes;
    }

    /**
     * @return 蓝牙广播名字
     */
    public String getRealBleName() {
        return realBleName;
    }

    /**
     * 信号强度
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * @return 蓝牙Mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * @return 第一条厂商id是否为65535
     * @see #getFirstManufacturerKey()
     */
    public boolean isCompanyID() {
        // The null check runs before the comparison, so unboxing a missing key cannot throw. The
        // test is true only when the lowest id equals 65535 (0xFFFF).
        Integer key = getFirstManufacturerKey();
        return key != null && 65535 == key;
    }

    /**
     * @return 广播数据和Mac均不为空
     */
    public boolean isValid() {
        // Both parts must be non-empty; for example, a record from parseFromScanResult(null) has
        // an empty raw array and a null MAC, so it is invalid.
        return !(ConvertUtils.isEmpty(originBytes)
                || ConvertUtils.isEmpty(mac));
    }

    /**
     * @return 是否包含服务uuid
     */
    public boolean includeUUID(UUID uuid) {
        // UUID.toString yields lowercase hex, which matches the strings stored from ParcelUuid.
        // Strings restored from JSON are compared exactly as they were saved.
        return getServiceUuids().contains(uuid.toString());
    }

    /**
     * 写入Parcel
     *
     * @param out   parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order (UUID list, serialized map, int array, name, MAC, rssi) must match
        // readFromParcel exactly, or every later field is read from the wrong position.
        out.writeStringList(serviceUuids);
        // TreeMap, Integer and byte[] are all Serializable, so the whole map is written as one
        // object.
        out.writeSerializable(manufacturerSpecificData);
        out.writeIntArray(originBytes);
        out.writeString(realBleName);
        out.writeString(mac);
        out.writeInt(rssi);
    }

    /**
     * 从Parcel创建
     */
    public ScanRecord(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 从Parcel读取
     *
     * @param in parcel
     */
    public void readFromParcel(Parcel in) {
        serviceUuids = in.createStringArrayList();
        // The cast is unchecked; the object comes back as a TreeMap because writeToParcel
        // serialized a TreeMap.
        manufacturerSpecificData = (TreeMap) in.readSerializable();
        originBytes = in.createIntArray();
        realBleName = in.readString();
        mac = in.readString();
        rssi = in.readInt();
    }

    /**
     * 生成持久化JSON。
     *
     * @return 持久化JSON字符串，失败时返回空字符串
     */
    public String toPersistJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", 1);

            JSONArray serviceUuidArray = new JSONArray();
            // Each element is cast to String; a non-String element throws ClassCastException,
            // which the catch below turns into an empty string.
            for (Object serviceUuid : serviceUuids) {
                serviceUuidArray.put((String) serviceUuid);
            }
            jsonObject.put("serviceUuids", serviceUuidArray);

            JSONArray manufacturerArray = new JSONArray();
            for (Object key : manufacturerSpecificData.keySet()) {
                byte[] data = (byte[]) manufacturerSpecificData.get((Integer) key);
                // Entries with null data are left out, so every written entry has both an id and
                // non-empty data that fromPersistJson can restore.
                if (data == null) {
                    continue;
                }
                JSONObject manufacturerObject = new JSONObject();
                manufacturerObject.put("id", (Integer) key);
                manufacturerObject.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
                manufacturerArray.put(manufacturerObject);
            }
            jsonObject.put("manufacturerSpecificData", manufacturerArray);

            // NO_WRAP keeps the Base64 text on one line. fromPersistJson decodes with DEFAULT,
            // which also accepts unwrapped input.
            jsonObject.put("originBytes", Base64.encodeToString(ConvertUtils.intArrayToByteArray(originBytes), Base64.NO_WRAP));
            // An explicit JSONObject.NULL is written because org.json's put with a null value
            // removes the key instead of storing it.
            jsonObject.put("realBleName", realBleName == null ? JSONObject.NULL : realBleName);
            jsonObject.put("mac", mac);
            jsonObject.put("rssi", rssi);
            return jsonObject.toString();
        } catch (Exception e) {
            BleCenterLogger.logE(ModuleTag.CENTER, "toPersistJson 出错 " + e);
            // An empty string is what fromPersistJson treats as empty input, so a failed save
            // restores as null instead of as a broken record.
            return "";
        }
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds records through the Parcel constructor,
     * which reads fields in the same order writeToParcel wrote them.
     */
    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel in) {
            return new ScanRecord(in);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    @SuppressLint("MissingPermission")
    public String toString() {
        String desc = "[Mac: " + getMac() + "] " +
                "[蓝牙名: " + getRealBleName() + "]" +
                getServiceUuidsInfo() +
                getManufacturerInfo() +
                getOriginBytesInfo();
        // desc is placed inside one pair of quotes as a single string value without escaping, so
        // the output is JSON-shaped log text.
        return "{\"ScanRecord\":\"" + desc + "\"}";
    }

    public String getServiceUuidsInfo() {
        StringBuilder serviceInfo = new StringBuilder(" [广播服务: ");
        try {
            List<String> serviceUuids = getServiceUuids();
            if (!ConvertUtils.isEmpty(serviceUuids)) {
                for (int i = 0; i < serviceUuids.size(); i++) {
                    String itemServer = serviceUuids.get(i);
                    // Locale.US keeps uppercasing independent of the device locale; under Turkish
                    // rules, for example, a lowercase i would map to a dotted capital.
                    String upperServer = itemServer.toUpperCase(java.util.Locale.US);
                    serviceInfo.append(upperServer);
                    // A space goes between items but not after the last one; an empty list prints
                    // just the label and the closing bracket.
                    if (i < serviceUuids.size() - 1) {
                        serviceInfo.append(" ");
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return serviceInfo.append("]").toString();
    }

    public String getOriginBytesInfo() {
        String originBytesInfo = "";
        try {
            // If formatting throws, this returns an empty string, and toString then leaves out the
            // raw-bytes section entirely.
            originBytesInfo = " [Origin Bytes: " + ConvertUtils.int2HexString(getOriginBytes()) + "]";
        } catch (Exception ignored) {
        }
        return originBytesInfo;
    }

    public String getManufacturerInfo() {
        StringBuilder manufacturerInfo = new StringBuilder();
        try {
            TreeMap<Integer, byte[]> manufacturerSpecificData = getManufacturerSpecificData();
            if (!ConvertUtils.isEmpty(manufacturerSpecificData)) {
                for (Map.Entry<Integer, byte[]> entry : manufacturerSpecificData.entrySet()) {
                    int key = entry.getKey();
                    byte[] value = entry.getValue();
                    manufacturerInfo.append(" [Manufacturer ID: ")
                            .append(String.format("%04X", key))
                            .append("]");
                    manufacturerInfo.append(" [Manufacturer Data: ")
                            .append(ConvertUtils.bytes2HexString(value))
                            .append("]");
                }
            }
        } catch (Exception ignored) {
        }
        return manufacturerInfo.toString();
    }

}
