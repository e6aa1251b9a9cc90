/*
 * A V2 frame whose command names are looked up through the UpdateBaseCmd it holds rather than
 * through the parent frame's own naming.
 */
package com.lanbenix.ble.portv2;

import com.lanbenix.ble.port.BaseFrameData;

public class UpdateProtocalDataV2 extends FrameProtocalDataV2 {

    public UpdateBaseCmd updateCmdV2;

    public UpdateProtocalDataV2(byte command, BaseFrameData frameData, UpdateBaseCmd updateCmdV2) {
        super(command, frameData);
        this.updateCmdV2 = updateCmdV2;
    }

    public UpdateProtocalDataV2(UpdateBaseCmd updateCmdV2) {
        // The command and frame data are left to the parent's no-argument constructor here.
        this.updateCmdV2 = updateCmdV2;
    }

    @Override
    public String getCommandName(byte command) {
        // A null updateCmdV2 makes this throw NullPointerException on the first name lookup.
        return updateCmdV2.getCommandName(command);
    }
}
