/*
 * Supplies the V2 byte codes for the update command set that UpdateBaseCmd declares, and hands the
 * V2 frame header and footer to that base class so every update frame it builds carries them.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.IDeviceInterface;

public class UpdateCmdV2 extends UpdateBaseCmd {

    public UpdateCmdV2() {
        super(IDeviceInterface.V2.HEADER,IDeviceInterface.V2.FOOTER);
    }

    @Override
    public byte getCmdReStart() {
        // Restart reuses the general V2 frame command constant instead of a literal, so it stays
        // equal to that table's value.
        return FrameProtocalDataV2.IFrameCommandConstV2.COMMAND_RESTART;
    }

    @Override
    public byte getCmdTestType() {
        // getCmdTestType and getGCUCmd2 both return 0x32, so the two getters share one byte.
        return 0x32;
    }

    @Override
    public byte getCmdUpdateWait() {
        return 0x34;
    }

    @Override
    public byte getCmdUpdateStart() {
        return 0x35;
    }

    @Override
    public byte getCmdUpdateData() {
        return 0x36;
    }

    @Override
    public byte getCmdUpdateJiaoyan() {
        return 0x37;
    }

    @Override
    public byte getCmdJiaoYanApp() {
        return 0x38;
    }

    @Override
    public byte getGCUCmd1() {
        return 0x33;
    }

    @Override
    public byte getGCUCmd2() {
        return 0x32;
    }
}
