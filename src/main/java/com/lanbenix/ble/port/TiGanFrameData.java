/*
 * Encodes tigan_channel, the four-byte arrays gcu and paried, then the int unknow, and parses them
 * back from offsets 0, 1, 5 and 9.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

public class TiGanFrameData extends BaseFrameData {
    public byte tigan_channel;

    public byte[] gcu = new byte[4];
    public byte[] paried = new byte[4];

    public int unknow;

    @Override
    public byte[] getData() {
        byte[] tigan_channels = new byte[]{tigan_channel};
        byte[] unkonws = FormatUtils.intToBytes(unknow);
        byte[] temp = FormatUtils.mergeByteArray(tigan_channels, gcu);
        temp = FormatUtils.mergeByteArray(temp, paried);
        temp = FormatUtils.mergeByteArray(temp, unkonws);
        return temp;
    }

    @Override
    protected void parseData(byte[] data) {
        tigan_channel = data[0];

        int index = 1;
        // Parsing replaces the array objects; getData writes whatever arrays are assigned, so
        // another array length changes the frame and getExpectDataLength with it.
        gcu = FormatUtils.subBytes(data, index, 4);

        index += 4;
        paried = FormatUtils.subBytes(data, index, 4);

        index += 4;
        byte[] temp = FormatUtils.subBytes(data, index, 4);
        unknow = FormatUtils.byte2Int(temp, 0);
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }
}
