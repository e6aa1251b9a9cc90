/*
 * Process-wide singleton that keeps the latest device data and dispatches incoming frames to it.
 * syncDeviceData parses raw bytes as a V1 frame and syncDeviceDataV2 parses them as a V2 frame.
 * Each switches on the command byte and passes the payload to the setData of the matching held
 * object, which replaces its fields only on an exact length match. Unmatched commands are read as
 * replies whose first payload byte shows a success or failure toast. The getters return the shared
 * live objects rather than copies, so a change made by one caller is seen by all.
 */
package com.lanbenix.ble.port;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.ToastUtil;
import com.lanbenix.ble.BleApp;
import com.lanbenix.ble.R;
import com.lanbenix.ble.portv2.AllParams22Data;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.IMU24Data;
import com.lanbenix.ble.portv2.JianShiSuper20Data;
import com.lanbenix.ble.portv2.Mcu26Data;
import com.lanbenix.ble.portv2.User28_29Data;

/***
 * 设备端数据交换管理
 */
public class FrameDataManager {
    private FrameDataManager() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FrameDataManager sInstance = new FrameDataManager();

    public static FrameDataManager getInstance() {
        return sInstance;
    }

    StateFrameData stateFrameData = new StateFrameData();
    UserParamsFrameDataList userParamsFrameDataList = new UserParamsFrameDataList();
    UserParamsNoFrameData userParamsNoFrameData = new UserParamsNoFrameData();
    RCParamsFrameData rcParamsFrameData = new RCParamsFrameData();
    TiGanFrameData tiganFrameData = new TiGanFrameData();
    JiaoZhunData jiaoZhunData = new JiaoZhunData();

    RollDaDuoData rollDaDuoData = new RollDaDuoData();

    public RollDaDuoData getRollDaDuoData() {
        return rollDaDuoData;
    }

    public RCParamsFrameData getRcParamsFrameData() {
        return rcParamsFrameData;
    }

    /**
     * Returns the list's currentUserParamsFrameData field, whose selection is controlled by the
     * list itself.
     */
    public UserParamsFrameData getUserParamsFrameData() {
        return userParamsFrameDataList.currentUserParamsFrameData;
    }

    public UserParamsFrameDataList getUserParamsFrameDataList() {
        return userParamsFrameDataList;
    }

    /**
     * Updates both the number held for the selection frame and the list's index, keeping the two
     * in step. The int is narrowed to a byte, so only its low 8 bits reach paramsId; for example,
     * 257 becomes 1.
     */
    public void setUserParamsFrameDataIndex(int valueInt) {
        userParamsNoFrameData.paramsId = (byte) valueInt;
        userParamsFrameDataList.setIndex(valueInt);

    }

    public JiaoZhunData getJiaoZhunData() {
        return jiaoZhunData;
    }

    public StateFrameData getStateFrameData() {
        return stateFrameData;
    }

    public UserParamsNoFrameData getUserParamsNoFrameData() {
        return userParamsNoFrameData;
    }

    public TiGanFrameData getTiganFrameData() {
        return tiganFrameData;
    }


    /**
     * Null until a COMMAND_GET_BLUETOOTH_SN reply arrives. It is then set from the raw payload
     * bytes, decoded with the platform default charset.
     */
    String Device_SN;

    public String getDevice_SN() {
        return Device_SN;
    }


    //V2


    AllParams22Data allParams22Data = new AllParams22Data();
    User28_29Data user28Data = new User28_29Data();
    IMU24Data imu24Data = new IMU24Data();
    JianShiSuper20Data jianShiSuper20Data = new JianShiSuper20Data();

    Mcu26Data mcu26Data = new Mcu26Data();

    public AllParams22Data getAllParams22Data() {
        return allParams22Data;
    }

    public User28_29Data getUser28Data() {
        return user28Data;
    }

    public IMU24Data getImu24Data() {
        return imu24Data;
    }

    public JianShiSuper20Data getJianShiSuper20Data() {
        return jianShiSuper20Data;
    }

    public Mcu26Data getMcu26Data() {
        return mcu26Data;
    }

