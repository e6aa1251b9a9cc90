/*
 * Wraps a one-byte payload that defaults to 2 and is replaced by byte 0 of received data.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;

public class YAWZeroJiaozhun extends BaseFrameData {

    public byte data = 2;

    @Override
    public byte[] getData() {
        return new byte[]{data};
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }

    @Override
    protected void parseData(byte[] datas) {
        // An empty array throws ArrayIndexOutOfBoundsException.
        data = datas[0];
    }
}
