/*
 * Serializes and parses a frame of twelve single-byte settings, four roll, pitch and yaw triples
 * (suoding, sudu, jiaodu_l, jiaodu_r), followed by the int unkonw. getData and parseData share one
 * fixed order, so a moved or added field needs changes in both and in the indexes below.
 * getExpectDataLength follows any such change because it measures getData.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

public class RCParamsFrameData extends BaseFrameData {
    // 锁定的
    public byte daduo_suoding_roll;
    public byte daduo_suoding_pitch;
    public byte daduo_suoding_yaw;

    /**
     * The sudu triple starts at 5, so a frame built before any parse sends 5 on each axis instead
     * of 0.
     */
    public byte daduo_sudu_roll = 5;
    public byte daduo_sudu_pitch = 5;
    public byte daduo_sudu_yaw = 5;

    public byte daduo_jiaodu_l_roll;
    public byte daduo_jiaodu_l_pitch;
    public byte daduo_jiaodu_l_yaw;

    public byte daduo_jiaodu_r_roll;
    public byte daduo_jiaodu_r_pitch;
    public byte daduo_jiaodu_r_yaw;

    public int unkonw;

    @Override
    public byte[] getData() {
        byte[] suoding_bytes = new byte[]{
                daduo_suoding_roll, daduo_suoding_pitch, daduo_suoding_yaw,
                daduo_sudu_roll, daduo_sudu_pitch, daduo_sudu_yaw,
                daduo_jiaodu_l_roll, daduo_jiaodu_l_pitch, daduo_jiaodu_l_yaw,
                daduo_jiaodu_r_roll, daduo_jiaodu_r_pitch, daduo_jiaodu_r_yaw
        };
        byte[] unkonws = FormatUtils.intToBytes(unkonw);
        return FormatUtils.mergeByteArray(suoding_bytes, unkonws);
    }

    @Override
    protected void parseData(byte[] data) {
        daduo_suoding_roll = data[0];
        daduo_suoding_pitch = data[1];
        daduo_suoding_yaw = data[2];
        daduo_sudu_roll = data[3];
        daduo_sudu_pitch = data[4];
        daduo_sudu_yaw = data[5];
        daduo_jiaodu_l_roll = data[6];
        daduo_jiaodu_l_pitch = data[7];
        daduo_jiaodu_l_yaw = data[8];
        daduo_jiaodu_r_roll = data[9];
        daduo_jiaodu_r_pitch = data[10];
        daduo_jiaodu_r_yaw = data[11];

        // Byte 12 is the first after the twelve single bytes, so a full read needs at least 16
        // bytes of data.
        int index = 12;
        byte[] temp = FormatUtils.subBytes(data, index, 4);
        unkonw = FormatUtils.byte2Int(temp, 0);
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }
}