    //交换保存数据
    public boolean syncDeviceData(byte[] tempFrameData) {

        // A fresh frame object is created on each call, so nothing from one parse carries into the
        // next.
        FrameProtocalData tempProtocalData = new FrameProtocalDataV1();

        //解析
        tempProtocalData.setValue(tempFrameData);

        // If setValue rejected the frame as too short, command keeps its default 0, which matches
        // no case, and data is empty, so the default branch only logs.
        byte command = tempProtocalData.command;
        byte[] data = tempProtocalData.data;

        switch (command) {
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_STATE: {

                stateFrameData.setData(data);

            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_USER_PARAMS: {

                userParamsFrameDataList.setData(data);

            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO: {

                userParamsNoFrameData.setData(data);

            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_RC_PARAMS: {

                rcParamsFrameData.setData(data);

            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_BLUETOOTH_SN: {
                // There is no length check here; an empty payload gives an empty string.
                Device_SN = new String(data);
            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_TIGAN_PARAMS: {

                tiganFrameData.setData(data);
            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_GET_ROLL_DADUO: {

                rollDaDuoData.setData(data);

            }
            break;
            case FrameProtocalData.IFrameCommandConst.COMMAND_JIAOZHUN: {
                jiaoZhunData.setData(data);

                // The toast is shown whether or not setData accepted the payload length.
                ToastUtil.showShort(BleApp.getInstance(), R.string.lingweiweizhiyihuoqu);
            }
            break;

            // Unmatched commands are treated as replies; a first byte other than OK or ERR is only
            // logged.
            default: {

                // After setValue, data is never null, but this check also catches empty payloads,
                // such as a frame whose length field is 0.
                if (data == null || data.length == 0) {
                    LogUtil.i("同步数据未匹配成功cmd:" + command + " 数据段为空");
                    break;
                }
                // The byte is compared with int constants after sign extension, so 0x00 and 0x01
                // match, while a byte such as 0xFF reads as -1 and goes to the log.
                byte subcmd = data[0];
                if (subcmd == IDeviceInterface.IResponse.RESPONSE_OK) {
                    ToastUtil.showShort(BleApp.getInstance(), R.string.success);
                } else if (subcmd == IDeviceInterface.IResponse.RESPONSE_ERR) {
                    ToastUtil.showShort(BleApp.getInstance(), R.string.fail);
                } else {
                    LogUtil.i("同步数据未匹配成功cmd:" + command + " 数据段首字节:" + subcmd);
                }

            }
            break;
        }


        return true;
    }


    //交换保存数据
    public boolean syncDeviceDataV2(byte[] tempFrameData) {

        // Same flow as syncDeviceData, but with the V2 frame class and the V2 command constants.
        FrameProtocalDataV2 tempProtocalData = new FrameProtocalDataV2();

        //解析
        tempProtocalData.setValue(tempFrameData);

        byte command = tempProtocalData.command;
        byte[] data = tempProtocalData.data;
        switch (command) {

            case FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_GET_ALL_PARAMS: {
                allParams22Data.setData(data);
            }
            break;
            case FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_GET_USER_PARAMS: {
                user28Data.setData(data);

            }
            break;

            case FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_GET_IMU_PARAMS: {
                imu24Data.setData(data);
            }
            break;
            case FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER: {
                jianShiSuper20Data.setData(data);

            }
            break;
            case FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_GET_MCU_PARAMS: {
                mcu26Data.setData(data);

            }
            break;
            default: {

                if (data == null || data.length == 0) {
                    LogUtil.i("同步数据未匹配成功cmd:" + command + " 数据段为空");
                    break;
                }
                byte subcmd = data[0];
                if (subcmd == IDeviceInterface.IResponse.RESPONSE_OK) {
                    ToastUtil.showShort(BleApp.getInstance(), R.string.success);
                } else if (subcmd == IDeviceInterface.IResponse.RESPONSE_ERR) {
                    ToastUtil.showShort(BleApp.getInstance(), R.string.fail);
                } else {
                    LogUtil.i("同步数据未匹配成功cmd:" + command + " 数据段首字节:" + subcmd);
                }

            }
            break;
        }


        // Always true: neither sync method reports parse or length failures to its caller.
        return true;
    }

}
