/*
 * Carries the single byte buchang as the whole frame body, so its expected length is one.
 */
package com.lanbenix.ble.port;

public class RollDaDuoData extends BaseFrameData {
    public byte buchang;

    @Override
    public byte[] getData() {
        return new byte[]{buchang};
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }

    @Override
    protected void parseData(byte[] data) {
        buchang = data[0];
    }
}
