/*
 * Single-byte payload carrying a state code that defaults to STATE_OFF. The constants are 0, 1, 2
 * and 4, and parseData stores the received byte without checking it against them.
 */
package com.lanbenix.ble.port;

public class DianJiStateData extends BaseFrameData {

    public static final byte STATE_OFF = 0;
    public static final byte STATE_PROTECT = 1;
    public static final byte STATE_NORMAL = 2;
    public static final byte STATE_AUTO = 4;



    public byte state = STATE_OFF;

    @Override
    protected void parseData(byte[] rawdata) {
        state = rawdata[0];
    }

    @Override
    public byte[] getData() {
        return new byte[]{state};
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }
}
