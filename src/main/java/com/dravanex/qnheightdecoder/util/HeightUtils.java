/*
 * Static helpers for a BLE height device. They classify scan results, build checksummed command
 * frames and split them into chunks, convert feet, inches and temperatures with BigDecimal
 * rounding, and convert between bytes, ints, hex strings and ASCII. Only constants are shared, and
 * no mutable state is kept. Classification is layered: checkHeightDeviceType calls
 * checkHeightDevice, and decodeInternalModel calls checkHeightDeviceType, so all three agree on
 * what counts as a height device.
 */
package com.dravanex.qnheightdecoder.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class HeightUtils {


    /**
     * Values for the type arguments of the rounding methods, where type is the number of decimal
     * places kept.
     */
    public static final int DECIMAL_DIGITS_ONE = 1;
    public static final int DECIMAL_DIGITS_TWO = 2;
    private static final double inchUnit = 2.54;

    private static final String TAG = "HeightUtils";
    private static final String COMPANY_HEIGHT_BLE_ID = "ffff";
    private static final String UUID_HEIGHT_RECOGNITION = "00008ba0-0000-1000-8000-00805f9b34fb";

    /**
     * Each byte is widened with sign extension, so bytes 0x80 to 0xFF become chars U+FF80 to
     * U+FFFF.
     */
    public static String asciiToStr(byte[] asciiArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < asciiArray.length; i++) {
            sb.append((char) asciiArray[i]);
        }
        return sb.toString();
    }

    /**
     * Splits the current epoch seconds into their low 32 bits, lowest byte first, so 0x12345678
     * gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static int[] buildTimeCmd() {
        int[] data = new int[4];
        Calendar c = Calendar.getInstance();
        long timestamp = c.getTimeInMillis() / 1000;
        for (int i = 0; i < data.length; i++) {
            data[i] = (int) (timestamp >> (8 * i)) & 0xFF;
        }
        return data;
    }

    /**
     * Bytes are sign-extended, so 0xFF becomes -1 rather than 255; a null input gives null.
     */
    public static int[] bytes2Ints(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int[] results = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            results[i] = bytes[i];
        }
        return results;
    }

    /**
     * Needs non-empty manufacturer data first. A device then matches by the name "QN-HT", or, when
     * its first manufacturer key is 0xFFFF, by a fixed raw-byte pattern or by the listed service
     * UUID.
     */
    public static boolean checkHeightDevice(ScanResult result) {
        boolean isHeightDevice = false;

        SparseArray<byte[]> manu_value = result.getScanRecord().getManufacturerSpecificData();
        if (manu_value != null && manu_value.size() > 0) {
            if ("QN-HT".equals(result.getTruthLocalName())) {
                isHeightDevice = true;
            } else if (decodeCompanyID(result.getScanRecord()) == Integer.parseInt(COMPANY_HEIGHT_BLE_ID, 16)) {
                byte[] d = result.getScanRecord().getBytes();
                // %02X prints a negative Byte as its unsigned value, so -1 gives "FF"; head1
                // covers raw bytes 0 to 4, and head2 covers bytes 7 and 8.
                String head1 = String.format("%02X%02X%02X%02X%02X", d[0], d[1], d[2], d[3], d[4]);
                String head2 = String.format("%02X%02X", d[7], d[8]);
                if (head1.equals("0201061BFF") && head2.equals("AA01")) {
                    isHeightDevice = true;
                } else {
                    List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
                    if (uuids != null && uuids.contains(new ParcelUuid(UUID.fromString(UUID_HEIGHT_RECOGNITION)))) {
                        isHeightDevice = true;
                    }
                }
            }
        }

        return isHeightDevice;
    }

    /**
     * 检查当前是身高还是身高体重一体机
     *
     * @return 2 出口身高
     * * 1 深圳体重一体身高设备
     * * 0 体重一体身高/体脂秤
     * * -1 不是身高设备
     */
    public static int checkHeightDeviceType(ScanResult result) {
        // The name test runs first, so "QN-HT" gives 2 even when the service UUID is also listed;
        // for other devices the UUID gives 0, and the byte pattern alone gives 1.
        int deviceType;
        if (checkHeightDevice(result)) {
            if ("QN-HT".equals(result.getTruthLocalName())) {
                deviceType = 2;
            } else {
                List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
                if (uuids != null && uuids.contains(new ParcelUuid(UUID.fromString(UUID_HEIGHT_RECOGNITION)))) {
                    deviceType = 0;
                } else {
                    deviceType = 1;
                }
            }
        } else {
            deviceType = -1;
        }

        return deviceType;
    }

    /**
     * Returns the smallest manufacturer key, since SparseArray keeps its keys sorted, or 0 when
     * there is none.
     */
    private static int decodeCompanyID(ScanRecord scanRecord) {
        int companyID = 0;
        SparseArray<byte[]> manu_value = scanRecord.getManufacturerSpecificData();
        if (manu_value != null && manu_value.size() > 0) {
            companyID = manu_value.keyAt(0);
        }
        return companyID;
    }

    /**
     * Gives "" for non-height devices, "0002" for type 1 and "0001" for type 0. For type 2 it
     * prints the first two manufacturer bytes as hex, so {0x12, 0x34} gives "1234"; it keeps
     * "0001" if fewer than two bytes exist.
     */
    public static String decodeInternalModel(ScanResult result) {
        String internalModel = "";
        int deviceType = checkHeightDeviceType(result);
        if (deviceType != -1) {
            internalModel = "0001";
            if (deviceType == 2) {
                SparseArray<byte[]> manu_value = result.getScanRecord().getManufacturerSpecificData();
                if (manu_value != null && manu_value.size() > 0) {
                    byte[] scanRecord = manu_value.valueAt(0);
                    if (scanRecord != null && scanRecord.length > 1) {
                        internalModel = String.format("%02X%02X", scanRecord[0], scanRecord[1]);
                    }
                }
            } else if (deviceType == 1) {
                internalModel = "0002";
            }
        }

        return internalModel;
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        // Rounding to 11 places hides double error, so a quotient such as 36.99999999999999 comes
        // back as 37.0.
        BigDecimal result = new BigDecimal((fahrenheit - 32) / 1.8);
        result = result.setScale(11, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static double ftInchToCm(int ft, double inch, int type) {
        double height = inchToCm1(ft * 12 + inch);
        return getHeightValue(String.valueOf(height), type);
    }

    /**
     * Builds the frame [userNum, length, type, data..., checksum]; the length byte counts the
     * whole frame (data.length + 4), and each int is cut to its low 8 bits.
     */
    public static byte[] generateCmd(int userNum, int type, int... data) {
        int len = 3 + 1 + data.length;
        byte[] result = new byte[len];
        result[0] = (byte) userNum;
        result[1] = (byte) len;
        result[2] = (byte) type;
        for (int i = 0; i < data.length; i++) {
            result[i + 3] = (byte) data[i];
        }

        // last byte is the sum of all preceding bytes
        for (int i = 0; i < result.length - 1; i++) {
            // The checksum slot starts at 0 and is never added to itself, and the sum wraps mod
            // 256; for example, generateCmd(0x10, 0x20, 1, 2) gives 10 06 20 01 02 39.
            result[result.length - 1] += result[i];
        }

        return result;
    }

    /**
     * 身高综合处理
     */
    public static double getHeightValue(String height, int type) {
        // A String input makes BigDecimal round the decimal text rather than a binary expansion:
        // "167.65" with type 1 gives 167.7 under HALF_UP.
        BigDecimal result = new BigDecimal(height);
        result = result.setScale(type, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static double getTemperatureValue(double temperature, int type) {
        // Here the BigDecimal holds the double's exact binary value, so 2.675 with type 2 gives
        // 2.67, because the stored double lies just below 2.675.
        BigDecimal result = new BigDecimal(temperature);
        result = result.setScale(type, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static double inchToCm(double inch, int type) {
        return getHeightValue(String.valueOf(inchToCm1(inch)), type);
    }

    /**
     * Reads two hex digits per byte, so "0A1F" gives {0x0A, 0x1F}. An empty string gives null, an
     * odd trailing digit is dropped, and a non-hex character throws NumberFormatException.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < (hexStr.length()) / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * Cuts data into a firstLen piece, then len-sized pieces, with the remainder last; 10 bytes
     * with 4 and 4 give 4, 4, 2. When data fits in firstLen, the list holds data itself.
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int firstLen, int len) {
        int count = 1;
        if (data.length > firstLen) {
            count = (data.length - firstLen) / len + 1;

            if ((data.length - firstLen) % len != 0) {
                count++;
            }
        }

        ArrayList<byte[]> params = new ArrayList<byte[]>(count);

        if (count == 1) {
            params.add(data);
        } else {
            int index = 0;
            for (int i = 0; i < count; i++) {
                int length;
                if (i == 0) {
                    length = firstLen;
                } else {
                    if (i == count - 1) {
                        // The last piece takes what remains after the first piece and the i - 1
                        // full pieces before it: 10 - 4 - 1 * 4 = 2.
                        length = data.length - firstLen - Math.abs(i - 1) * len;
                    } else {
                        length = len;
                    }
                }

                byte[] subByte = new byte[length];
                System.arraycopy(data, index, subByte, 0, length);
                params.add(subByte);
                index += subByte.length;
            }
        }

        return params;
    }

    /**
     * Keeps only the low 8 bits of each char, so characters above U+00FF do not survive a round
     * trip through asciiToStr.
     */
    public static byte[] strToAscii(String asciiStr) {
        char[] charArray = asciiStr.toCharArray();
        byte[] asciiArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            asciiArray[i] = (byte) charArray[i];
        }

        return asciiArray;
    }

    /**
     * Joins two bytes as an unsigned big-endian value, so 0x01 and 0x2C give 300.
     */
    public static int bytes2Int(byte high, byte low) {
        return ((high & 0xFF) << 8) + (low & 0xFF);
    }

    /**
     * Treats in as feet: 5.5 becomes 66 inches, which is 167.64 cm, and 167.6 with type 1.
     */
    public static double ftInchToCm(double in, int type) {
        double in1 = in * 12;
        double out = inchToCm1(in1);
        return getHeightValue(String.valueOf(out), type);
    }

    private static double inchToCm1(double inch) {
        return inch * inchUnit;
    }

}
