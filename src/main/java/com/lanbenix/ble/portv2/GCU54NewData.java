/*
 * Payload made of a 4-byte offset, a 2-byte length and the raw data bytes. The constructor builds
 * it from a chunk, and getData and parseData use that same order.
 */
package com.lanbenix.ble.portv2;

import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;

public class GCU54NewData extends BaseFrameData{
	public int offset;//4
	public short datalength;//2
	public byte[] datas;
	
	public GCU54NewData(int offset, byte[] datas) {
		this.offset=offset;
		// Cast to short, so a chunk longer than 32767 bytes wraps: 40000 becomes -25536.
		datalength=(short) datas.length;
		this.datas=datas;
	}

	@Override
	public byte[] getData() {
		byte[] offset_byte=FormatUtils.intToBytes(offset);
		byte[] datalength_byte=FormatUtils.short2Byte(datalength);
		byte[] result_byte=new byte[]{};
		result_byte=FormatUtils.mergeByteArray(result_byte, offset_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, datalength_byte);
		result_byte=FormatUtils.mergeByteArray(result_byte, datas);
		return result_byte;
	}

	@Override
	public int getExpectDataLength() {
		// The 6 covers the offset and length headers.
		return 6+datas.length;
	}

	@Override
	protected void parseData(byte[] value) {
		offset=FormatUtils.byte2Int(value, 0);
		datalength=FormatUtils.byte2Short(value, 4);
		// Takes every byte after index 6, not datalength bytes, so any trailing bytes end up in
		// datas.
		datas=FormatUtils.subBytes(value, 6, value.length-6);
	}

}
