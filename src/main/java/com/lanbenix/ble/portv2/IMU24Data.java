/*
 * Converts between six float fields and their byte payload. getData appends the floats in field
 * order, parseData reads them back at 4-byte steps, and getExpectDataLength measures a fresh
 * getData result, so all three must change together.
 */
package com.lanbenix.ble.portv2;

import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;

/**
 * Six 4-byte floats, 24 bytes: the three jiasudu_0 values, then the three tuoluoyi_0 values, each
 * in roll, pitch, yaw order.
 */
public class IMU24Data extends BaseFrameData{
	public float roll_jiasudu_0;
	public float pitch_jiasudu_0;
	public float yaw_jiasudu_0;
	
	public float roll_tuoluoyi_0;
	public float pitch_tuoluoyi_0;
	public float yaw_tuoluoyi_0;

	@Override
	public byte[] getData() {
		byte[] roll_jiasudu_byte=FormatUtils.float2bytes(roll_jiasudu_0);
		byte[] pitch_jiasudu_byte=FormatUtils.float2bytes(pitch_jiasudu_0);
		byte[] yaw_jiasudu_byte=FormatUtils.float2bytes(yaw_jiasudu_0);

		byte[] roll_tuoluoyi_byte=FormatUtils.float2bytes(roll_tuoluoyi_0);
		byte[] pitch_tuoluoyi_byte=FormatUtils.float2bytes(pitch_tuoluoyi_0);
		byte[] yaw_tuoluoyi_byte=FormatUtils.float2bytes(yaw_tuoluoyi_0);

		byte[] result_byte=new byte[]{};
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_jiasudu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_jiasudu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_jiasudu_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_tuoluoyi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_tuoluoyi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_tuoluoyi_byte);
		return result_byte;
	}

	/**
	 * Allocates a full serialization on every call just to return its size.
	 */
	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	/**
	 * No length check: what happens on a payload shorter than 24 bytes depends on
	 * FormatUtils.bytes2float, and bytes past 24 are ignored.
	 */
	@Override
	protected void parseData(byte[] value) {
		// Offset 0 is read through the one-argument overload. The tuoluoyi values start at 12,
		// right after the three jiasudu floats.
		roll_jiasudu_0=FormatUtils.bytes2float(value);
		pitch_jiasudu_0=FormatUtils.bytes2float(value, 4);
		yaw_jiasudu_0=FormatUtils.bytes2float(value, 8);
		roll_tuoluoyi_0=FormatUtils.bytes2float(value, 12);
		pitch_tuoluoyi_0=FormatUtils.bytes2float(value, 16);
		yaw_tuoluoyi_0=FormatUtils.bytes2float(value, 20);
	}

}
