/*
 * Decodes and encodes a 30-byte status payload, packed back to back in this order: version, state
 * and wendu shorts, three bianma shorts, three jiaodu floats, the unknow short and the
 * zerojiaozhun float. getData writes that order and parseData reads it at fixed offsets. The
 * helper methods interpret fields afterwards: bits of state give on/off, calibration state and op
 * mode, wendu selects a string resource, and version is compared with a server version. Strings
 * come from resources through BleApp.getInstance().
 */
package com.lanbenix.ble.portv2;

import android.annotation.SuppressLint;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.BleApp;
import com.lanbenix.ble.R;
import com.lanbenix.ble.port.BaseFrameData;

import java.util.BitSet;

public class JianShiSuper20Data extends BaseFrameData {

	/**
	 * 0x7FFF is 32767, so before any parse, needUpdate compares against 327.67 and returns false
	 * for any server version up to that value.
	 */
	public short version=0x7FFF;//ROM版本
	public short state;//状态标志
	public short wendu;//温度
	public short roll_bianma;
	public short pitch_bianma;
	public short yaw_bianma;
	public float roll_jiaodu;
	public float pitch_jiaodu;
	public float yaw_jiaodu;
	public short unknow;
	public float zerojiaozhun;//零位校准角度

	@Override
	public byte[] getData() {
		byte[] version_byte=FormatUtils.short2Byte(version);
		byte[] state_byte=FormatUtils.short2Byte(state);
		byte[] wendu_byte=FormatUtils.short2Byte(wendu);
		byte[] roll_bianma_byte=FormatUtils.short2Byte(roll_bianma);
		byte[] pitch_bianma_byte=FormatUtils.short2Byte(pitch_bianma);
		byte[] yaw_bianma_byte=FormatUtils.short2Byte(yaw_bianma);
		byte[] roll_jiaodu_byte=FormatUtils.float2bytes(roll_jiaodu);
		byte[] pitch_jiaodu_byte=FormatUtils.float2bytes(pitch_jiaodu);
		byte[] yaw_jiaodu_byte=FormatUtils.float2bytes(yaw_jiaodu);
		byte[] unknow_byte=FormatUtils.short2Byte(unknow);
		byte[] zerojiaozhun_byte=FormatUtils.float2bytes(zerojiaozhun);
		
		
		byte[] result_byte=new byte[]{};
		result_byte=FormatUtils.mergeByteArray(result_byte, version_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, state_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, wendu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_bianma_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_bianma_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_bianma_byte);
		
		result_byte=FormatUtils.mergeByteArray(result_byte, roll_jiaodu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, pitch_jiaodu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, yaw_jiaodu_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, unknow_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, zerojiaozhun_byte);
		return result_byte;
	}

	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	@Override
	protected void parseData(byte[] value) {
		version=FormatUtils.byte2Short(value);
		state=FormatUtils.byte2Short(value, 2);
		wendu=FormatUtils.byte2Short(value, 4);
		
		roll_bianma=FormatUtils.byte2Short(value, 6);
		pitch_bianma=FormatUtils.byte2Short(value, 8);
		yaw_bianma=FormatUtils.byte2Short(value, 10);
		
		roll_jiaodu=FormatUtils.bytes2float(value, 12);
		pitch_jiaodu=FormatUtils.bytes2float(value, 16);
		yaw_jiaodu=FormatUtils.bytes2float(value, 20);
		unknow=FormatUtils.byte2Short(value, 24);
		// Starts at 26 because the unknow short at 24 breaks 4-byte alignment; the payload ends at
		// byte 29.
		zerojiaozhun=FormatUtils.bytes2float(value, 26);
	}
	
	@SuppressLint("NewApi")
	public boolean isOff(){
		// BitSet.valueOf numbers bits from the lowest bit of the first array byte, so this tests
		// bits 0 and 1 of the first byte that short2Byte returns. Both bits clear means off.
		BitSet biSet=BitSet.valueOf(FormatUtils.short2Byte(state)).get(0, 2);
		if (biSet.cardinality()==0) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 当前校准状态
	 * @return
	 */
	@SuppressLint("NewApi")
	public String getJiaoZhunState(){//5 6 7
		// get(5, 8) shifts bits 5 to 7 down to 0 to 2, giving a value from 0 to 7 that is compared
		// against single-byte BitSets. For example, a first byte of 0x40 has bit 6 set, which
		// becomes bit 1, value 2, and returns zhengzaijiaozhun. Values 2, 3 and 4 return the same
		// string and differ only in the log, while 5 to 7 return an empty string.
		BitSet biSet=BitSet.valueOf(FormatUtils.short2Byte(state)).get(5, 8);
		if (biSet.cardinality()==0) {
			LogUtil.d("当前无校准");
			return BleApp.getInstance().getString(R.string.dangqianwujiaozhun);
		}else if(biSet.equals(BitSet.valueOf(new byte[]{1}))) {
			LogUtil.d("陀螺仪校准延时");
			return BleApp.getInstance().getString(R.string.wumiaohoujiaozhun);
		}else if(biSet.equals(BitSet.valueOf(new byte[]{2}))) {
			LogUtil.d("陀螺仪正在校准");
			return BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
		}else if(biSet.equals(BitSet.valueOf(new byte[]{3}))) {
			LogUtil.d("加速度计正在校准");
			return BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
		}else if(biSet.equals(BitSet.valueOf(new byte[]{4}))) {
			LogUtil.d("同时校准陀螺仪和加速度计");
			return BleApp.getInstance().getString(R.string.zhengzaijiaozhun);
		}else {
			LogUtil.d("校准状态获取失败");
			return "";
		}
	}
	
	public int getOPMode(){
		// Works on the short's numeric value, not its byte order, taking bits 3 to 6 for a range
		// of 0 to 15. For example, state 0x0028 shifts to 5 and masks to 5. The mask also drops
		// the sign bits that >> carries in on a negative state.
		return (state>>3)&0xF;
	}
	
	public boolean needUpdate(float serverVersion){
		// version is in hundredths: 123 compares as 1.23.
		return serverVersion>(version/100f);
	}
	
	public int getZerojiaozhun() {
		// The cast truncates toward zero: 12.9 gives 12 and -12.9 gives -12.
		return (int) zerojiaozhun;
	}
	
	
	
	public String getIMUString(){
		// Integer division truncates, so wenduguogao needs wendu of 4600 or more. wenduguodi
		// covers 3499 and below, negatives included, since -50/100 is 0. Values from 3500 to 4599
		// give wenduzhengchang.
		if ((wendu/100)>45) {
			return BleApp.getInstance().getString(R.string.wenduguogao);
		}else if ((wendu/100)<35) {
			return BleApp.getInstance().getString(R.string.wenduguodi);
		}else {
			return BleApp.getInstance().getString(R.string.wenduzhengchang);
		}
	}

}
