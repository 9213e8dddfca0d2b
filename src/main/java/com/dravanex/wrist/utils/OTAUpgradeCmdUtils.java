/*
 * Splits an OTA firmware image into 4096-byte sections and 20-byte packets, and builds the
 * WristCmd objects that carry them. Every command goes to UUID 0000ff01 with group index 10 and no
 * response expected. One shared instance holds the transfer progress. setOtaDatas stores the
 * image, counts its packets and zeroes the counters. startCheckWriteSection checks the device
 * reply for the previous section and steps back to resend it on failure. It returns the start
 * command for the next section, or null once all packets are sent. wirteSectionData hands out
 * packets and advances sendPacketNum, and finishOTA carries the whole-image length and checksum.
 */
package com.dravanex.wrist.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.model.WristCmd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OTAUpgradeCmdUtils {

    //OTA\u5347\u7ea7\u7684\u5b9a\u4e49
    public final static int MAX_SECITON_SIZE = 4096;//OTA\u6bcf\u6b21\u5199\u5165\u5757\u7684\u5927\u5c0f
    /**
     * A full section of 4096 bytes is 204 packets of 20 bytes plus one of 16, which makes 205;
     * wirteSectionData slices sections this way.
     */
    public final static int MAX_SECTION_PACKET_NUM = 205;//(4096 / 20)\u5411\u4e0a\u53d6\u6574

    private final static String TAG = OTAUpgradeCmdUtils.class.getSimpleName();

    /**
     * Index of the next section that startCheckWriteSection will announce; it is incremented after
     * each start command and stepped back by one to resend.
     */
    private int sectionNum = 0; //\u88ab\u5206\u5272\u7684OTA\u6587\u4ef6\uff08\u6bcf4096\u4e2a\u5b57\u8282\u4e00\u4e2asection\uff09\u7684\u7b2c\u51e0\u4e2asection
    /**
     * Count of packets handed out over the whole image; its quotient and remainder by 205 give the
     * section and the packet within that section.
     */
    private int sendPacketNum = 0; //\u5df2\u53d1\u9001\u7684\u5305\u6570
    private int sendPacketTotalNum;//OTA\u6587\u4ef6\u88ab\u5206\u5272\u7684\u603b\u5305\u6570\uff0c\u6bcf20\u4e2a\u5b57\u8282\u4e00\u4e2a\u5305
    /**
     * Holds 4096, or the image length mod 4096 for a trailing partial section.
     */
    private int sectionSize = 0; //\u5f53\u524dsection\u7684\u5927\u5c0f\uff0c\u6700\u540e\u4e00\u4e2asection\u7684sectionSize\u662fOTA\u6587\u4ef6\u957f\u5ea6\u9664\u4ee54096\u7684\u4f59\u6570
    private byte[] otaDatas;//\u603b\u7684OTA\u6570\u636e
    /**
     * Unbounded sum of the unsigned bytes of the section last announced, kept so the next reply
     * can be checked against its low 16 bits.
     */
    private int sectionCRC = 0;//\u6bcf\u4e2asection\u4e0b\uff0cOTA\u7684total CRC\u548c

    /**
     * Reads the whole file into an array sized by available(); on an IOException it prints the
     * stack trace and returns the two bytes {0x01, 0x01} instead of throwing.
     */
    public static byte[] ReadOTAFileBinary(String fileName) {
        byte[] laststatus = {0x01, 0x01};
        File file = new File(fileName);
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            byte[] ota = new byte[in.available()];
            in.read(ota);
            in.close();
            return ota;
        }
        catch (IOException e) {
            e.printStackTrace();
            return laststatus;
        }
    }

    private static OTAUpgradeCmdUtils instance;

    /**
     * Created on the first call and reused afterward, so every caller reads and moves the same
     * progress counters.
     */
    public static OTAUpgradeCmdUtils getInstance() {
        if (instance == null) {
            instance = new OTAUpgradeCmdUtils();
        }
        return instance;
    }


    /**
     * Wraps one packet of image bytes in a command of type 2023, the same type, group and UUID
     * that getReadCmd uses.
     */
    private WristCmd getSecitonData(byte[] data) {

        WristCmd cmd = new WristCmd();

        ArrayList<Byte> list = new ArrayList<>();

        cmd.setCmdGroupType(2023);
        cmd.setCmdType(2023);

        cmd.setGroupIndex(10);
        cmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");

        cmd.setNoResponse(true);
        for (int i = 0; i < data.length; i++) {
            list.add(i, data[i]);
        }

        cmd.setCmd(ConvertUtils.listToBytes(list));

        return cmd;
    }

    /**
     * Posts an ACTION_OTA_UPGRADE intent through LocalBroadcastManager, so only receivers
     * registered in this app process get the type string and the byte payload.
     */
    public static void sendBroadCast(Context context, String type, byte[] buffer) {
        Intent intent = new Intent("ACTION_OTA_UPGRADE");
        intent.putExtra("EXTRA_OTA_UPGRADE_TYPE", type);
        intent.putExtra("EXTRA_OTA_UPGRADE_DATA", buffer);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * \u5f00\u59cb\u5199\u5165section
     *
     * @param sectionCRC \u5f53\u524dsection\u6240\u6709\u5b57\u8282\u4e4b\u548c
     * @param sectionSize    \u5f53\u524dsection\u7684\u5927\u5c0f
     * @param currentSection \u5f53\u524dsection
     * @return \u6307\u4ee4
     */
    private WristCmd startWriteSection(int sectionCRC, int sectionSize, int currentSection) {

        // Byte offset of the section in the image: section 2 gives 2 * 4096 = 8192.
        int imgindex = currentSection * MAX_SECITON_SIZE;

        WristCmd cmd = new WristCmd();

        ArrayList<Byte> list = new ArrayList<>();

        cmd.setCmdGroupType(2022);
        cmd.setCmdType(2022);

        cmd.setGroupIndex(10);
        cmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");

        cmd.setNoResponse(true);
        //\u547d\u4ee4\u5934\u56fa\u5b9a\u4e3a0x14 0x13
        list.add(0, (byte) 0x14);
        list.add(1, (byte) 0x13);

        // The offset goes out as four little-endian bytes, so 8192 (0x2000) becomes 00 20 00 00.
        list.add(2, (byte) (imgindex & 0xff));
        list.add(3, (byte) ((imgindex & 0xff00) >> 8));
        list.add(4, (byte) ((imgindex & 0xff0000) >> 16));
        list.add(5, (byte) ((imgindex & 0xff000000) >> 24));

        // The size goes out as two little-endian bytes: 4096 becomes 00 10, and a partial section
        // of 1808 becomes 10 07.
        list.add(6, (byte) (sectionSize & 0xff));
        list.add(7, (byte) ((sectionSize & 0xff00) >> 8));

        //\u53ea\u53d6CRC\u7684\u4f4e16\u4f4d
        list.add(8, (byte) (sectionCRC & 0xff));
        list.add(9, (byte) ((sectionCRC & 0xff00) >> 8));

        byte[] cmd_ota_start = ConvertUtils.listToBytes(list);
        QNLogUtils.logAndWrite(TAG, "\u5f00\u59cb\u5199\u547d\u4ee4");
        cmd.setCmd(cmd_ota_start);
        return cmd;
    }

    /**
     * \u53d1\u9001\u5347\u7ea7\u7ed3\u675f
     */
    public WristCmd finishOTA() {
        WristCmd cmd = new WristCmd();

        ArrayList<Byte> list = new ArrayList<>();

        cmd.setCmdGroupType(2024);
        cmd.setCmdType(2024);

        cmd.setGroupIndex(10);
        cmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");

        cmd.setNoResponse(true);

        // Reads otaDatas directly, so setOtaDatas must have run first.
        int total_len = otaDatas.length;
        // getOTACRC already keeps the sum within 16 bits, so the two bytes written below hold all
        // of it.
        int total_crc = WristBleUtils.getOTACRC(otaDatas);
        //\u547d\u4ee4\u5934\u56fa\u5b9a\u4e3a0x15 0x04
        list.add(0, (byte) 0x15);
        list.add(1, (byte) 0x04);
        // Whole-image length as four little-endian bytes after the 0x15 0x04 header: 10000 bytes
        // (0x2710) gives 10 27 00 00.
        list.add(2, (byte) (total_len & 0xff));
        list.add(3, (byte) ((total_len & 0xff00) >> 8));
        list.add(4, (byte) ((total_len & 0xff0000) >> 16));
        list.add(5, (byte) ((total_len & 0xff000000) >> 24));

        //\u53ea\u53d6CRC\u7684\u4f4e16\u4f4d
        list.add(6, (byte) (total_crc & 0xff));
        list.add(7, (byte) ((total_crc & 0xff00) >> 8));

        byte[] cmd_ota_start = ConvertUtils.listToBytes(list);
        QNLogUtils.logAndWrite(TAG, "\u5347\u7ea7\u7ed3\u675f");
        cmd.setCmd(cmd_ota_start);
        return cmd;
    }


    public byte[] getOtaDatas() {
        return otaDatas;
    }

    /**
     * Same type, group, UUID and no-response flag as a data packet, but no payload is set.
     */
    public WristCmd getReadCmd() {

        WristCmd cmd = new WristCmd();
        cmd.setCmdGroupType(2023);
        cmd.setCmdType(2023);

        cmd.setGroupIndex(10);
        cmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");

        cmd.setNoResponse(true);
        return cmd;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public int getSendPacketNum() {
        return sendPacketNum;
    }

    public int getSendPacketTotalNum() {
        return sendPacketTotalNum;
    }

    public void setOtaDatas(byte[] otaDatas) {
        this.otaDatas = otaDatas;

        int sendPacketTotalNum = 0;
        // Each full section counts 205 packets, and the remainder counts one packet per 20 bytes,
        // rounded up. A 10000-byte image has 2 full sections (410 packets) plus 1808 bytes, which
        // is 90 packets with 8 bytes left over, so 91 more and 501 in all.
        int otaExtraData = otaDatas.length % MAX_SECITON_SIZE;
        if (otaExtraData == 0) {
            //\u957f\u5ea6\u662f4096\u7684\u6574\u6570\u500d
            sendPacketTotalNum = otaDatas.length / MAX_SECITON_SIZE * MAX_SECTION_PACKET_NUM;
        } else {
            int otaLastSectionExtrData = otaExtraData % 20;
            int sendPacketTotalNumTemp = otaExtraData / 20;
            //\u4e0d\u8db320\u5b57\u8282\u7684\u90e8\u5206\u4e5f\u7b97\u4e00\u4e2a\u5305
            if (otaLastSectionExtrData != 0) {
                sendPacketTotalNumTemp += 1;
            }
            sendPacketTotalNum = otaDatas.length / MAX_SECITON_SIZE * MAX_SECTION_PACKET_NUM + sendPacketTotalNumTemp;
        }
        this.sendPacketTotalNum = sendPacketTotalNum;

        // Progress resets with the data, so new data restarts the transfer at section 0.
        sectionSize = 0;
        sendPacketNum = 0;
        sectionNum = 0;
        sectionCRC = 0;
    }

    /**
     * Sets progress directly; nothing here checks the value against sendPacketTotalNum or the
     * image length, even though both counters are used as indexes into otaDatas.
     */
    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public void setSendPacketNum(int sendPacketNum) {
        this.sendPacketNum = sendPacketNum;
    }

    public void setSendPacketTotalNum(int sendPacketTotalNum) {
        this.sendPacketTotalNum = sendPacketTotalNum;
    }

    /**
     * \u6821\u9a8c\u4e0a\u4e00\u4e2asection\u7684\u7ed3\u679c\uff0c\u8fd4\u56de\u4e0b\u4e00\u4e2asection\u7684\u5f00\u59cb\u5199\u547d\u4ee4
     */
    public WristCmd startCheckWriteSection(byte[] response) {
        WristCmd startWriteSectionCmd = null;

        // The check is skipped while sectionNum is 0 or the reply is null, so the first call only
        // announces section 0.
        if (sectionNum != 0 && response != null) {
            // Byte 3 is read as the status, 0 meaning success; when it is 0 the reply must hold at
            // least 8 bytes.
            if (response[3] == 0) {
                // The device CRC comes little-endian in bytes 6 and 7.
                int responseCrc = (response[7] & 0xff) << 8 | (response[6] & 0xff);
                //\u53ea\u6bd4\u8f83CRC\u7684\u4f4e16\u4f4d
                if ((responseCrc & 0xffff) != (sectionCRC & 0xffff)) {
                    QNLogUtils.logAndWrite(TAG, "SECTION resend:"+sectionNum+" check device:"+responseCrc+" check app:"+sectionCRC);
                    // sectionNum already points past the section being checked, so one decrement
                    // returns to it. Example: after section 1 is announced sectionNum is 2; it
                    // drops to 1, and sendPacketNum rewinds to 205, that section's first packet.
                    sectionNum--;
                    sendPacketNum = sectionNum * MAX_SECTION_PACKET_NUM;

                }
            } else {
                //\u8bbe\u5907\u8fd4\u56de\u5931\u8d25\uff0c\u91cd\u53d1\u4e0a\u4e00\u4e2asection
                sectionNum--;
                sendPacketNum = sectionNum * MAX_SECTION_PACKET_NUM;
            }
        }
        // Fewer than 205 packets left, or exactly 205 when the file length is not a multiple of
        // 4096, means only the trailing partial section remains; none left means the upgrade is
        // complete and null is returned.
        int m_sendPacketNum = sendPacketTotalNum - sendPacketNum;
        if (m_sendPacketNum > MAX_SECTION_PACKET_NUM
                || (m_sendPacketNum == MAX_SECTION_PACKET_NUM && otaDatas.length % MAX_SECITON_SIZE == 0)) {  //\u4e00\u4e2a\u5b8c\u6574section\u4e3a4096\u5b57\u8282\uff0c\u5171205\u5305
            sectionSize = 4096;
        } else {
            if (m_sendPacketNum == 0) {
                startWriteSectionCmd = null;
                return startWriteSectionCmd;
            } else {
                // In the 10000-byte case, 501 - 410 = 91 packets remain, so sectionSize is 10000 %
                // 4096 = 1808.
                sectionSize = otaDatas.length % MAX_SECITON_SIZE;
            }
        }
        sectionCRC = 0;
        // Sums the section's unsigned bytes, starting at sectionNum * 4096.
        for (int i = 0; i < sectionSize; i++) {
            int crcData = otaDatas[sectionNum * OTAUpgradeCmdUtils.MAX_SECITON_SIZE + i] & 0x000000ff;
            sectionCRC += crcData;
        }
        startWriteSectionCmd = startWriteSection(sectionCRC, sectionSize, sectionNum);
        // Advanced only after the command is built, so the command carries this section's own
        // index.
        sectionNum++;
        return startWriteSectionCmd;
    }

    /**
     * Returns the next packet, or null once all are sent. It does not stop at a section end, so
     * the caller decides when to call startCheckWriteSection for the next start command.
     */
    public WristCmd wirteSectionData(Context context) {
        WristCmd writeCmd;

        int packetPerSectionNum = sendPacketNum % MAX_SECTION_PACKET_NUM;
        int dataOffsetInSection = 0;
        if (packetPerSectionNum == 0) {
            //\u5904\u4e8esection\u5f00\u5934
            dataOffsetInSection = sendPacketNum / MAX_SECTION_PACKET_NUM * MAX_SECITON_SIZE;
        } else {
            // Offset is section * 4096 + packet-in-section * 20: sendPacketNum 206 is section 1,
            // packet 1, at offset 4116. Both branches give the same value when the remainder is 0.
            dataOffsetInSection = sendPacketNum / MAX_SECTION_PACKET_NUM * MAX_SECITON_SIZE + packetPerSectionNum * 20;
        }


        if (sendPacketNum == sendPacketTotalNum) {
            return null;
        } else if (sendPacketNum == sendPacketTotalNum - 1) {
            //\u6700\u540e\u4e00\u4e2a\u5305
            byte[] tempBuffer = new byte[20];
            // The final packet always uses a 20-byte buffer, and bytes past the image end stay
            // zero: 8 leftover bytes go out followed by 12 zeros.
            System.arraycopy(otaDatas, dataOffsetInSection, tempBuffer, 0, otaDatas.length - dataOffsetInSection);
            writeCmd = getSecitonData(tempBuffer);
        } else {
            // Packet index 204 of each section holds only 16 bytes, since 204 * 20 = 4080 and the
            // section ends at 4096.
            if ((sendPacketNum + 1) % MAX_SECTION_PACKET_NUM == 0) {
                //\u6bcf\u4e2asection\u7684\u6700\u540e\u4e00\u4e2a\u5305\u53ea\u670916\u5b57\u8282
                byte[] tempBuffer = new byte[16];
                System.arraycopy(otaDatas, dataOffsetInSection, tempBuffer, 0, 16);
                writeCmd = getSecitonData(tempBuffer);
            } else {
                byte[] tempBuffer = new byte[20];
                System.arraycopy(otaDatas, dataOffsetInSection, tempBuffer, 0, 20);
                writeCmd = getSecitonData(tempBuffer);
            }
        }
        sendPacketNum++;
        QNLogUtils.logAndWrite(TAG, "发送的包数=" + sendPacketNum + "，总包数=" + sendPacketTotalNum);
        return writeCmd;
    }
}
