/*
 * Keeps three user parameter sets and a paramsId that selects the current one. getData sends
 * paramsId and only the selected set, while parseData and getExpectDataLength expect one leading
 * byte and all three sets. Every method here that indexes by paramsId needs it in 0 to 2, or
 * ArrayList.get throws.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.util.FormatUtils;

import java.util.ArrayList;

public class UserParamsFrameDataList extends BaseFrameData implements Cloneable {
    private static final int DEFAULT_DATA_LIST_SIZE = 3;

    public ArrayList<UserParamsFrameData> userFrameDataList = new ArrayList<>(DEFAULT_DATA_LIST_SIZE);
    public byte paramsId;

    UserParamsFrameData currentUserParamsFrameData;

    public UserParamsFrameDataList() {
        userFrameDataList.add(new UserParamsFrameData());
        userFrameDataList.add(new UserParamsFrameData());
        userFrameDataList.add(new UserParamsFrameData());
        // paramsId is still 0 here, so the first set starts as current.
        currentUserParamsFrameData = userFrameDataList.get(paramsId);
    }

    @Override
    public byte[] getData() {
        byte[] paramsIds = new byte[]{paramsId};
        currentUserParamsFrameData = userFrameDataList.get(paramsId);
        return FormatUtils.mergeByteArray(paramsIds, currentUserParamsFrameData.getUserParamsFrameData());
    }

    @Override
    protected void parseData(byte[] data) {
        // The index comes from FrameDataManager's getUserParamsNoFrameData(), and byte 0 of this
        // frame is skipped.
        paramsId = FrameDataManager.getInstance().getUserParamsNoFrameData().paramsId;
        int index = 1;

        userFrameDataList.clear();
        for (int i = 0; i < DEFAULT_DATA_LIST_SIZE; i++) {
            UserParamsFrameData userFrameData = new UserParamsFrameData();

            // Each slice is as long as a fresh set's serialization; with L bytes per set, blocks
            // start at 1, 1+L and 1+2L.
            int expectDatalength = userFrameData.getUserParamsFrameData().length;
            byte[] temp = FormatUtils.subBytes(data, index, expectDatalength);

            userFrameData.parseUserParamsFrameData(temp);

            userFrameDataList.add(userFrameData);

            index += expectDatalength;
        }
        currentUserParamsFrameData = userFrameDataList.get(paramsId);
    }

    public void setIndex(int index) {
        paramsId = (byte) index;
        currentUserParamsFrameData = userFrameDataList.get(paramsId);
    }

    @Override
    public int getExpectDataLength() {
        // One id byte plus three copies of the current set gives 1 + 3L, matching what parseData
        // consumes rather than what getData produces.
        byte[] paramsIds = new byte[]{paramsId};
        currentUserParamsFrameData = userFrameDataList.get(paramsId);
        byte[] temp = FormatUtils.mergeByteArray(paramsIds, currentUserParamsFrameData.getUserParamsFrameData());
        temp = FormatUtils.mergeByteArray(temp, currentUserParamsFrameData.getUserParamsFrameData());
        return FormatUtils.mergeByteArray(temp, currentUserParamsFrameData.getUserParamsFrameData()).length;
    }
}
