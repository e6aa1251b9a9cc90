/*
 * Receive-only payload: it accepts exactly 4 bytes and decodes them into position with byte2Int
 * from offset 0, while getData returns an empty array, so an outgoing frame built with it carries
 * no payload.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

public class JiaoZhunData extends BaseFrameData {

    public int position;

    @Override
    protected void parseData(byte[] rawdata) {
        byte[] throttlebyte = FormatUtils.subBytes(rawdata, 0, 4);
        position = FormatUtils.byte2Int(throttlebyte,0);
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public int getExpectDataLength() {
        return 4;
    }
}
