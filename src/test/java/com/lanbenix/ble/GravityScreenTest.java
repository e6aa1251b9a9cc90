/*
 * Drives the product screen for Gravity end to end under Robolectric, with a Gimbal object on the
 * far side of the Bluetooth link and the host prepared by AndroidHost. Each test gets a new host
 * and gimbal from setUp and reaches the screen through Screens, which clicks the app's own views.
 * It then checks what the gimbal heard: command numbers from commands(), stored bytes from held
 * and the last payloads from lastData. It also checks what the screen shows and which toasts
 * appeared. Time moves only when a test passes it, so every wait is an explicit AndroidHost.pass,
 * poll, settle or waitFor.
 */
package com.lanbenix.ble;

import static com.lanbenix.ble.Screens.choose;
import static com.lanbenix.ble.Screens.click;
import static com.lanbenix.ble.Screens.connect;
import static com.lanbenix.ble.Screens.lastData;
import static com.lanbenix.ble.Screens.openProduct;
import static com.lanbenix.ble.Screens.pick;
import static com.lanbenix.ble.Screens.poll;
import static com.lanbenix.ble.Screens.sentBy;
import static com.lanbenix.ble.Screens.shownPage;
import static com.lanbenix.ble.Screens.shownValue;
import static com.lanbenix.ble.Screens.toasted;
import static com.lanbenix.ble.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetro.common.ble.DJBleService;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.fragment.ProductDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The V1 screen against a stand-in Gravity gimbal. */
@RunWith(RobolectricTestRunner.class)
public class GravityScreenTest {

    private Gimbal gimbal;

    @Before
    public void setUp() {
        // The host comes first: start turns Bluetooth on, grants the permissions and creates
        // DJBleService, and only then is the gimbal made.
        AndroidHost.start();
        gimbal = new Gimbal("LANBENIX-0001");
    }

    @After
    public void tearDown() {
        // The gimbal is switched off before the host stops, so it is gone before the screens and
        // the service are destroyed.
        gimbal.switchOff();
        AndroidHost.stop();
    }

    @Test
    public void withNoGimbalTheScanEndsInNoDeviceFound() {
        Activity screen = openProduct("Gravity");
        // openProduct has already passed 500 ms, so no toast at 19.5 s after the screen opened but
        // one by 21 s places the no_device_found toast between those two times.
        AndroidHost.pass(19000);
        assertFalse(toasted(R.string.no_device_found));
        AndroidHost.pass(1500);
        assertTrue(toasted(R.string.no_device_found));
        // With nothing connected, the status line must read no_conn.
        assertEquals(screen.getString(R.string.no_conn), ((TextView) screen.findViewById(R.id.tv_imu_value)).getText());
    }

    @Test
    public void aGimbalWithoutFfe0IsClosedWithItsToast() {
        gimbal.link = Gimbal.Link.NO_FFE0;
        gimbal.switchOn();
        openProduct("Gravity");
        // The 1.5 s here, on top of openProduct's 500 ms, is enough for the missing service to be
        // reported; the link must then be fully down, with no connected device and no
        // notifications left on.
        AndroidHost.pass(1500);
        assertTrue(toasted(R.string.no_service_found));
        assertFalse(DJBleService.getInstance().isConnectedDevice());
        assertFalse(gimbal.notifying);
    }

    @Test
    public void aConnectThatNeverCompletesIsClosedByTheTimeout() {
        gimbal.link = Gimbal.Link.NEVER_CONNECTS;
        gimbal.switchOn();
        openProduct("Gravity");
        // After 1 s the service must still report a connect in progress; 10 s later, 11.5 s after
        // the screen opened, both the timeout toast and the close toast must have shown.
        AndroidHost.pass(1000);
        assertTrue(DJBleService.getInstance().isConnectingDevice());
        AndroidHost.pass(10000);
        assertTrue(toasted(R.string.timeout));
        assertTrue(toasted(R.string.connect_device_close));
    }

