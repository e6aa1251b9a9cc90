/*
 * Stand-in for one BLE gimbal (a device: not rebuilt), played under Robolectric's Bluetooth
 * shadows. Named LANBENIX... it is a V1 "Gravity", named LANBENIX20... a V2 "Gravity G1".
 * It advertises to the screen's scan, answers the connect with service FFE0 / characteristic FFE1
 * (or, when told, with no FFE0 or never), hears the 20-byte packets the app writes, joins them
 * into frames by header, length and footer, and answers each frame in 20-byte notifications with
 * a frame of the same command: a request gets the data it holds, a setting is kept and answered
 * [0]. It also answers the firmware update sequence and keeps the firmware bytes it is sent.
 * It builds and reads its frames with the project's frame and data classes, but holds its own
 * values; they are plain fields a test or run can set.
 */
package com.lanbenix.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.port.BaseFrameData;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.FrameProtocalData;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.port.RCParamsFrameData;
import com.lanbenix.ble.port.RollDaDuoData;
import com.lanbenix.ble.port.StateFrameData;
import com.lanbenix.ble.port.TiGanFrameData;
import com.lanbenix.ble.port.UserParamsFrameData;
import com.lanbenix.ble.port.UserParamsNoFrameData;
import com.lanbenix.ble.portv2.AllParams22Data;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.IMU24Data;
import com.lanbenix.ble.portv2.JianShiSuper20Data;
import com.lanbenix.ble.portv2.Mcu26Data;
import com.lanbenix.ble.portv2.User28_29Data;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Gimbal implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    public enum Link { CONNECTS, NO_FFE0, NEVER_CONNECTS }

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID OTHER_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;
    private static final long ADVERTISE_PERIOD = 1000;

    public final boolean v2;
    public final BluetoothDevice device;
    public Link link = Link.CONNECTS;
    public int rssi = -55;

    /** V1 state frame (21): version in hundredths, IMU temperature, state bits. */
    public final StateFrameData state = new StateFrameData();
    /** V2 monitor frame (0x14): version in hundredths, state bits, temperature in hundredths. */
    public final JianShiSuper20Data monitor = new JianShiSuper20Data();
    /** V1 mode (50). */
    public byte mode;
    /** What the update test type (0x96 / 0x32) answers: 1 IAP, 2 APP. */
    public byte deviceType = 2;
    /** Commands answered with the given result instead of [0], and commands not answered. */
    public final Map<Byte, Byte> results = new HashMap<>();
    public final Set<Byte> silentTo = new HashSet<>();
    /** Commands answered with result 1 the next time only. */
    public final Set<Byte> failOnce = new HashSet<>();
    /** Firmware bytes received, at their offsets. */
    public byte[] firmware = new byte[0];
    /** Every packet and every whole frame heard, in order. */
    public final List<byte[]> packets = new CopyOnWriteArrayList<>();
    public final List<FrameProtocalData> heard = new CopyOnWriteArrayList<>();
    public volatile boolean notifying;

    /** The data of each request command, kept as bytes. */
    private final Map<Byte, byte[]> held = new HashMap<>();
    /** Which request a setting command writes. */
    private final Map<Byte, Byte> settingOf = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private byte[] partial;
    private volatile long lastHeard;

    public Gimbal(String name) {
        v2 = DeviceConfig.isDeviceNameOkV2(name);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(v2 ? "00:11:22:33:44:20" : "00:11:22:33:44:10");
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
        state.version = 100;
        state.wendu_imu = 40;
        monitor.version = 100;
        monitor.wendu = 4000;
        if (v2) {
            held.put((byte) 0x16, new AllParams22Data().getData());
            held.put((byte) 0x18, new IMU24Data().getData());
            held.put((byte) 0x1A, new Mcu26Data().getData());
            held.put((byte) 0x1C, new User28_29Data().getData());
            settingOf.put((byte) 29, (byte) 0x1C);
        } else {
            // the set in use, then three parameter sets of its own, unlike the app's defaults
            byte[] sets = new byte[1 + 3 * new UserParamsFrameData().getUserParamsFrameData().length];
            for (int i = 1; i < sets.length; i++) {
                sets[i] = (byte) (1 + i % 9);
            }
            held.put((byte) 28, sets);
            held.put((byte) 30, new UserParamsNoFrameData().getData());
            held.put((byte) 32, new RCParamsFrameData().getData());
            held.put((byte) 36, "SN-GRAVITY-0001".getBytes());
            held.put((byte) 38, new TiGanFrameData().getData());
            held.put((byte) 39, new RollDaDuoData().getData());
            held.put((byte) 55, FormatUtils.intToBytes(1234)); // zero position
            settingOf.put((byte) 31, (byte) 30);
            settingOf.put((byte) 33, (byte) 32);
            settingOf.put((byte) 40, (byte) 39);
        }
    }

    /** Starts advertising every second to whatever scans, until it is connected. */
    public void switchOn() {
        main.post(advertiser);
    }

    private final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (gatt == null) {
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(
                        shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                    // Every LE scan callback gets this device with an empty scan record, unlike a
                    // real advertisement, whose scan record carries its advertising payload. Only
                    // callbacks registered through the adapter's LeScanCallback API see it; a real
                    // device is also found by BluetoothLeScanner scans.
                    callback.onLeScan(device, rssi, new byte[0]);
                }
            }
            main.postDelayed(this, ADVERTISE_PERIOD);
        }
    };

    /** Stops advertising and drops the link, as a gimbal switched off. */
    public void switchOff() {
        main.removeCallbacks(advertiser);
        if (gatt != null) {
            // The disconnection reaches the app at once, unlike a real gimbal switched off, whose
            // lost link Android reports only after the link's supervision timeout runs out.
            shadowOf(gatt).notifyDisconnection(device.getAddress());
            gatt = null;
        }
    }

    public void setRssi(int value) {
        rssi = value;
        if (gatt != null) {
            shadowOf(gatt).setRssi(value);
        }
    }

    /** The data this gimbal holds for a request command. */
    public byte[] held(int command) {
        return held.get((byte) command);
    }

    /** The commands of the frames heard, in order. */
    public List<Integer> commands() {
        List<Integer> commands = new ArrayList<>();
        for (FrameProtocalData frame : heard) {
            commands.add((int) frame.command);
        }
        return commands;
    }

    /** Lets the app and the gimbal talk until neither has anything left to say. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - Math.max(quietSince, lastHeard) < 600) {
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Link2App());
        shadowOf(newGatt).setRssi(rssi);
        // With NEVER_CONNECTS the app never gets a connection-state callback, unlike a real
        // Android stack, which reports a failed connect once its connection attempt times out.
        if (link == Link.NEVER_CONNECTS) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(link == Link.NO_FFE0 ? OTHER_SERVICE
                : DeviceConfig.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(DeviceConfig.UUID_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(characteristic);
        gatt = newGatt;
        partial = null;
        notifying = false;
        // A device answers a connect later, not inside the call that asked for it.
        main.post(() -> shadowOf(newGatt).notifyConnection(device.getAddress()));
    }

    /** Joins the app's packets into frames by header, length and footer. */
    private synchronized void hear(byte[] packet) {
        lastHeard = System.currentTimeMillis();
        packets.add(packet);
        String header = v2 ? "TL20" : "GTie";
        if (new String(packet).startsWith(header)) {
            partial = packet;
        } else if (partial == null) {
            return;
        } else {
            partial = FormatUtils.mergeByteArray(partial, packet);
        }
        if (partial.length < 8 || partial.length < 13 + FormatUtils.byte2Short(partial, 5)) {
            return;
        }
        byte[] whole = partial;
        partial = null;
        if (new String(whole).endsWith(v2 ? "MiSLR" : "ByEnd")) {
            FrameProtocalData frame = v2 ? new FrameProtocalDataV2() : new FrameProtocalDataV1();
            frame.setValue(whole);
            heard.add(frame);
            answer(frame.command, frame.data);
        }
    }

    private void answer(byte command, byte[] data) {
        if (silentTo.contains(command)) {
            return;
        }
        byte result = failOnce.remove(command) ? 1 : results.containsKey(command) ? results.get(command) : 0;
        byte testType = (byte) (v2 ? 0x32 : 0x96);
        byte updateAnswer = (byte) (v2 ? 0x33 : 0x97);
        List<Byte> updateSteps = v2 ? Arrays.asList((byte) 0x01, (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0x37, (byte) 0x38)
                : Arrays.asList((byte) 0x01, (byte) 0x98, (byte) 0x99, (byte) 0x9A, (byte) 0x9B, (byte) 0x9C);
        if (command == testType) {
            send(command, new byte[]{deviceType});
        } else if (updateSteps.contains(command)) {
            if (command == updateSteps.get(3)) {
                keepFirmware(FormatUtils.byte2Int(data, 0), FormatUtils.subBytes(data, 6, data.length - 6));
            }
            send(updateAnswer, new byte[]{result});
        } else if (v2 && command == 0x14) {
            send(command, monitor.getData());
        } else if (!v2 && command == 21) {
            send(command, state.getData());
        } else if (held.containsKey(command)) {
            send(command, held.get(command));
        } else {
            keepSetting(command, data);
            send(command, new byte[]{result});
        }
    }

    private void keepSetting(byte command, byte[] data) {
        if (settingOf.containsKey(command)) {
            held.put(settingOf.get(command), data);
        } else if (!v2 && command == 29) {
            // one parameter set: its number, then its bytes, in place among the three
            byte[] sets = held.get((byte) 28);
            System.arraycopy(data, 1, sets, 1 + data[0] * (data.length - 1), data.length - 1);
        } else if (!v2 && command == 110 && data[0] != 4) {
            // motor state 1 on, 0 off: bits 6..9 of the state
            state.system_state = data[0] == 1 ? state.system_state | 1 << 6 : state.system_state & ~(0x0F << 6);
        } else if (!v2 && command == 50) {
            mode = data[0];
        } else if (v2 && command == 80 && data[0] != 4) {
            // motor state: bits 0..1 of the state
            monitor.state = (short) (monitor.state & ~0x03 | data[0]);
        } else if (v2 && command == 84) {
            // mode: bits 3..6 of the state
            monitor.state = (short) (monitor.state & ~(0x0F << 3) | data[0] << 3);
        }
    }

    private void keepFirmware(int offset, byte[] bytes) {
        if (firmware.length < offset + bytes.length) {
            firmware = Arrays.copyOf(firmware, offset + bytes.length);
        }
        System.arraycopy(bytes, 0, firmware, offset, bytes.length);
    }

    /** Sends a frame to the app in 20-byte notifications. */
    private void send(byte command, byte[] data) {
        if (!notifying || gatt == null) {
            return;
        }
        BaseFrameData payload = new BaseFrameData() {
            @Override
            protected void parseData(byte[] rawdata) {
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public int getExpectDataLength() {
                return data.length;
            }
        };
        byte[] frame = v2 ? new FrameProtocalDataV2(command, payload).getFullFrameData()
                : new FrameProtocalDataV1(command, payload).getFullFrameData();
        for (int from = 0; from < frame.length; from += PACKET) {
            characteristic.setValue(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + PACKET)));
            // Each notification reaches the app's callback on the calling thread, inside the app's
            // own write callback, before that write returns; Android instead delivers
            // notifications later on a binder thread.
            app.onCharacteristicChanged(gatt, characteristic);
        }
    }

    /** Passes every GATT event on to the app's callback, hearing what the app writes. */
    private class Link2App extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] packet = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (g == gatt) {
                hear(packet);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getUuid().equals(CLIENT_CONFIG)) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
            app.onReadRemoteRssi(g, value, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }
    }
}
