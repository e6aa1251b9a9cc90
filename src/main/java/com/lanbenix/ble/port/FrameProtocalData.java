/*
 * Models one framed message: a header string, a command byte, a two-byte payload length, a
 * one-byte checksum, the payload and a footer string. The four-argument constructor builds an
 * outgoing frame from a BaseFrameData, and getFullFrameData lays the parts out in that order and
 * logs each one. setValue does the reverse on received bytes, reading fixed offsets. Its bounds
 * checks on the length field leave data as an empty array when a frame is bad. Subclasses supply
 * the header, the footer and getCommandName for the log text.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;

import java.io.Serializable;

/// <summary>
/// 帧命令
/// </summary>
public abstract class FrameProtocalData implements Serializable {

    /**
     * 帧几个字段
     * 帧头帧尾
     * 帧命令字
     * 帧数据长度
     * 数据校验
     * 数据段
     */


    public byte command;
    /**
     * After setValue this is never null: it is an empty array for short frames, for a zero length,
     * and for a length field out of range.
     */
    public byte[] data;
    public short datalength;
    public byte dataVerify;

    public String header;
    public String footer;

    /**
     * Set only by the building constructor; setValue leaves it untouched, so parsed frames keep
     * null here.
     */
    public BaseFrameData framedata;

    protected FrameProtocalData(String aheader, String afooter) {
        header = aheader;
        footer = afooter;

    }

    protected FrameProtocalData(String aheader, String afooter, byte acommand, BaseFrameData aframedata) {

        header = aheader;
        footer = afooter;

        command = acommand;
        framedata = aframedata;


        data = framedata.getData();
        if (data == null) {
            datalength = 0;
        } else {
            datalength = (short) data.length;

        }

        // The checksum covers only the payload, not the header, command or length.
        dataVerify = sumVerify(data);

    }

    /**
     * Sums the payload with byte wraparound, then inverts all bits. For example, {0x01, 0x02} sums
     * to 0x03 and inverts to 0xFC. A null or empty payload gives 0xFF, which equals ~0, so the two
     * cases agree.
     */
    private byte sumVerify(byte[] bytes) {
        byte result = 0;
        if (bytes == null || bytes.length == 0) {
            result = (byte) 0xFF;
        } else {
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                result += b;
            }
            result = (byte) (~result);
        }
        return result;
    }

    /**
     * 获取完整帧数据字节数组
     *
     * @return 完整帧数据字节数组
     */
    public byte[] getFullFrameData() {


        byte[] commandBytes = new byte[]{command};
        // Two bytes, in the order short2Byte produces; setValue decodes them with byte2Short.
        byte[] lengthBytes = FormatUtils.short2Byte(datalength);
        byte[] dataVerifyBytes = new byte[]{dataVerify};


        // Layout: header, command (1 byte), length (2), checksum (1), payload, footer. With a
        // four-byte header the payload starts at offset 8, the offset setValue reads from.
        byte[] result = FormatUtils.mergeByteArray(header.getBytes(), commandBytes);
        result = FormatUtils.mergeByteArray(result, lengthBytes);
        result = FormatUtils.mergeByteArray(result, dataVerifyBytes);


        if (data != null) {
            result = FormatUtils.mergeByteArray(result, data);
        }

        result = FormatUtils.mergeByteArray(result, footer.getBytes());

        //---------------------------------------------------------------------------------------
        LogUtil.d("<<---生成帧协议开始--->>命令[" + getCommandName(command) + "] >>> " + FormatUtils.bytesToHexString(result));
        LogUtil.d("生成帧头 :" + FormatUtils.bytesToHexString(header.getBytes()) + "[" + header + "]");
        LogUtil.d("生成指令 :" + FormatUtils.bytesToHexString(commandBytes) + "[" + command + "]");
        LogUtil.d("生成帧长度:" + FormatUtils.bytesToHexString(lengthBytes) + "[" + datalength + "]");
        LogUtil.d("生成帧校验:" + FormatUtils.bytesToHexString(dataVerifyBytes) + "[" + dataVerify + "]");

        if (data != null) {
            LogUtil.d("生成数据段:" + FormatUtils.bytesToHexString(data));
        } else {
            LogUtil.d("生成数据段: NULL");
        }

        LogUtil.d("生成帧尾 :" + FormatUtils.bytesToHexString(footer.getBytes()) + "[" + footer + "]");


        LogUtil.d("<<---生成帧协议结束--->>命令[" + getCommandName(command) + "]");

        //---------------------------------------------------------------------------------------


        return result;
    }

    /**
     * 解析完整帧数据
     *
     * @param raw 帧数据的字节数组
     */
    public void setValue(byte[] raw) {
        // Requires at least header+3 bytes and at least 8, so the command, the length and the
        // checksum at index 7 are present. With a 4-byte header the minimum is max(7, 8) = 8; the
        // footer is not part of the minimum.
        if (raw == null || raw.length < Math.max(header.getBytes().length + 3, 8)) {
            LogUtil.e("解析帧协议失败，帧长度不足");
            data = new byte[0];
            return;
        }

        byte[] headertemp = FormatUtils.subBytes(raw, 0, header.getBytes().length);
        // The header is decoded for logging only; it is not compared with the expected header.
        String headertemplate = new String(headertemp);

        command = raw[header.getBytes().length];

        byte[] lengthbtemp = FormatUtils.subBytes(raw, header.getBytes().length + 1, 2);
        datalength = FormatUtils.byte2Short(lengthbtemp);

        // The checksum is read from fixed index 7 and the payload from index 8, which fit the
        // layout for a four-byte header. The checksum is stored but not compared with the payload.
        dataVerify = raw[7];


        //---------------------------------------------------------------------------------------
        LogUtil.d("<<---解析帧协议开始--->> 命令[" + getCommandName(command) + "] >>> " + FormatUtils.bytesToHexString(raw));
        LogUtil.d("解析帧头 :" + headertemplate);
        LogUtil.d("解析指令 : 命令[" + getCommandName(command) + "]");
        LogUtil.d("解析帧长度:" + datalength);
        LogUtil.d("解析帧校验:" + FormatUtils.bytesToHexString(new byte[]{dataVerify}));

        // The length is bounded by the bytes after the 8-byte prefix, with the footer counted
        // among them. For example, a 20-byte frame allows a datalength up to 12.
        if (datalength < 0 || datalength > raw.length - 8) {
            LogUtil.e("解析数据段长度错误:" + datalength + " 帧长度:" + raw.length);
            data = new byte[0];
        } else if (datalength != 0) {
            data = FormatUtils.subBytes(raw, 8, datalength);
            LogUtil.d("解析数据段:" + FormatUtils.bytesToHexString(data));
        } else {
            LogUtil.d("解析数据段: NULL");
            data = new byte[0];
        }

        // Takes the last five bytes as the footer, for logging only. Five bytes is the size of
        // both protocol footers, and the value is not checked.
        byte[] footertemp = FormatUtils.subBytes(raw, raw.length - 5, 5);
        String footertemplate = new String(footertemp);

        LogUtil.d("解析帧尾 :" + footertemplate);


        LogUtil.d("<<---解析帧协议结束--->>命令[" + getCommandName(command) + "]");

        //---------------------------------------------------------------------------------------


    }


    /**
     * V1 command codes. GET and SET of the same item use adjacent codes, for example 0x1C/0x1D,
     * 0x1E/0x1F and 0x20/0x21.
     */
    public interface IFrameCommandConst {

        public static final byte COMMAND_GET_STATE = 0x15;

        public static final byte COMMAND_GET_USER_PARAMS = 0X1C;
        public static final byte COMMAND_SET_USER_PARAMS = 0X1D;

        public static final byte COMMAND_GET_USER_PARAMS_NO = 0X1E;
        public static final byte COMMAND_SET_USER_PARAMS_NO = 0X1F;

        public static final byte COMMAND_GET_RC_PARAMS = 0X20;
        public static final byte COMMAND_SET_RC_PARAMS = 0X21;

        public static final byte COMMAND_GET_TIGAN_PARAMS = 0X26;
        //无需设置

        public static final byte COMMAND_GET_ROLL_DADUO = 0X27;
        public static final byte COMMAND_SET_ROLL_DADUO = 0X28;


        /**
         * The cast is needed because 0x96 (150) is outside the byte range; it is stored as -106.
         */
        public static final byte COMMAND_TEST_CONNECTION = (byte) 0x96;
        public static final byte COMMAND_RESTART = 0X01;

        public static final byte COMMAND_GET_BLUETOOTH_SN = 0X24;

        public static final byte COMMAND_QUERY_VERSION = 0X0F;

        public static final byte COMMAND_RESET_PARAMS = 0X34;

        public static final byte COMMAND_TEST_RC_JIAODU_LIMIT = 0X33;


        public static final byte COMMAND_SET_DIANJI_DEFAULT_MODE = 0x32;
        public static final byte COMMAND_SET_DIANJI_STATE = 0x6E;


        public static final byte COMMAND_JIAOZHUN = 0x37;

        public static final byte COMMAND_JIAOZHUN_GYRO = 0x64;
        public static final byte COMMAND_JIAOZHUN_JIASU = 0x65;
        public static final byte COMMAND_JIAOZHUN_ZERO = 0x72;//0位校准

        public static final byte COMMAND_GET_IMU = 0X18;

    }

    /**
     * 获取命令名称
     *
     * @param command 命令编号
     * @return 命令名称
     */
    public abstract String getCommandName(byte command);


}
