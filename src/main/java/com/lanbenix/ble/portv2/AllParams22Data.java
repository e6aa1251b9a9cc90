/*
 * Carries one frame payload of twelve floats and fifteen single bytes, which getData writes and
 * parseData reads back in the same field order. The floats come in four roll, pitch, yaw triples
 * (jiasudu, tuoluoyi, bianmaqi_0, bianmaqi_xwc) and parseData reads them at 4-byte steps over
 * offsets 0 to 47. The bytes follow at offsets 48 to 62, so parseData reads 63 bytes.
 * getExpectDataLength measures a fresh serialization, so a change to getData's layout also changes
 * the expected length, and parseData's hard-coded offsets must be moved to match.
 */
package com.lanbenix.ble.portv2;

import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;

public class AllParams22Data extends BaseFrameData{
	public float roll_jiasudu;
	public float pitch_jiasudu;
	public float yaw_jiasudu;
	
	public float roll_tuoluoyi;
	public float pitch_tuoluoyi;
	public float yaw_tuoluoyi;
	
	public float roll_bianmaqi_0;
	public float pitch_bianmaqi_0;
	public float yaw_bianmaqi_0;
	
	public float roll_bianmaqi_xwc;//相位差
	public float pitch_bianmaqi_xwc;
	public float yaw_bianmaqi_xwc;
	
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
		byte[] roll_jiasudu_byte=FormatUtils.float2bytes(roll_jiasudu);
		byte[] pitch_jiasudu_byte=FormatUtils.float2bytes(pitch_jiasudu);
		byte[] yaw_jiasudu_byte=FormatUtils.float2bytes(yaw_jiasudu);

		byte[] roll_tuoluoyi_byte=FormatUtils.float2bytes(roll_tuoluoyi);
		byte[] pitch_tuoluoyi_byte=FormatUtils.float2bytes(pitch_tuoluoyi);
		byte[] yaw_tuoluoyi_byte=FormatUtils.float2bytes(yaw_tuoluoyi);
		
		byte[] roll_bianmaqi_0_byte=FormatUtils.float2bytes(roll_bianmaqi_0);
		byte[] pitch_bianmaqi_0_byte=FormatUtils.float2bytes(pitch_bianmaqi_0);
		byte[] yaw_bianmaqi_0_byte=FormatUtils.float2bytes(yaw_bianmaqi_0);
		
		byte[] roll_bianmaqi_xwc_byte=FormatUtils.float2bytes(roll_bianmaqi_xwc);
		byte[] pitch_bianmaqi_xwc_byte=FormatUtils.float2bytes(pitch_bianmaqi_xwc);
		byte[] yaw_bianmaqi_xwc_byte=FormatUtils.float2bytes(yaw_bianmaqi_xwc);
		
		// The fifteen byte fields are grouped by kind, not by axis: the gonglv, sudu, jingdu, siqu
		// and jiasu triples, matching indices 48 to 62 in parseData.
		byte[] other_byte=new byte[]{roll_gonglv,pitch_gonglv,yaw_gonglv,roll_sudu,pitch_sudu,yaw_sudu,roll_jingdu,pitch_jingdu,yaw_jingdu,roll_siqu,pitch_siqu,yaw_siqu,roll_jiasu,pitch_jiasu,yaw_jiasu};
		
		// Starts empty and grows by one merge per field. The merge order is the wire order, so
		// reordering these calls without also changing parseData swaps fields on the receiving
		// side.
		byte[] result_byte=new byte[]{};
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_jiasudu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_jiasudu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_jiasudu_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_tuoluoyi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_tuoluoyi_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_tuoluoyi_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_bianmaqi_0_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_bianmaqi_0_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_bianmaqi_0_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_bianmaqi_xwc_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_bianmaqi_xwc_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_bianmaqi_xwc_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, other_byte);
		return result_byte;
	}

	/**
	 * Serializes the current fields just to count them, so the result depends only on the widths
	 * FormatUtils gives each field: 63 when each float takes 4 bytes.
	 */
	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	/**
	 * Reads fixed offsets with no length check. A value shorter than 63 bytes makes the direct
	 * index reads at 48 to 62 throw ArrayIndexOutOfBoundsException, and trailing bytes past 62 are
	 * ignored.
	 */
	@Override
	protected void parseData(byte[] value) {
		// The one-argument bytes2float overload covers offset 0, the slot just before
		// pitch_jiasudu at 4.
		roll_jiasudu=FormatUtils.bytes2float(value);
		pitch_jiasudu=FormatUtils.bytes2float(value, 4);
		yaw_jiasudu=FormatUtils.bytes2float(value, 8);
		roll_tuoluoyi=FormatUtils.bytes2float(value, 12);
		pitch_tuoluoyi=FormatUtils.bytes2float(value, 16);
		yaw_tuoluoyi=FormatUtils.bytes2float(value, 20);
		roll_bianmaqi_0=FormatUtils.bytes2float(value, 24);
		pitch_bianmaqi_0=FormatUtils.bytes2float(value, 28);
		yaw_bianmaqi_0=FormatUtils.bytes2float(value, 32);
		
		roll_bianmaqi_xwc=FormatUtils.bytes2float(value, 36);
		pitch_bianmaqi_xwc=FormatUtils.bytes2float(value, 40);
		yaw_bianmaqi_xwc=FormatUtils.bytes2float(value, 44);
		
		// Byte fields are copied raw and keep Java's signed range of -128 to 127, so a wire value
		// of 0xC8 arrives as -56.
		roll_gonglv=value[48];
		pitch_gonglv=value[49];
		yaw_gonglv=value[50];
		
		roll_sudu=value[51];
		pitch_sudu=value[52];
		yaw_sudu=value[53];

		roll_jingdu=value[54];
		pitch_jingdu=value[55];
		yaw_jingdu=value[56];
		
		roll_siqu=value[57];
		pitch_siqu=value[58];
		yaw_siqu=value[59];
		
		roll_jiasu=value[60];
		pitch_jiasu=value[61];
		yaw_jiasu=value[62];
	}

}