    @Test
    public void pollingShowsTheImuTemperatureAndTheSignalLevel() {
        Activity screen = connect(gimbal);
        // containsAll only asks that these five commands were heard during connecting and the
        // first poll, in any order and among any others.
        assertTrue(gimbal.commands().containsAll(Arrays.asList(21, 30, 36, 38, 39)));
        TextView status = screen.findViewById(R.id.tv_imu_value);
        ImageView signal = screen.findViewById(R.id.iv_rssi);

        // Temperature 50 with RSSI -45 gives the wenduguogao text and signal level 5; 20 with -85
        // gives wenduguodi and level 1, each read after one 2-second poll.
        gimbal.state.wendu_imu = 50;
        gimbal.setRssi(-45);
        poll(gimbal);
        assertEquals(screen.getString(R.string.wenduguogao), status.getText());
        assertEquals(5, signal.getDrawable().getLevel());

        gimbal.state.wendu_imu = 20;
        gimbal.setRssi(-85);
        poll(gimbal);
        assertEquals(screen.getString(R.string.wenduguodi), status.getText());
        assertEquals(1, signal.getDrawable().getLevel());
    }

    @Test
    public void mainPageSelectsAParameterSetAndAMode() {
        Activity screen = connect(gimbal);
        ProductDetailFragment main = (ProductDetailFragment) shownPage(screen);
        // Cloned so that the later comparison uses the bytes as they were before the pick, even if
        // held hands back an array that the gimbal keeps updating.
        byte[] sets = gimbal.held(28).clone();
        // Choosing left_side_2 from select_params sends 31, 29, 30 and 28 in that order, and
        // leaves 1 in the first byte held for 30.
        assertEquals(Arrays.asList(31, 29, 30, 28), sentBy(gimbal,
                () -> click(screen, R.string.select_params), () -> choose(R.string.left_side_2)));
        assertEquals(1, gimbal.held(30)[0]);
        // the first pick writes back the gimbal's own set, asked for when the link came up
        assertArrayEquals(sets, gimbal.held(28));

        // The mode dialog is opened through the fragment instead of by a click; choosing
        // shouti_mode and letting the gimbal settle must leave mode 2.
        main.showRightDialog(screen);
        choose(R.string.shouti_mode);
        gimbal.settle();
        assertEquals(2, gimbal.mode);
    }

    @Test
    public void motorPagePickSendsTheSetAndShowsItBack() {
        Activity screen = connect(gimbal);
        click(screen, R.string.dianji);
        gimbal.settle();
        View power = screen.findViewById(R.id.fuyangzhou_lidu_value);
        // Picking wheel index 80 sends 29, 30 and then 28, and the control then shows 80, so for
        // this wheel the index and the shown value are the same.
        assertEquals(Arrays.asList(29, 30, 28), sentBy(gimbal, () -> pick(power, 80)));
        // set 0 starts with the roll, pitch and yaw power
        assertEquals(80, gimbal.held(28)[2]);
        assertEquals("80", shownValue(power));
    }

    @Test
    public void followPageSendsItsValuesAndKeepsTheSetName() {
        Activity screen = connect(gimbal);
        click(screen, R.string.suidong_params);
        gimbal.settle();
        // The pitch value goes out as 29, 30, 28, while the roll value in the same row goes out as
        // 40 then 39 and leaves 3 in the first byte held for 39.
        assertEquals(Arrays.asList(29, 30, 28),
                sentBy(gimbal, () -> pick(screen.findViewById(R.id.fuyangzhou_suidongsiqu_value), 12)));
        assertEquals(Arrays.asList(40, 39),
                sentBy(gimbal, () -> pick(screen.findViewById(R.id.henggunzhou_suidongsiqu_value), 13)));
        assertEquals(3, gimbal.held(39)[0]);

        // Three saves follow: an empty name, the new name Outdoor, whose success toast is awaited
        // with waitFor because that also lets real time pass, and the name of a built-in set,
        // which must toast yicunzaicanshu.
        EditText name = screen.findViewById(R.id.edt_params_name);
        name.setText("");
        screen.findViewById(R.id.btn_save).performClick();
        name.setText("Outdoor");
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(() -> toasted(R.string.baocunchenggong));
        name.setText(screen.getString(R.string.left_side_2));
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(toasted(R.string.yicunzaicanshu));

        // A second screen reads the names back, again only after waitFor, and must list Outdoor
        // ahead of left_side_2 and left_side_3.
        ProductDetailActivity again = (ProductDetailActivity) openProduct("Gravity");
        waitFor(() -> !again.getLocalUserParamsNames().isEmpty());
        assertEquals(Arrays.asList("Outdoor", screen.getString(R.string.left_side_2),
                screen.getString(R.string.left_side_3)), again.getLocalUserParamsNames());
    }

