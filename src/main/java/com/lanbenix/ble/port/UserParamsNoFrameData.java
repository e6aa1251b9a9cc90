/*
 * Carries paramsId and the int unknow, read from byte 0 and bytes 1 to 4;
 * UserParamsFrameDataList.parseData takes its paramsId from the instance FrameDataManager returns.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

public class UserParamsNoFrameData extends BaseFrameData {
    public byte paramsId;
    public int unknow;

    public byte[] getData() {
        byte[] paramsIds = new byte[]{paramsId};
        byte[] unknows = FormatUtils.intToBytes(unknow);
        return FormatUtils.mergeByteArray(paramsIds, unknows);
    }

    @Override
    protected void parseData(byte[] data) {
        paramsId = data[0];
        byte[] temp = FormatUtils.subBytes(data, 1, 4);
        unknow = FormatUtils.byte2Int(temp, 0);
    }

    @Override
    public int getExpectDataLength() {
        return getData().length;
    }
}
