/*
 * Sends one byte, which, naming an axis by the ROLL, PITCH or YAW constant; parseData reads it
 * back from byte 0.
 */
package com.lanbenix.ble.port;

public class TestRCJiaoDuLimitData extends BaseFrameData {
    public static final byte ROLL = 0;
    public static final byte PITCH = 1;
    public static final byte YAW = 2;

    public byte which;

    @Override
    public byte[] getData() {
        return new byte[]{which};
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }

    @Override
    protected void parseData(byte[] data) {
        which = data[0];
    }
}
