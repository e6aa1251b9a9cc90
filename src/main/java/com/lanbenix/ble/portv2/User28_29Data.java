/*
 * Holds fifteen per-axis tuning bytes for roll, pitch and yaw and converts them to and from a
 * frame payload. getData and parseData use one fixed layout, five groups of three bytes with each
 * group in roll, pitch, yaw order, so a payload read back yields the same fields.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;

/**
 Byte0：Roll轴功率
 Byte1：Pitch轴功率
 Byte2：Yaw轴功率

 Byte3~5：Roll/Pitch/Yaw 速度
 Byte6~8：Roll/Pitch/Yaw 精度
 Byte9~11：Roll/Pitch/Yaw 死区
 Byte12~14：Roll/Pitch/Yaw 加速
 */
public class User28_29Data extends BaseFrameData {

    public byte roll_gonglv;
    public byte pitch_gonglv;
    public byte yaw_gonglv;
    public byte roll_sudu;
    public byte pitch_sudu;
    public byte yaw_sudu;
    public byte roll_jingdu;
    public byte pitch_jingdu;
    public byte yaw_jingdu;
    public byte roll_siqu;
    public byte pitch_siqu;
    public byte yaw_siqu;
    public byte roll_jiasu;
    public byte pitch_jiasu;
    public byte yaw_jiasu;

    @Override
    public byte[] getData() {
        // The order here must match parseData index for index, since the same layout is written
        // and read.
        byte[] values = new byte[]{roll_gonglv,pitch_gonglv,yaw_gonglv,roll_sudu,pitch_sudu,yaw_sudu,
        roll_jingdu,pitch_jingdu,yaw_jingdu,roll_siqu,pitch_siqu,yaw_siqu,roll_jiasu,pitch_jiasu,yaw_jiasu};
        return values;
    }

    @Override
    public int getExpectDataLength() {
        // Builds the array only to measure it, so the expected length is always 15 and follows
        // getData if a field is added.
        return getData().length;
    }

    @Override
    protected void parseData(byte[] datas) {
        // Reads indices 0 to 14 with no length check: a payload shorter than 15 bytes throws
        // ArrayIndexOutOfBoundsException, and bytes past index 14 are ignored.
        roll_gonglv = datas[0];
        pitch_gonglv = datas[1];
        yaw_gonglv = datas[2];
        roll_sudu = datas[3];
        pitch_sudu = datas[4];
        yaw_sudu = datas[5];
        roll_jingdu = datas[6];
        pitch_jingdu = datas[7];
        yaw_jingdu = datas[8];
        roll_siqu = datas[9];
        pitch_siqu = datas[10];
        yaw_siqu = datas[11];
        roll_jiasu = datas[12];
        pitch_jiasu = datas[13];
        yaw_jiasu = datas[14];
    }
}
