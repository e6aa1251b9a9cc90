/*
 * Single-byte payload that carries a state value, with DAIJI, BAOHU, ZHENGCHANG and ZIDONGTIAOCAN
 * as named values for data.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;

public class Moto80Data extends BaseFrameData {
	public byte data=0;
	public final static byte DAIJI=0;
	public final static byte BAOHU=1;
	public final static byte ZHENGCHANG=2;
	
	public final static byte ZIDONGTIAOCAN=4;
	
	public Moto80Data(byte state) {
		this.data=state;
	}
	
	@Override
	public byte[] getData() {
		return new byte[]{data};
	}

	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	@Override
	protected void parseData(byte[] value) {
		// Only the first byte is read; an empty array throws ArrayIndexOutOfBoundsException.
		data=value[0];
	}
	
}
