/*
 * Extends the V1 frame protocol so that the given UpdateBaseCmd resolves command names;
 * getCommandName dereferences it, so it must be set before names are requested.
 */
package com.lanbenix.ble.port;

import com.lanbenix.ble.portv2.UpdateBaseCmd;

public class UpdateProtocalDataV1 extends FrameProtocalDataV1 {

    public UpdateBaseCmd updateCmdV1;

    public UpdateProtocalDataV1(byte command, BaseFrameData framedata, UpdateBaseCmd cmdV1) {
        super(command, framedata);
        this.updateCmdV1 = cmdV1;
    }

    public UpdateProtocalDataV1(UpdateBaseCmd cmdV1) {
        this.updateCmdV1 = cmdV1;
    }

    @Override
    public String getCommandName(byte cmd) {
        return updateCmdV1.getCommandName(cmd);
    }
}
