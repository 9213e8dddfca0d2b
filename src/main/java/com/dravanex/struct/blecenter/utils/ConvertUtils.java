package com.dravanex.struct.blecenter.utils;

import android.util.Base64;
import android.util.Pair;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Byte, time and unit conversions shared by the device protocols. Protocol values are unsigned
 * bytes held in ints; a command frame is cmd, total length, payload, then the sum of the preceding
 * bytes modulo 256.
 */
public final class ConvertUtils {

    /**
     * 2000-01-01 00:00:00 UTC, the epoch of the devices' clocks.
     */
    public static final long BASE_TIME_2000_SECONDS = 946684800L;

    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    // region empty checks

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(int[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isEmpty(byte[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isIntIn1To8(int value) {
        return value >= 1 && value <= 8;
    }

    // endregion

    // region bytes

    public static int byte2Int(Byte value) {
        return value == null ? 0 : value & 0xFF;
    }

    public static int toSignedByte(int value) {
        return (byte) value;
    }

    public static int byteHighFourBit2Int(int value) {
        return (value >> 4) & 0x0F;
    }

    public static int byteLowFourBit2Int(int value) {
        return value & 0x0F;
    }

    /**
     * Bit {@code index} (0 = lowest) of value, as 0 or 1.
     */
    public static int getBit(int value, int index) {
        return (value >> index) & 0x01;
    }

    public static int[] byteArrayToIntArray(byte[] bytes) {
        if (bytes == null) {
            return new int[0];
        }
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    public static byte[] intArrayToByteArray(int[] values) {
        if (values == null) {
            return new byte[0];
        }
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Big-endian: high byte first.
     */
    public static int twoByte2Int(int high, int low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static double twoByte2Double(int high, int low, double ratio) {
        return twoByte2Int(high, low) * ratio;
    }

    /**
     * Two bytes of value, high first unless littleEndian.
     */
    public static int[] int2TwoByte(int value, boolean littleEndian) {
        int high = (value >> 8) & 0xFF;
        int low = value & 0xFF;
        return littleEndian ? new int[]{low, high} : new int[]{high, low};
    }

    /**
     * Splits data into a first chunk of firstLength and further chunks of otherLength.
     */
    public static List<int[]> splitArray(ModuleTag moduleTag, int[] data, int firstLength, int otherLength) {
        List<int[]> result = new ArrayList<>();
        if (data == null || firstLength <= 0 || otherLength <= 0) {
            BleCenterLogger.logE(moduleTag, "splitArray 参数无效");
            return result;
        }
        int index = 0;
        int length = firstLength;
        while (index < data.length) {
            int end = Math.min(data.length, index + length);
            int[] chunk = new int[end - index];
            System.arraycopy(data, index, chunk, 0, chunk.length);
            result.add(chunk);
            index = end;
            length = otherLength;
        }
        return result;
    }

    /**
     * Builds a command frame: cmd, total length, the payload, and the checksum (sum of all
     * preceding bytes modulo 256). Payload items may be numbers, int[], byte[], arrays or
     * collections of them; the first flattened value is the cmd.
     */
    public static int[] cmdWithCntCheckSum(Object... cmdAndPayload) {
        ArrayList<Integer> values = new ArrayList<>();
        flatten(cmdAndPayload, values);
        if (values.isEmpty()) {
            return new int[0];
        }
        int[] frame = new int[values.size() + 2];
        frame[0] = values.get(0) & 0xFF;
        frame[1] = frame.length;
        for (int i = 1; i < values.size(); i++) {
            frame[i + 1] = values.get(i) & 0xFF;
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum & 0xFF;
        return frame;
    }

    private static void flatten(Object item, List<Integer> out) {
        if (item == null) {
            return;
        }
        if (item instanceof Number) {
            out.add(((Number) item).intValue());
        } else if (item instanceof int[]) {
            for (int v : (int[]) item) {
                out.add(v);
            }
        } else if (item instanceof byte[]) {
            for (byte v : (byte[]) item) {
                out.add(v & 0xFF);
            }
        } else if (item instanceof Object[]) {
            for (Object v : (Object[]) item) {
                flatten(v, out);
            }
        } else if (item instanceof Collection) {
            for (Object v : (Collection<?>) item) {
                flatten(v, out);
            }
        } else {
            throw new IllegalArgumentException("Unsupported command item: " + item.getClass());
        }
    }

    /**
     * Response rules: each pair is (index in the reply, expected value).
     */
    @SafeVarargs
    public static ArrayList<Pair<Integer, Integer>> createMatchByteList(Pair<Integer, Integer>... rules) {
        ArrayList<Pair<Integer, Integer>> list = new ArrayList<>();
        if (rules != null) {
            for (Pair<Integer, Integer> rule : rules) {
                list.add(rule);
            }
        }
        return list;
    }

    // endregion

    // region strings

    public static String byte2HexString(int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X ", b & 0xFF));
        }
        return builder.toString().trim();
    }

    public static String int2HexString(int[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int v : values) {
            builder.append(String.format(Locale.US, "%02X ", v & 0xFF));
        }
        return builder.toString().trim();
    }

    /**
     * Upper-case two-digit hex of each value, joined by separator.
     */
    public static String intArrayToHexStr(String separator, int... values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0 && separator != null) {
                    builder.append(separator);
                }
                builder.append(String.format(Locale.US, "%02X", values[i] & 0xFF));
            }
        }
        return builder.toString();
    }

    /**
     * ASCII bytes of the string.
     */
    public static byte[] str2AsciiOld(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The values are Base64 text; returns the decoded UTF-8 string.
     */
    public static String base64Bytes2String(int[] values) {
        byte[] text = intArrayToByteArray(values);
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return new String(text, StandardCharsets.UTF_8);
        }
    }

    /**
     * 16-bit UUIDs on the Bluetooth base UUID are shown as their four hex digits.
     */
    public static String uuidClip(UUID uuid) {
        if (uuid == null) {
            return "";
        }
        String text = uuid.toString().toLowerCase(Locale.US);
        if (text.startsWith("0000") && text.endsWith(BASE_UUID_TAIL)) {
            return text.substring(4, 8).toUpperCase(Locale.US);
        }
        return text.toUpperCase(Locale.US);
    }

    // endregion

    // region numbers and units

    public static String splitDecimalHalfUp(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double cmToFt(double cm) {
        return cm / 30.48;
    }

    public static double celsiusToFahrenheit(double celsius) {
        return celsius * 9.0 / 5.0 + 32.0;
    }

    // endregion

    // region time

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Offset of the time zone (the default one when null) from UTC, now, in seconds.
     */
    public static long getTimeZoneOffsetInSeconds(ModuleTag moduleTag, TimeZone timeZone) {
        TimeZone zone = timeZone == null ? TimeZone.getDefault() : timeZone;
        long offset = zone.getOffset(System.currentTimeMillis()) / 1000L;
        BleCenterLogger.logD(moduleTag, "时区偏移(秒): " + offset);
        return offset;
    }

    /**
     * Four bytes of a UTC second count, low byte first when littleEndian.
     */
    public static byte[] secondUtc2Bytes(long seconds, boolean littleEndian) {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            byte b = (byte) ((seconds >> (8 * i)) & 0xFF);
            result[littleEndian ? i : 3 - i] = b;
        }
        return result;
    }

    /**
     * UTC seconds from four bytes, low byte first (the order secondUtc2Bytes(…, true) writes).
     */
    public static long secondBytes2Utc(int b0, int b1, int b2, int b3) {
        return (b0 & 0xFFL) | ((b1 & 0xFFL) << 8) | ((b2 & 0xFFL) << 16) | ((b3 & 0xFFL) << 24);
    }

    /**
     * UTC seconds from four bytes of seconds since 2000, low byte first.
     */
    public static long diffSecondBytes2Utc(int b0, int b1, int b2, int b3) {
        return secondBytes2Utc(b0, b1, b2, b3) + BASE_TIME_2000_SECONDS;
    }

    /**
     * Seconds since 2000 until now, four bytes low first.
     */
    public static int[] diffSecondUtc2Bytes() {
        return diffSecondUtc2BytesWithTime(getCurrentSeconds());
    }

    public static int[] diffSecondUtc2BytesWithTime(long utcSeconds) {
        long diff = Math.max(0L, utcSeconds - BASE_TIME_2000_SECONDS);
        return byteArrayToIntArray(secondUtc2Bytes(diff, true));
    }

    /**
     * A device clock can be unset or ahead: a time before 2000 or in the future becomes now.
     */
    public static long fixMeasureTime(long measureSeconds, ModuleTag moduleTag) {
        long now = getCurrentSeconds();
        if (measureSeconds < BASE_TIME_2000_SECONDS || measureSeconds > now) {
            BleCenterLogger.logE(moduleTag, "测量时间异常 " + measureSeconds + ", 使用当前时间 " + now);
            return now;
        }
        return measureSeconds;
    }

    // endregion
}
