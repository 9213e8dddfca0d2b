package com.dravanex.scale.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Byte helpers of the device protocol. Frames are [cmd, length, payload..., checksum]; the
 * checksum is the low byte of the sum of every byte before it. Payload arguments may be numbers
 * (one byte each), int[] or byte[].
 */
public class ConvertUtils {

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    public static int byteHighFourBit2Int(byte b) {
        return (b >> 4) & 0x0F;
    }

    public static int byteLowFourBit2Int(byte b) {
        return b & 0x0F;
    }

    /** Big-endian: the first byte is the high one. */
    public static int twoByte2Int(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Two bytes of value; low byte first when isLittleEndian, else big-endian. */
    public static byte[] int2TwoByte(int value, boolean isLittleEndian) {
        byte high = (byte) (value >> 8);
        byte low = (byte) value;
        return isLittleEndian ? new byte[]{low, high} : new byte[]{high, low};
    }

    public static int[] bytes2Ints(byte[] bytes) {
        int[] ints = new int[bytes == null ? 0 : bytes.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }

    public static byte[] strToAscii(String str) {
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Splits data into packets of at most size bytes (the last may be shorter); maxSize caps
     * every packet as well.
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int size, int maxSize) {
        int step = Math.max(1, Math.min(size, maxSize));
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; data != null && i < data.length; i += step) {
            int len = Math.min(step, data.length - i);
            byte[] part = new byte[len];
            System.arraycopy(data, i, part, 0, len);
            list.add(part);
        }
        return list;
    }

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds as four bytes; lowest byte first when isLittleEndian, else big-endian. */
    public static int[] secondUtc2Bytes(long seconds, boolean isLittleEndian) {
        int[] bytes = new int[4];
        for (int i = 0; i < 4; i++) {
            int b = (int) ((seconds >> (8 * i)) & 0xFF);
            bytes[isLittleEndian ? i : 3 - i] = b;
        }
        return bytes;
    }

    /** Four bytes of seconds, lowest first. */
    public static long secondBytes2Utc(byte b0, byte b1, byte b2, byte b3) {
        return ((long) (b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
    }

    /** Year since 2000, month, day, hour, minute, second (UTC) to seconds since the epoch. */
    public static long bytes2000YMDHMS2Utc(byte year, byte month, byte day, byte hour, byte minute, byte second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2000 + byte2Int(year), byte2Int(month) - 1, byte2Int(day), byte2Int(hour), byte2Int(minute), byte2Int(second));
        return calendar.getTimeInMillis() / 1000;
    }

    /** Seconds since the epoch to year since 2000, month, day, hour, minute, second (UTC). */
    public static int[] utc2000YMDHMS2Bytes(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(seconds * 1000);
        return new int[]{calendar.get(Calendar.YEAR) - 2000, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    /** [cmd, length, payload..., checksum], the length counted here. */
    public static byte[] cmdWithCntCheckSum(int cmd, Object... payload) {
        int[] body = flatten(payload);
        byte[] frame = new byte[body.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < body.length; i++) {
            frame[i + 2] = (byte) body[i];
        }
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /** [cmd, payload..., checksum]; the caller puts the length into the payload. */
    public static byte[] cmdWithCheckSum(int cmd, Object... payload) {
        int[] body = flatten(payload);
        byte[] frame = new byte[body.length + 2];
        frame[0] = (byte) cmd;
        for (int i = 0; i < body.length; i++) {
            frame[i + 1] = (byte) body[i];
        }
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /** [cmd, length, payload...] without checksum (Wi-Fi setup packets). */
    public static byte[] generateCmd(int cmd, Object... payload) {
        int[] body = flatten(payload);
        byte[] frame = new byte[body.length + 2];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < body.length; i++) {
            frame[i + 2] = (byte) body[i];
        }
        return frame;
    }

    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    public static String bytes2HexString(byte... bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i]));
        }
        return builder.toString();
    }

    /** Bit index (0 lowest) of a byte. */
    public static int getBit(byte b, int index) {
        return (b >> index) & 0x01;
    }

    /** The byte with bit index set to value (0 or 1). */
    public static int getBit(int b, int index) {
        return (b >> index) & 0x01;
    }

    public static int setBit(int b, int index, int value) {
        return value == 0 ? (b & ~(1 << index)) : (b | (1 << index));
    }

    /** Big-endian unsigned value of the bytes. */
    public static int bytes2Int(byte... bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Big-endian value over two bytes times ratio. */
    public static double twoByte2Double(byte high, byte low, double ratio) {
        return twoByte2Int(high, low) * ratio;
    }

    /** value as length big-endian bytes. */
    public static byte[] int2Bytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static String bytesToHexStr(byte[] bytes) {
        return bytes == null ? "" : bytes2HexString(bytes);
    }

    public static String intsToHexString(int[] ints) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; ints != null && i < ints.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", ints[i] & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] listToBytes(java.util.List<Byte> list) {
        byte[] bytes = new byte[list == null ? 0 : list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /** Offset of the time zone (default when null) from UTC at this moment, in seconds. */
    public static long getTimeZoneOffsetInSeconds(TimeZone timeZone) {
        TimeZone zone = timeZone == null ? TimeZone.getDefault() : timeZone;
        return zone.getOffset(System.currentTimeMillis()) / 1000;
    }

    /** Seconds since baseSeconds as four big-endian bytes. */
    public static byte[] diffSecondUtc2Bytes(long seconds, long baseSeconds) {
        return int2Bytes((int) (seconds - baseSeconds), 4);
    }

    /**
     * Seconds from the scale's base time (BaseTime) until now, as four little-endian bytes, the
     * order in which the scale sends its record times.
     */
    public static byte[] diffSecondUtc2Bytes(boolean needUtcTime) {
        long diff = getCurrentSeconds() - app.ble.time.BaseTime.getBaseTimeSeconds(needUtcTime);
        return new byte[]{(byte) diff, (byte) (diff >> 8), (byte) (diff >> 16), (byte) (diff >> 24)};
    }

    private static int[] flatten(Object... payload) {
        ArrayList<Integer> list = new ArrayList<>();
        for (Object item : payload) {
            if (item instanceof int[]) {
                for (int v : (int[]) item) {
                    list.add(v);
                }
            } else if (item instanceof byte[]) {
                for (byte v : (byte[]) item) {
                    list.add(v & 0xFF);
                }
            } else if (item instanceof Iterable) {
                for (Object v : (Iterable<?>) item) {
                    for (int x : flatten(v)) {
                        list.add(x);
                    }
                }
            } else if (item instanceof Number) {
                list.add(((Number) item).intValue());
            } else if (item instanceof Boolean) {
                list.add((Boolean) item ? 1 : 0);
            }
        }
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }
}
