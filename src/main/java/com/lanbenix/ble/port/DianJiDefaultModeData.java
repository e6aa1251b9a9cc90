/*
 * Single-byte payload holding a mode value. The expected length is always 1, because getData
 * always wraps the one field.
 */
package com.lanbenix.ble.port;

public class DianJiDefaultModeData extends BaseFrameData {

    public byte mode;

    @Override
    protected void parseData(byte[] rawdata) {
        mode = rawdata[0];
    }

    @Override
    public byte[] getData() {
        return new byte[]{mode};
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }
}
