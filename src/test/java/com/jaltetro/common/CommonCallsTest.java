package com.jaltetro.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetro.common.ble.BleDataWriter;
import com.jaltetro.common.ble.DJBleService;
import com.jaltetro.common.ble.LocalCharacteristicTest;
import com.jaltetro.common.debug.DebugFloatView;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.ui.CornerDialogFragment;
import com.jaltetro.common.ui.EditTextPreIme;
import com.jaltetro.common.ui.MyProgressDialog;
import com.jaltetro.common.ui.PickerView;
import com.lanbenix.ble.AndroidHost;
import com.lanbenix.ble.BleApp;
import com.lanbenix.ble.Gimbal;
import com.lanbenix.ble.ProductDetailActivityV2;
import com.lanbenix.ble.fragmentv2.DianjiFragmentV2;
import com.lanbenix.ble.fragmentv2.JiaoZhunFragmentV2;
import com.lanbenix.ble.port.DeviceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kankan.wheel.widget.WheelView;

/** The common library's calls, made as a caller makes them, from an activity of the app. */
@RunWith(RobolectricTestRunner.class)
public class CommonCallsTest {

    private ProductDetailActivityV2 activity;

    @Before
    public void setUp() {
        AndroidHost.start();
        activity = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivityV2.class));
        AndroidHost.pass(100);
    }

    @After
    public void tearDown() {
        AndroidHost.stop();
    }

    private static View shown(int id) {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    @Test
    public void dialogsShowTheirTextsAndCallEachListenerOnce() {
        AtomicInteger positive = new AtomicInteger();
        AtomicInteger negative = new AtomicInteger();
        AtomicInteger custom = new AtomicInteger();
        List<Boolean> checks = new ArrayList<>();

        activity.show1BtnDialog("标题", "内容", null, positive::incrementAndGet);
        assertEquals("标题", text(R.id.tv_title));
        assertEquals("内容", text(R.id.tv_content));
        assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) shown(R.id.tv_content)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(activity.getString(android.R.string.ok), text(R.id.tv_sure));
        assertEquals(View.GONE, shown(R.id.tv_cancel).getVisibility());
        shown(R.id.tv_sure).performClick();
        shown(R.id.tv_sure).performClick();
        assertEquals(1, positive.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.show2BtnCenterMsgDialog(null, "内容", "确定并继续下去", null, positive::incrementAndGet, negative::incrementAndGet);
        assertEquals("提示", text(R.id.tv_title));
        assertEquals(activity.getString(android.R.string.cancel), text(R.id.tv_cancel));
        float sixteenDp = 16 * activity.getResources().getDisplayMetrics().density;
        assertEquals(sixteenDp, ((TextView) shown(R.id.tv_sure)).getTextSize(), 0.01f);
        shown(R.id.tv_cancel).performClick();
        assertEquals(1, negative.get());
        assertEquals(1, positive.get());

        activity.show2BtnDialogWithCheckBox("T", "M", "好", "不", null, null, "不再提示", (box, checked) -> checks.add(checked));
        CheckBox box = (CheckBox) shown(R.id.cb_isshow);
        assertEquals("不再提示", box.getText().toString());
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals(Arrays.asList(false), checks);

        activity.show2BtnDialogWithCustomEvent("T", "M", "好", "不", null, null, custom::incrementAndGet, false);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, custom.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogRunsOnlyItsOwnListeners() {
        AtomicInteger second = new AtomicInteger();
        AtomicInteger stale = new AtomicInteger();
        activity.show1BtnDialog("1", "first", null, () -> activity.show1BtnDialog("2", "second", null, second::incrementAndGet));
        shown(R.id.tv_sure).performClick();
        assertEquals("second", text(R.id.tv_content));
        shown(R.id.tv_sure).performClick();
        assertEquals(1, second.get());

        activity.show2BtnDialogWithCustomEvent("T", "M", null, null, null, stale::incrementAndGet, stale::incrementAndGet, false);
        shown(R.id.tv_sure).performClick();
        CornerDialogFragment.newDefault2BtnInstance("M", null).show(activity.getSupportFragmentManager(), "");
        shown(R.id.tv_cancel).performClick();
        activity.show2BtnCenterMsgDialog(null, "M", null, null, null, null);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, stale.get());
    }

    @Test
    public void progressIsOneDialogAndClosingItStopsTheScan() {
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        activity.showProgress();
        activity.showProgress();
        int progressDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progressDialogs += dialog instanceof MyProgressDialog ? 1 : 0;
        }
        assertEquals(1, progressDialogs);

        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        activity.showProgress();
        activity.closeProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickerHandsBackThePositionAndTextOrTheCancel() {
        List<String> calls = new ArrayList<>();
        PickerView.PickerDialogListener listener = new PickerView.PickerDialogListener() {
            @Override
            public void onSaveClick(Dialog dialog, int position, String name) {
                calls.add(position + ":" + name);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                calls.add("cancel");
            }
        };
        String[] values = {"a", "b", "c", "d", "e"};
        PickerView.showPickerDialog(activity, 3, values, listener);
        WheelView wheel = (WheelView) shown(R.id.content);
        assertEquals(3, wheel.getCurrentItem());
        wheel.setCurrentItem(9);
        shown(R.id.btn_save).performClick();
        PickerView.showPickerDialog(activity, 0, values, listener);
        shown(R.id.btn_cancel).performClick();
        assertEquals(Arrays.asList("4:e", "cancel"), calls);
    }

    @Test
    public void floatButtonShowsOnceMovesWhenDraggedAndSharesTheLogOnATap() {
        WindowManager windows = (WindowManager) activity.getApplicationContext().getSystemService(WindowManager.class);
        DebugFloatView button = BleApp.getInstance().getFloatView(activity);
        button.showFloatView();
        button.showFloatView();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        assertEquals(1, Collections.frequency(views, button));

        long now = SystemClock.uptimeMillis();
        int startX = ((WindowManager.LayoutParams) button.getLayoutParams()).x;
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 210, 110, 0));
        assertTrue(((WindowManager.LayoutParams) button.getLayoutParams()).x != startX);

        boolean logToFile = LogUtil.LOG_2_FILE;
        LogUtil.LOG_2_FILE = false;
        try {
            boolean selected = button.isSelected();
            button.dispatchTouchEvent(MotionEvent.obtain(now + 500, now + 500, MotionEvent.ACTION_DOWN, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now + 500, now + 550, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(!selected, button.isSelected());
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        } finally {
            LogUtil.LOG_2_FILE = logToFile;
        }
        button.hideFloatView();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(button));
    }

    @Test
    public void writerSendsPacketsInOrderOfAtMost20BytesKeepingTheV2FooterWhole() {
        Gimbal gimbal = new Gimbal("LANBENIX20-0001");
        gimbal.switchOn();
        AndroidHost.pass(2000);
        gimbal.settle();
        BluetoothGattCharacteristic characteristic = DJBleService.getInstance().getBluetoothGatt()
                .getService(DeviceConfig.UUID_SERVICE).getCharacteristic(DeviceConfig.UUID_CHARACTERISTIC);
        byte[] data = new byte[45];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        int mark = gimbal.packets.size();
        BleDataWriter.getInstance().sendShortData(characteristic, Arrays.copyOf(data, 7));
        BleDataWriter.getInstance().sendLongData(characteristic, data);
        BleDataWriter.getInstance().sendLongDataV2(characteristic, data, 3);
        gimbal.settle();
        List<byte[]> packets = gimbal.packets.subList(mark, gimbal.packets.size());
        int[] sizes = new int[packets.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = packets.get(i).length;
        }
        assertArrayEquals(new int[]{7, 20, 20, 5, 20, 20, 5}, sizes);
        assertArrayEquals(Arrays.copyOfRange(data, 40, 45), packets.get(6));
        gimbal.switchOff();
    }

    @Test
    public void characteristicValuesRoundTripLittleEndianAndRefusePastTheEnd() {
        LocalCharacteristicTest value = new LocalCharacteristicTest();
        assertTrue(value.setValue(-2, LocalCharacteristicTest.FORMAT_SINT32, 4));
        assertTrue(value.setValue(0xFE, LocalCharacteristicTest.FORMAT_UINT8, 0));
        assertTrue(value.setValue(-300, LocalCharacteristicTest.FORMAT_SINT16, 1));
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xD4, (byte) 0xFE, 0, (byte) 0xFE, -1, -1, -1}, value.getValue());
        assertEquals(254, (int) value.getIntValue(LocalCharacteristicTest.FORMAT_UINT8, 0));
        assertEquals(-2, (int) value.getIntValue(LocalCharacteristicTest.FORMAT_SINT8, 0));
        assertEquals(-300, (int) value.getIntValue(LocalCharacteristicTest.FORMAT_SINT16, 1));
        assertEquals(0xFED4, (int) value.getIntValue(LocalCharacteristicTest.FORMAT_UINT16, 1));
        assertEquals(-2, (int) value.getIntValue(LocalCharacteristicTest.FORMAT_SINT32, 4));
        assertFalse(value.setValue(1, LocalCharacteristicTest.FORMAT_UINT16, 7));
        assertNull(value.getIntValue(LocalCharacteristicTest.FORMAT_UINT32, 5));
    }

    @Test
    public void backGoesToTheCancelListenerBeforeTheKeyboard() {
        EditTextPreIme edit = new EditTextPreIme(activity);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(edit.dispatchKeyEventPreIme(back));
        AtomicInteger cancels = new AtomicInteger();
        edit.setOnCancelListener(() -> cancels.incrementAndGet() > 0);
        assertTrue(edit.dispatchKeyEventPreIme(back));
        assertFalse(edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, cancels.get());
    }

    @Test
    public void switchKeepsTheOldPageHiddenAndReplaceRemovesIt() {
        DianjiFragmentV2 first = new DianjiFragmentV2();
        JiaoZhunFragmentV2 second = new JiaoZhunFragmentV2();
        activity.switchFragment(R.id.content, null, first, "");
        AndroidHost.pass(100);
        activity.switchFragment(R.id.content, first, second, "");
        AndroidHost.pass(100);
        assertTrue(first.isAdded() && first.isHidden());
        assertNotNull(first.getView());
        assertTrue(second.isSelected() && !first.isSelected());

        activity.replaceFragment(R.id.content, second, first, "");
        AndroidHost.pass(100);
        assertFalse(second.isAdded());
        assertFalse(first.isHidden());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment != second);
        }

        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);
        activity.replaceFragment(frame.getId(), first, second, "");
        AndroidHost.pass(100);
        activity.replaceFragment(frame.getId(), second, first, "");
        AndroidHost.pass(100);
        activity.replaceFragment(frame.getId(), first, second, "");
        AndroidHost.pass(100);
        assertTrue(second.getView().getParent() == frame);
    }
}