    @Test
    public void remotePageSendsAnglesLocksAndPlays() {
        Activity screen = connect(gimbal);
        click(screen, R.string.yaokong_set);
        gimbal.settle();
        View pitchLeft = screen.findViewById(R.id.fuyangzhou_jiaoduxianwei_l_value);
        assertEquals(Arrays.asList(33, 32), sentBy(gimbal, () -> pick(pitchLeft, 170)));
        // The byte at offset 7 held for 32 is signed, so & 0xFF turns it back into 170; this is
        // the same offset at which FrameProtocolTest puts the pitch left angle.
        assertEquals(170, gimbal.held(32)[7] & 0xFF);
        assertEquals("170", shownValue(pitchLeft));
        View pitchSpeed = screen.findViewById(R.id.fuyangzhou_yaokongsudu_value);
        sentBy(gimbal, () -> pick(pitchSpeed, 3));
        assertEquals("3", shownValue(pitchSpeed));

        // The pitch lock click must set byte 1 held for 32 to 1 and mark the lock view selected;
        // the yaw play click must leave a single byte, 2, as the last payload for 51.
        screen.findViewById(R.id.fuyangzhou_params_test_lock).performClick();
        gimbal.settle();
        assertEquals(1, gimbal.held(32)[1]);
        assertTrue(screen.findViewById(R.id.fuyangzhou_params_test_lock).isSelected());

        screen.findViewById(R.id.hangxiangzhou_params_test_play).performClick();
        gimbal.settle();
        assertArrayEquals(new byte[]{2}, lastData(gimbal, 51));
    }

    @Test
    public void calibrationPageRefusesCalibratingWhileTheMotorsRun() {
        Activity screen = connect(gimbal);
        click(screen, R.string.jiaozhun);
        gimbal.settle();
        // The shown value must equal the int that FormatUtils.byte2Int reads from offset 0 of the
        // bytes held for 55.
        String zeroPosition = FormatUtils.byte2Int(gimbal.held(55), 0) + "";
        assertEquals(zeroPosition, ((TextView) screen.findViewById(R.id.tv_jiaozhun_value)).getText().toString());
        View power = screen.findViewById(R.id.btn_power);
        assertTrue(power.isSelected());
        Runnable gyro = () -> screen.findViewById(R.id.jiaozhun_gyro).performClick();
        Runnable zero = () -> screen.findViewById(R.id.jiaozhun_zero).performClick();
        // With btn_power selected, gyro and then zero reach the gimbal as 100, 114 and 21.
        assertEquals(Arrays.asList(100, 114, 21), sentBy(gimbal, gyro, zero));

        // Clicking power sends 110 with payload 1 and deselects it; after that the same two clicks
        // send nothing and show qingxianguanbidianji instead.
        power.performClick();
        gimbal.settle();
        assertArrayEquals(new byte[]{1}, lastData(gimbal, 110));
        assertFalse(power.isSelected());
        assertEquals(Arrays.asList(), sentBy(gimbal, gyro, zero));
        assertTrue(toasted(R.string.qingxianguanbidianji));

        // These two clicks send 110, 21 and 52; lastData takes the latest 110 heard, which comes
        // from the tv_zidongtiaocan click, and its payload must be 4.
        assertEquals(Arrays.asList(110, 21, 52), sentBy(gimbal,
                () -> screen.findViewById(R.id.tv_zidongtiaocan).performClick(),
                () -> screen.findViewById(R.id.tv_reset).performClick()));
        assertArrayEquals(new byte[]{4}, lastData(gimbal, 110));
    }

    @Test
    public void bluetoothOffUnbindsTheServiceAndOnBindsItAgain() {
        Activity screen = connect(gimbal);
        // The adapter is switched before the broadcast so that its state matches the intent, and
        // the 100 ms afterwards lets the receivers run on the main looper.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AndroidHost.pass(100);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AndroidHost.pass(100);
        // After Bluetooth comes back there is again one bound connection, and the single unbind
        // from the off step is still on record.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
