/*
 * Decodes and encodes a device status frame: version, user_params_id, a 32-bit system_state bit
 * field, the wendu_imu byte and two roll, pitch, yaw triples of shorts. parseData walks an index
 * through fixed widths and also keeps the raw state bytes. isOff and getJiaoZhunState treat those
 * bytes as the sign that a frame has arrived before they read bits from system_state. getIMUString
 * and getJiaoZhunState map fields to app string resources through BleApp, and needUpdate compares
 * version with a server value.
 */
package com.lanbenix.ble.port;

import android.annotation.SuppressLint;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.BleApp;
import com.lanbenix.ble.R;

public class StateFrameData extends BaseFrameData {
    /**
     * Before any frame is parsed, version / 100f is 327.67, so needUpdate returns false for any
     * smaller server value.
     */
    public short version = Short.MAX_VALUE;
    public byte user_params_id;
    public int system_state;
    /**
     * Only parseData assigns this; while it is null the status methods treat the state as unknown.
     */
    public byte[] system_state_bytes;
    public byte wendu_imu;
    public short zhoudianji_zhongxin_roll;
    public short zhoudianji_zhongxin_pitch;
    public short zhoudianji_zhongxin_yaw;
    public short imu_jiaodu_roll;
    public short imu_jiaodu_pitch;
    public short imu_jiaodu_yaw;


    public byte[] getData() {
        byte[] versions = FormatUtils.short2Byte(version);
        byte[] userparamsid = new byte[]{user_params_id};
        byte[] system_states = FormatUtils.intToBytes(system_state);
        byte[] wendu_imus = new byte[]{wendu_imu};

        byte[] zhongxin_roll = FormatUtils.short2Byte(zhoudianji_zhongxin_roll);
        byte[] zhongxin_pitch = FormatUtils.short2Byte(zhoudianji_zhongxin_pitch);
        byte[] zhongxin_yaw = FormatUtils.short2Byte(zhoudianji_zhongxin_yaw);
        byte[] zhoudianji_zhouxin = FormatUtils.mergeByteArray(zhongxin_roll, zhongxin_pitch);
        zhoudianji_zhouxin = FormatUtils.mergeByteArray(zhoudianji_zhouxin, zhongxin_yaw);

        byte[] jiaodu_roll = FormatUtils.short2Byte(imu_jiaodu_roll);
        byte[] jiaodu_pitch = FormatUtils.short2Byte(imu_jiaodu_pitch);
        byte[] jiaodu_yaw = FormatUtils.short2Byte(imu_jiaodu_yaw);
        byte[] zhoudianji_jiaodu = FormatUtils.mergeByteArray(jiaodu_roll, jiaodu_pitch);
        zhoudianji_jiaodu = FormatUtils.mergeByteArray(zhoudianji_jiaodu, jiaodu_yaw);

        byte[] temp = FormatUtils.mergeByteArray(versions, userparamsid);
        temp = FormatUtils.mergeByteArray(temp, system_states);
        temp = FormatUtils.mergeByteArray(temp, wendu_imus);
        temp = FormatUtils.mergeByteArray(temp, zhoudianji_zhouxin);
        temp = FormatUtils.mergeByteArray(temp, zhoudianji_jiaodu);
        return temp;
    }

    @Override
    protected void parseData(byte[] data) {
        // Offsets: version 0-1, user_params_id 2, system_state 3-6, wendu_imu 7, the
        // zhoudianji_zhongxin shorts 8-13 and the imu_jiaodu shorts 14-19, so a full frame is 20
        // bytes.
        int index = 0;
        byte[] temp = FormatUtils.subBytes(data, index, 2);
        version = FormatUtils.byte2Short(temp);
        index += 2;
        user_params_id = data[index];
        index++;
        temp = FormatUtils.subBytes(data, index, 4);
        system_state = FormatUtils.byte2Int(temp, 0);
        system_state_bytes = temp;
        index += 4;

        wendu_imu = data[index];
        index++;
        temp = FormatUtils.subBytes(data, index, 2);
        zhoudianji_zhongxin_roll = FormatUtils.byte2Short(temp);
        index += 2;
        temp = FormatUtils.subBytes(data, index, 2);
        zhoudianji_zhongxin_pitch = FormatUtils.byte2Short(temp);
        index += 2;
        temp = FormatUtils.subBytes(data, index, 2);
        zhoudianji_zhongxin_yaw = FormatUtils.byte2Short(temp);
        index += 2;
        temp = FormatUtils.subBytes(data, index, 2);
        imu_jiaodu_roll = FormatUtils.byte2Short(temp);
        index += 2;
        temp = FormatUtils.subBytes(data, index, 2);
        imu_jiaodu_pitch = FormatUtils.byte2Short(temp);
        index += 2;
        temp = FormatUtils.subBytes(data, index, 2);
        imu_jiaodu_yaw = FormatUtils.byte2Short(temp);
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }

    public String getIMUString() {
        // wendu_imu is a signed byte: above 45 and below 35 each get a resource, and 35 to 45
        // inclusive get the third; wire values above 127 read as negative and take the below-35
        // branch.
        return wendu_imu > 45 ? BleApp.getInstance().getString(R.string.wenduguogao) : (wendu_imu < 35 ? BleApp.getInstance().getString(R.string.wenduguodi) : BleApp.getInstance().getString(R.string.wenduzhengchang));
    }

    @SuppressLint("NewApi")
    public boolean isOff() {
        if (system_state_bytes == null || system_state_bytes.length == 0) {
            return true;
        }
        // The shift binds tighter than the mask, so bits 6 to 9 are tested; system_state 0x40
        // gives 1 and is on, while 0x3F gives 0 and is off.
        return ((system_state) >> 6 & 0x0F) == 0;
    }

    @SuppressLint("NewApi")
    public String getJiaoZhunState() {
        String jiaozhunshuoming = "";

        // With no parsed frame there is no state to read, so an empty string is returned.
        if (system_state_bytes == null || system_state_bytes.length == 0) {
            LogUtil.d("校准状态获取失败");
            jiaozhunshuoming = "";
            return jiaozhunshuoming;
        }

        // calibration state: bits 2..5 of system_state
        int jiaozhun_zhuangtai = (system_state >> 2) & 0x0F;

        if (jiaozhun_zhuangtai == 0) {
            LogUtil.d("当前无校准");
            jiaozhunshuoming = BleApp.getInstance().getString(R.string.dangqianwujiaozhun);
        } else if (jiaozhun_zhuangtai == 1) {
            LogUtil.d("校准前延时阶段");
            jiaozhunshuoming = BleApp.getInstance().getString(R.string.wumiaohoujiaozhun);
        } else if (jiaozhun_zhuangtai == 2) {
            LogUtil.d("正在校准GYRO");
            jiaozhunshuoming = BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
        } else if (jiaozhun_zhuangtai == 6) {
            LogUtil.d("GYRO和加速度计正在同时校准");
            jiaozhunshuoming = BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
        } else if (jiaozhun_zhuangtai > 2 && jiaozhun_zhuangtai < 6) {
            LogUtil.d("正在校准角速度计");
            jiaozhunshuoming = BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
        } else {
            LogUtil.d("校准状态获取失败");
            jiaozhunshuoming = "";
        }

        return jiaozhunshuoming;
    }

    public boolean needUpdate(float serverVersion) {
        // version holds hundredths: a device version of 105 compares as 1.05, so a server value of
        // 1.1 returns true.
        return serverVersion > version / 100f;
    }
}
