/*
 * Runs firmware updates end to end. A FirmwareServer serves files from a temporary folder at the
 * address placed in the firmware.server property, and a Gimbal object answers the app's commands
 * and keeps the firmware it receives. Each test publishes files, connects, taps an update control
 * and waits until UpdateController reports no update running. It then checks toasts, dialogs and
 * the received bytes. Server faults (a cut download, an odd version answer, no server) and device
 * faults (a failure result, a failed check, silence) each get their own test.
 */
package com.lanbenix.ble;

import static com.lanbenix.ble.Screens.click;
import static com.lanbenix.ble.Screens.connect;
import static com.lanbenix.ble.Screens.heardSince;
import static com.lanbenix.ble.Screens.poll;
import static com.lanbenix.ble.Screens.toasted;
import static com.lanbenix.ble.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltetro.common.ui.MyProgressDialog;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.StateFrameData;
import com.lanbenix.ble.portv2.JianShiSuper20Data;
import com.lanbenix.ble.portv2.UpdateController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/** Firmware update of both gimbals, from the firmware server stand-in over the gimbal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FirmwareServer server;
    private Gimbal gimbal;

    @Before
    public void setUp() throws IOException {
        AndroidHost.start();
        server = new FirmwareServer(folder.getRoot());
        // The screens opened later use this address, so it is set before any screen opens and
        // cleared in tearDown.
        System.setProperty("firmware.server", server.address());
    }

    @After
    public void tearDown() {
        // gimbal stays null when a test never connected, so it is switched off only when it was
        // set.
        if (gimbal != null) {
            gimbal.switchOff();
        }
        AndroidHost.stop();
        server.stop();
        System.clearProperty("firmware.server");
    }

    /** Puts a firmware file on the server, and drops the phone's copy of an earlier download. */
    private byte[] publish(String device, String file, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with the size makes each file's bytes the same on every run, and files of
        // different sizes differ.
        new Random(size).nextBytes(bytes);
        File target = new File(folder.getRoot(), device + "/" + file);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), bytes);
        // The version is the text between _V and .bin. For example, LANBENIX_TG20_GCU_V1.10.bin
        // gives 1.10, so the copy deleted is /sdcard/lanbenix/G1_1.10.
        String version = file.replaceAll(".*_V(.*)\\.bin", "$1");
        new File("/sdcard/lanbenix/" + device + "_" + version).delete();
        return bytes;
    }

    /** Connects to a G1 gimbal at version 1.00 and opens its update page. */
    private Activity g1UpdatePage() {
        gimbal = new Gimbal("LANBENIX20-0001");
        Activity screen = connect(gimbal);
        click(screen, R.string.gujianshengji);
        return screen;
    }

    private void update(Activity screen, int control) {
        // Taps the control and blocks until no update is running, then calls gimbal.settle()
        // before any check reads the gimbal.
        screen.findViewById(control).performClick();
        waitFor(() -> !UpdateController.getInstance().isUpdating());
        gimbal.settle();
    }

    @Test
    public void g1DownloadsTheNewerFirmwareAndSendsItWholeThoughTappedTwice() throws IOException {
        // Two versions are published, but only V1.10 is newer than 1.00, so its 2500 bytes must be
        // what the gimbal ends up holding.
        publish("G1", "LANBENIX_TG20_GCU_V0.90.bin", 700);
        byte[] firmware = publish("G1", "LANBENIX_TG20_GCU_V1.10.bin", 2500);
        Activity screen = g1UpdatePage();
        // This tap and the one inside update make a double tap, and the gimbal must still end with
        // the whole file.
        screen.findViewById(R.id.rly_update).performClick();
        update(screen, R.id.rly_update);
        assertTrue(toasted(R.string.shengjichenggong));
        assertArrayEquals(firmware, gimbal.firmware);
        // The first dialog shown must be the progress dialog, and the latest dialog must be closed
        // by the end.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof MyProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // mark is the number of commands heard so far, so the poll after the update is checked on
        // its own and must include 0x14.
        int mark = gimbal.heard.size();
        poll(gimbal);
        assertTrue(heardSince(gimbal, mark).contains(0x14));
    }

    @Test
    public void aDownloadThatBreaksOffIsNotFlashedThenOrLater() throws IOException {
        byte[] firmware = publish("G1", "LANBENIX_TG20_GCU_V1.10.bin", 2500);
        Activity screen = g1UpdatePage();
        // With cutAfter at 1000 the 2500-byte download breaks off and no success toast may show.
        // Setting it to -1 lets the second try run, and that try must flash the full file, not the
        // broken one.
        server.cutAfter = 1000;
        update(screen, R.id.rly_update);
        assertFalse(toasted(R.string.shengjichenggong));
        server.cutAfter = -1;
        update(screen, R.id.rly_update);
        assertTrue(toasted(R.string.shengjichenggong));
        assertArrayEquals(firmware, gimbal.firmware);
    }

    @Test
    public void aFailedCheckSendsTheFirmwareAgainFromItsStart() throws IOException {
        byte[] firmware = publish("G1", "LANBENIX_TG20_GCU_V1.10.bin", 2500);
        Activity screen = g1UpdatePage();
        gimbal.failOnce.add((byte) 0x37);
        update(screen, R.id.rly_update);
        List<Integer> commands = gimbal.commands();
        // The command after the failed 0x37 must be 0x36 carrying 1024 + 6 bytes, with the value 0
        // at its start. This shows the firmware being sent again from its first block.
        int resent = commands.indexOf(0x37) + 1;
        assertEquals(0x36, (int) commands.get(resent));
        assertEquals(0, FormatUtils.byte2Int(gimbal.heard.get(resent).data, 0));
        assertEquals(1024 + 6, gimbal.heard.get(resent).data.length);
        assertTrue(toasted(R.string.shengjichenggong));
        assertArrayEquals(firmware, gimbal.firmware);
    }

    @Test
    public void gravityUpdatesFromTheCalibrationPage() throws IOException {
        // The Gravity gimbal takes TG50 file names and updates through tv_update on the
        // calibration page, which is opened by R.string.jiaozhun.
        byte[] firmware = publish("Gravity", "TG50_GCU_V1.10.bin", 1500);
        gimbal = new Gimbal("LANBENIX-0001");
        Activity screen = connect(gimbal);
        click(screen, R.string.jiaozhun);
        gimbal.settle();
        update(screen, R.id.tv_update);
        assertTrue(toasted(R.string.shengjichenggong));
        assertArrayEquals(firmware, gimbal.firmware);
    }

    @Test
    public void noNewerVersionNeedsNoUpdate() throws IOException {
        // A published 1.00 equals the gimbal's version, so the literal no-update toast must show
        // and command 0x32 must not be heard after mark.
        publish("G1", "LANBENIX_TG20_GCU_V1.00.bin", 100);
        Activity screen = g1UpdatePage();
        int mark = gimbal.heard.size();
        update(screen, R.id.rly_update);
        assertTrue(ShadowToast.showedToast("无需更新升级固件"));
        assertFalse(heardSince(gimbal, mark).contains(0x32));
    }

    @Test
    public void aStepAnsweredWithFailureEndsInItsToast() throws IOException {
        publish("G1", "LANBENIX_TG20_GCU_V1.10.bin", 100);
        Activity screen = g1UpdatePage();
        // The gimbal answers 0x35 with result byte 1, which must end in the cachuxinpianshibai
        // toast and no success toast.
        gimbal.results.put((byte) 0x35, (byte) 1);
        update(screen, R.id.rly_update);
        assertTrue(toasted(R.string.cachuxinpianshibai));
        assertFalse(toasted(R.string.shengjichenggong));
    }

    @Test
    public void aSilentDeviceEndsInTheTimeoutToast() throws IOException {
        publish("G1", "LANBENIX_TG20_GCU_V1.10.bin", 100);
        Activity screen = g1UpdatePage();
        // With 0x01 left unanswered, the update must still be running once that command is heard.
        // After 11000 of AndroidHost time it must stop with the chongqishebeishibai toast.
        gimbal.silentTo.add((byte) 0x01);
        screen.findViewById(R.id.rly_update).performClick();
        waitFor(() -> gimbal.commands().contains(0x01));
        assertTrue(UpdateController.getInstance().isUpdating());
        AndroidHost.pass(11000);
        assertTrue(toasted(R.string.chongqishebeishibai));
        assertFalse(UpdateController.getInstance().isUpdating());
    }

    @Test
    public void withNoServerOrNoVersionNumberTheProgressCloses() {
        // The address here has no firmware server behind it. Both this case and an HTML version
        // answer must still close the progress dialog.
        System.setProperty("firmware.server", "http://127.0.0.1:9");
        Activity screen = g1UpdatePage();
        update(screen, R.id.rly_update);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        System.setProperty("firmware.server", server.address());
        server.versionAnswer = "<html>busy</html>";
        update(screen, R.id.rly_update);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void needUpdateComparesInHundredths() {
        // StateFrameData holds the version in hundredths, so 123 means 1.23: an offered 1.23 is
        // not newer but 1.24 is. JianShiSuper20Data behaves the same way, and an older 1.2 is not
        // newer either.
        StateFrameData v1 = new StateFrameData();
        v1.version = 123;
        assertFalse(v1.needUpdate(1.23f));
        assertTrue(v1.needUpdate(1.24f));
        JianShiSuper20Data v2 = new JianShiSuper20Data();
        v2.version = 123;
        assertFalse(v2.needUpdate(1.2f));
        assertFalse(v2.needUpdate(1.23f));
        assertTrue(v2.needUpdate(1.24f));
    }
}
