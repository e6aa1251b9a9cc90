/*
 * Holds one set of user parameters as five roll, pitch, yaw byte triples plus the int unknow, and
 * converts it to and from bytes in that order. It is a plain holder, not a frame;
 * UserParamsFrameDataList uses the length of its serialization to slice each set out of a received
 * frame.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

public class UserParamsFrameData implements Cloneable {
    public byte lidu_roll;
    public byte lidu_pitch;
    public byte lidu_yaw;

    public byte sudu_roll;
    public byte sudu_pitch;
    public byte sudu_yaw;

    public byte buchang_roll;
    public byte buchang_pitch;
    public byte buchang_yaw;

    /**
     * A fresh instance serializes these three as 0, 5, 5 instead of zeros.
     */
    public byte pinghuadu_roll = 0;
    public byte pinghuadu_pitch = 5;
    public byte pinghuadu_yaw = 5;

    public byte suidong_siqu_roll;
    public byte suidong_siqu_pitch;
    public byte suidong_siqu_yaw;

    public int unknow;

    public byte[] getUserParamsFrameData() {
        byte[] temp = new byte[]{
                lidu_roll, lidu_pitch, lidu_yaw,
                sudu_roll, sudu_pitch, sudu_yaw,
                buchang_roll, buchang_pitch, buchang_yaw,
                pinghuadu_roll, pinghuadu_pitch, pinghuadu_yaw,
                suidong_siqu_roll, suidong_siqu_pitch, suidong_siqu_yaw,
        };
        byte[] unknows = FormatUtils.intToBytes(unknow);
        return FormatUtils.mergeByteArray(temp, unknows);
    }

    public void parseUserParamsFrameData(byte[] data) {
        int i = 0;
        lidu_roll = data[i++];
        lidu_pitch = data[i++];
        lidu_yaw = data[i++];
        sudu_roll = data[i++];
        sudu_pitch = data[i++];
        sudu_yaw = data[i++];
        buchang_roll = data[i++];
        buchang_pitch = data[i++];
        buchang_yaw = data[i++];
        pinghuadu_roll = data[i++];
        pinghuadu_pitch = data[i++];
        pinghuadu_yaw = data[i++];
        suidong_siqu_roll = data[i++];
        suidong_siqu_pitch = data[i++];
        suidong_siqu_yaw = data[i++];
        // After the fifteen single bytes i is 15, so unknow comes from bytes 15 to 18.
        byte[] temp = FormatUtils.subBytes(data, i, 4);
        unknow = FormatUtils.byte2Int(temp, 0);
    }
}
