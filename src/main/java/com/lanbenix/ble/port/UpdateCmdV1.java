/*
 * Supplies the V1 header, footer and command bytes to UpdateBaseCmd, taking restart from the
 * shared FrameProtocalData constant and each update step from a fixed byte.
 */
package com.lanbenix.ble.port;

import com.lanbenix.ble.portv2.UpdateBaseCmd;

public class UpdateCmdV1 extends UpdateBaseCmd {

    public UpdateCmdV1() {
        super(IDeviceInterface.V1.HEADER, IDeviceInterface.V1.FOOTER);
    }

    @Override
    public byte getCmdReStart() {
        return FrameProtocalData.IFrameCommandConst.COMMAND_RESTART;
    }

    @Override
    public byte getCmdTestType() {
        return (byte) 0x96;
    }

    @Override
    public byte getCmdUpdateWait() {
        return (byte) 0x98;
    }

    public byte getCmdUpdateStart() {
        return (byte) 0x99;
    }

    public byte getCmdUpdateData() {
        return (byte) 0x9A;
    }

    public byte getCmdUpdateJiaoyan() {
        return (byte) 0x9B;
    }

    public byte getCmdJiaoYanApp() {
        return (byte) 0x9C;
    }

    public byte getGCUCmd1() {
        return (byte) 0x97;
    }

    /**
     * This is the same byte that getCmdTestType returns, so the two cannot be told apart by value
     * alone.
     */
    public byte getGCUCmd2() {
        return (byte) 0x96;
    }

}
