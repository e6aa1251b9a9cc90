/*
 * Feeds a frame to a product screen in pieces through onCharacteristicChanged on "ffe1", the way
 * notifications arrive, then reads the decoded field back from FrameDataManager. The frames are
 * built with the V1 and V2 protocol classes, so the test checks only the joining of pieces. A new
 * header must drop a half-received frame, and a tail with no header must be ignored.
 */
package com.lanbenix.ble;

import static com.lanbenix.ble.Screens.openProduct;
import static org.junit.Assert.assertEquals;

import com.jaltetro.common.ble.IServiceCallback;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.port.StateFrameData;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.JianShiSuper20Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** How the product screens join notify packets into frames. */
@RunWith(RobolectricTestRunner.class)
public class FrameJoiningTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @After
    public void tearDown() {
        AndroidHost.stop();
    }

    private static byte[] monitorFrame(int wendu) {
        // Only wendu is set, so giving each frame a different wendu shows which frame was decoded.
        JianShiSuper20Data monitor = new JianShiSuper20Data();
        monitor.wendu = (short) wendu;
        return new FrameProtocalDataV2((byte) 0x14, monitor).getFullFrameData();
    }

    private static void notify(IServiceCallback screen, byte[] frame, int from, int to) {
        // Each piece is a copy of one slice of the frame, delivered with null gatt arguments.
        // pass(10) lets the posted handling run before the next piece arrives.
        screen.onCharacteristicChanged(null, null, "ffe1", Arrays.copyOfRange(frame, from, to));
        AndroidHost.pass(10);
    }

    private static int wendu() {
        return FrameDataManager.getInstance().getJianShiSuper20Data().wendu;
    }

    @Test
    public void packetsSplitAnywhereJoinIntoOneFrame() {
        IServiceCallback v2 = (IServiceCallback) openProduct("Gravity G1");
        byte[] frame = monitorFrame(4100);
        // Uneven cuts at 5 and 31 mean the joiner cannot assume packets of a fixed size.
        notify(v2, frame, 0, 5);
        notify(v2, frame, 5, 31);
        notify(v2, frame, 31, frame.length);
        assertEquals(4100, wendu());

        StateFrameData state = new StateFrameData();
        state.wendu_imu = 47;
        byte[] v1Frame = new FrameProtocalDataV1((byte) 21, state).getFullFrameData();
        IServiceCallback v1 = (IServiceCallback) openProduct("Gravity");
        // The V1 frame is cut at 20, and its wendu_imu of 47 must arrive whole in
        // FrameDataManager's separate state frame.
        notify(v1, v1Frame, 0, 20);
        notify(v1, v1Frame, 20, v1Frame.length);
        assertEquals(47, FrameDataManager.getInstance().getStateFrameData().wendu_imu);
    }

    @Test
    public void aNewHeaderDropsAHalfFrameAndAContinuationWithoutOneIsDropped() {
        IServiceCallback v2 = (IServiceCallback) openProduct("Gravity G1");
        byte[] dropped = monitorFrame(3000);
        byte[] kept = monitorFrame(4200);
        // The first 20 bytes of the 3000 frame are left unfinished, and the 4200 frame's header
        // that follows must replace them, so 4200 is what gets read.
        notify(v2, dropped, 0, 20);
        notify(v2, kept, 0, 20);
        notify(v2, kept, 20, kept.length);
        assertEquals(4200, wendu());

        byte[] orphan = monitorFrame(3300);
        // A tail with no header must leave the last value, 4200, in place.
        notify(v2, orphan, 20, orphan.length);
        assertEquals(4200, wendu());
    }
}
