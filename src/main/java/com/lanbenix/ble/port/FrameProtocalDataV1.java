/*
 * V1 frame type: fixes the header to "GTie" and the footer to "ByEnd", and maps V1 command bytes
 * to Chinese names used in the frame logs. The no-argument constructor prepares an empty frame for
 * setValue to fill from received bytes. The two-argument constructor builds an outgoing frame
 * whose payload, length and checksum come from the given BaseFrameData.
 */
package com.lanbenix.ble.port;

/// <summary>
/// 帧命令
/// </summary>
public class FrameProtocalDataV1 extends FrameProtocalData {

    public FrameProtocalDataV1() {
        // The parser's fixed offsets assume a 4-byte header and a 5-byte footer.
        super(IDeviceInterface.V1.HEADER, IDeviceInterface.V1.FOOTER);
    }

    /**
     * data must not be null, because the superclass constructor calls getData on it straight away.
     */
    public FrameProtocalDataV1(byte command, BaseFrameData data) {
        super(IDeviceInterface.V1.HEADER, IDeviceInterface.V1.FOOTER, command, data);
    }


    /**
     * 获取命令名称
     *
     * @param command 命令编号
     * @return 命令名称
     */
    @Override
    public String getCommandName(byte command) {

        // The names are used only for log output. Any code not listed returns "unknow", including
        // COMMAND_JIAOZHUN (0x37), which syncDeviceData does handle.
        String commandName = "unknow";

        switch (command) {

            case IFrameCommandConst.COMMAND_GET_STATE:
                commandName = "获取状态数据";
                break;
            case IFrameCommandConst.COMMAND_GET_USER_PARAMS:
                commandName = "获取用户参数";
                break;
            case IFrameCommandConst.COMMAND_SET_USER_PARAMS:
                commandName = "设置用户参数";
                break;
            case IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO:
                commandName = "获取用户参数选择编号";
                break;
            case IFrameCommandConst.COMMAND_SET_USER_PARAMS_NO:
                commandName = "设置用户参数选择编号";
                break;
            case IFrameCommandConst.COMMAND_SET_RC_PARAMS:
                commandName = "设置RC参数";
                break;
            case IFrameCommandConst.COMMAND_GET_RC_PARAMS:
                commandName = "获取RC参数";
                break;

            case IFrameCommandConst.COMMAND_GET_TIGAN_PARAMS:
                commandName = "获取体感参数";
                break;

            case IFrameCommandConst.COMMAND_TEST_CONNECTION:
                commandName = "测试连接";
                break;

            case IFrameCommandConst.COMMAND_GET_BLUETOOTH_SN:
                commandName = "获取蓝牙SN";
                break;

            case IFrameCommandConst.COMMAND_RESTART:
                commandName = "重启";
                break;

            case IFrameCommandConst.COMMAND_QUERY_VERSION:
                commandName = "查询版本";
                break;

            // COMMAND_GET_IMU (0x18) has a name here but no case in syncDeviceData, so its replies
            // go through the default reply handling.
            case IFrameCommandConst.COMMAND_GET_IMU:
                commandName = "获取IMU参数";
                break;

            case IFrameCommandConst.COMMAND_GET_ROLL_DADUO:
                commandName = "获取Roll打舵补偿";
                break;

            case IFrameCommandConst.COMMAND_SET_ROLL_DADUO:
                commandName = "设置Roll打舵补偿";
                break;

            case IFrameCommandConst.COMMAND_TEST_RC_JIAODU_LIMIT:
                commandName = "测试RC角度限制";
                break;
            case IFrameCommandConst.COMMAND_RESET_PARAMS:
                commandName = "恢复电机默认参数";
                break;
            case IFrameCommandConst.COMMAND_SET_DIANJI_DEFAULT_MODE:
                commandName = "设置电机默认模式";

                break;
            case IFrameCommandConst.COMMAND_SET_DIANJI_STATE:
                commandName = "设置电机状态";

                break;

            case IFrameCommandConst.COMMAND_JIAOZHUN_GYRO:
                commandName = "校准陀螺仪";
                break;

            case IFrameCommandConst.COMMAND_JIAOZHUN_JIASU:
                commandName = "校准加速度计";
                break;

            case IFrameCommandConst.COMMAND_JIAOZHUN_ZERO:
                commandName = "0位校准";
                break;

            default:
                commandName = "unknow";
                break;
        }


        return commandName;
    }


}
