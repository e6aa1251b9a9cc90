/*
 * Exercises the V2 product screen connected to a Gimbal named LANBENIX20-0001. It covers
 * connecting and status polling, the main page's auto tune and its mode and parameter set choices,
 * the dianji, suidong_params and jiaozhun pages, and the update page's reset. The Screens helpers
 * connect, click, choose and pick drive the UI, while sentBy, lastData and held read what the
 * gimbal received. Most checks are therefore the command numbers that a UI action sends, in order.
 */
package com.lanbenix.ble;

import static com.lanbenix.ble.Screens.choose;
import static com.lanbenix.ble.Screens.click;
import static com.lanbenix.ble.Screens.connect;
import static com.lanbenix.ble.Screens.lastData;
import static com.lanbenix.ble.Screens.pick;
import static com.lanbenix.ble.Screens.poll;
import static com.lanbenix.ble.Screens.sentBy;
import static com.lanbenix.ble.Screens.shownPage;
import static com.lanbenix.ble.Screens.shownValue;
import static com.lanbenix.ble.Screens.toasted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetro.common.ble.DJBleService;
import com.lanbenix.ble.fragmentv2.ProductDetailFragmentV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The V2 screen against a stand-in Gravity G1 gimbal. */
@RunWith(RobolectricTestRunner.class)
public class GravityG1ScreenTest {

    private Gimbal gimbal;

    @Before
    public void setUp() {
        AndroidHost.start();
        // Each test gets a fresh gimbal, which tearDown switches off before AndroidHost stops.
        gimbal = new Gimbal("LANBENIX20-0001");
    }

    @After
    public void tearDown() {
        gimbal.switchOff();
        AndroidHost.stop();
    }

    @Test
    public void connectsToTheGimbalAndPollsItsStatus() {
        Activity screen = connect(gimbal);
        assertTrue(toasted(R.string.lianjiechenggong));
        assertTrue(DJBleService.getInstance().isConnectedDevice());
        // After connecting, the screen must have sent 0x16, 0x18, 0x1A, 0x1C and 0x14, in any
        // order.
        assertTrue(gimbal.commands().containsAll(Arrays.asList(0x16, 0x18, 0x1A, 0x1C, 0x14)));

        TextView status = screen.findViewById(R.id.tv_imu_value);
        ImageView signal = screen.findViewById(R.id.iv_rssi);
        // After a poll, wendu 3400 must show wenduguodi and 4600 must show wenduguogao. An RSSI of
        // -65 must give signal level 3.
        gimbal.monitor.wendu = 3400;
        gimbal.setRssi(-65);
        poll(gimbal);
        assertEquals(screen.getString(R.string.wenduguodi), status.getText());
        assertEquals(3, signal.getDrawable().getLevel());
        gimbal.monitor.wendu = 4600;
        poll(gimbal);
        assertEquals(screen.getString(R.string.wenduguogao), status.getText());
    }

    @Test
    public void mainPageAutoTunesSelectsAModeAndAParameterSet() {
        Activity screen = connect(gimbal);
        // Tapping zidongtiaocan must send only command 80, and its last data must be the single
        // byte 4.
        assertEquals(Arrays.asList(80), sentBy(gimbal, () -> click(screen, R.string.zidongtiaocan)));
        assertArrayEquals(new byte[]{4}, lastData(gimbal, 80));

        click(screen, R.string.select_mode);
        // Choosing the second mode must read back as OP mode 1 once the gimbal has settled and
        // been polled.
        choose(R.string.right_side_v2_2);
        gimbal.settle();
        poll(gimbal);
        assertEquals(1, com.lanbenix.ble.port.FrameDataManager.getInstance().getJianShiSuper20Data().getOPMode());

        ProductDetailFragmentV2 main = (ProductDetailFragmentV2) shownPage(screen);
        // The set dialog is opened directly with the screen's saved names, and choosing the third
        // set must send 29 and then 28.
        main.showLeftDialog(screen, ((ProductDetailActivityV2) screen).getLocalUserParamsNames());
        assertEquals(Arrays.asList(29, 28), sentBy(gimbal, () -> choose(R.string.left_side_v2_3)));
    }

    @Test
    public void motorPagePickSendsTheUserDataThenReadsItBack() {
        Activity screen = connect(gimbal);
        click(screen, R.string.dianji);
        gimbal.settle();
        View yawSpeed = screen.findViewById(R.id.hangxiangzhou_sidu_value);
        // Picking 42 for the yaw speed must send 29 and then 28, leave 42 at index 5 of the block
        // the gimbal holds for 0x1C, and show 42 in the field.
        assertEquals(Arrays.asList(29, 28), sentBy(gimbal, () -> pick(yawSpeed, 42)));
        // roll, pitch, yaw power, then roll, pitch, yaw speed
        assertEquals(42, gimbal.held(0x1C)[5]);
        assertEquals("42", shownValue(yawSpeed));
    }

    @Test
    public void followPageSendsItsValuesAndShowsTheSetName() {
        Activity screen = connect(gimbal);
        click(screen, R.string.suidong_params);
        gimbal.settle();
        // The name field starts with the first default set name, left_side_v2_1.
        assertEquals(screen.getString(R.string.left_side_v2_1),
                ((EditText) screen.findViewById(R.id.edt_params_name)).getText().toString());
        assertEquals(Arrays.asList(29, 28),
                sentBy(gimbal, () -> pick(screen.findViewById(R.id.hangxiangzhou_suidongsiqu_value), 7)));
        assertEquals("7", shownValue(screen.findViewById(R.id.hangxiangzhou_suidongsiqu_value)));
    }

    @Test
    public void calibrationPageRefusesCalibratingWhileTheMotorsRun() {
        Activity screen = connect(gimbal);
        click(screen, R.string.jiaozhun);
        gimbal.settle();
        View power = screen.findViewById(R.id.btn_power);
        Runnable gyro = () -> screen.findViewById(R.id.jiaozhun_gyro).performClick();
        Runnable zero = () -> screen.findViewById(R.id.jiaozhun_zero).performClick();
        // Before power is tapped, gyro sends 40 then 20, and zero sends 82 then 20.
        assertEquals(Arrays.asList(40, 20, 82, 20), sentBy(gimbal, gyro, zero));

        // Once power leaves command 80 with a nonzero first byte, the taps must send 80 then 20
        // first and never 40 or 82. They must also toast qingxianguanbidianji, and the last 80
        // must carry 4.
        power.performClick();
        gimbal.settle();
        assertTrue(lastData(gimbal, 80)[0] != 0);
        List<Integer> sent = sentBy(gimbal, gyro, zero,
                () -> screen.findViewById(R.id.tv_zidongtiaocan).performClick());
        assertTrue(toasted(R.string.qingxianguanbidianji));
        assertEquals(Arrays.asList(80, 20), sent.subList(0, 2));
        assertFalse(sent.contains(40) || sent.contains(82));
        assertArrayEquals(new byte[]{4}, lastData(gimbal, 80));
    }

    @Test
    public void updatePageResetsThenPolls() {
        Activity screen = connect(gimbal);
        click(screen, R.string.gujianshengji);
        // The reset tap must send 30 and then the five status commands seen at connect, in this
        // order.
        assertEquals(Arrays.asList(30, 0x16, 0x18, 0x1A, 0x1C, 0x14),
                sentBy(gimbal, () -> screen.findViewById(R.id.rly_reset).performClick()));
    }
}
