/*
 * One-byte payload holding mode: getData writes it, parseData reads the first byte, and the
 * expected length is 1.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;

public class Op84Data extends BaseFrameData{
	public byte mode=0;

	@Override
	public byte[] getData() {
		return new byte[]{mode};
	}

	@Override
	public int getExpectDataLength() {
		return getData().length;
	}

	@Override
	protected void parseData(byte[] value) {
		mode=value[0];
	}

}
