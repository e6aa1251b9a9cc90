/*
 * Zero-length payload for commands without data: setData accepts only an empty array, and parsing
 * does nothing.
 */
package com.lanbenix.ble.port;

public class EmptyFrameData extends BaseFrameData {
    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    protected void parseData(byte[] rawdata) {

    }

    @Override
    public int getExpectDataLength() {
        return 0;
    }

}
