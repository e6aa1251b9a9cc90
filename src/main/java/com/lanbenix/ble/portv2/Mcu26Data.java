/*
 * Converts between six float fields and a byte payload: the three bianmaqi_0 values, then the
 * three bianmaqi_cha values, each in roll, pitch, yaw order. getData writes that order, parseData
 * reads it back at offsets 0 to 20 in 4-byte steps, and getExpectDataLength measures a fresh
 * getData result. A layout change must therefore touch all three methods.
 */
package com.lanbenix.ble.portv2;

import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;

public class Mcu26Data extends BaseFrameData{
	public float roll_bianmaqi_0;//4
	public float pitch_bianmaqi_0;
	public float yaw_bianmaqi_0;
	
	public float roll_bianmaqi_cha;//4
	public float pitch_bianmaqi_cha;
	public float yaw_bianmaqi_cha;

	@Override
	public byte[] getData() {
		byte[] roll_bianmaqi_byte=FormatUtils.float2bytes(roll_bianmaqi_0);
		byte[] pitch_bianmaqi_byte=FormatUtils.float2bytes(pitch_bianmaqi_0);
		byte[] yaw_bianmaqi_byte=FormatUtils.float2bytes(yaw_bianmaqi_0);
		
		byte[] roll_bianmaqi_cha_byte=FormatUtils.float2bytes(roll_bianmaqi_cha);
		byte[] pitch_bianmaqi_cha_byte=FormatUtils.float2bytes(pitch_bianmaqi_cha);
		byte[] yaw_bianmaqi_cha_byte=FormatUtils.float2bytes(yaw_bianmaqi_cha);
		
		byte[] result_byte=new byte[]{};
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_bianmaqi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_bianmaqi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_bianmaqi_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_bianmaqi_cha_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_bianmaqi_cha_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_bianmaqi_cha_byte);
		return result_byte;
	}

	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	/**
	 * No length check. Bytes past 24 are ignored, and the one-argument bytes2float covers offset
	 * 0.
	 */
	@Override
	protected void parseData(byte[] value) {
		roll_bianmaqi_0=FormatUtils.bytes2float(value);
		pitch_bianmaqi_0=FormatUtils.bytes2float(value, 4);
		yaw_bianmaqi_0=FormatUtils.bytes2float(value, 8);
		roll_bianmaqi_cha=FormatUtils.bytes2float(value, 12);
		pitch_bianmaqi_cha=FormatUtils.bytes2float(value, 16);
		yaw_bianmaqi_cha=FormatUtils.bytes2float(value, 20);
	}

}
