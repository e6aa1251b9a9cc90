/*
 * Holds the BLE identifiers and the value lists for the device, filters scanned devices by name
 * prefix, and sends outgoing frames. writeProtocalData serializes a FrameProtocalData with
 * getFullFrameData and looks up the FFE0 service and FFE1 characteristic on the current GATT
 * connection held by DJBleService. It then hands the bytes to BleDataWriter, taking the V2 send
 * path when the frame is a FrameProtocalDataV2. The static string arrays are filled once in the
 * static initializer and are mutable public fields shared by all callers.
 */
package com.lanbenix.ble.port;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.jaltetro.common.ble.BleDataWriter;
import com.jaltetro.common.ble.DJBleService;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;

import java.util.UUID;

public class DeviceConfig {
    public static final String[] DEVICE_FILTER_NAME = new String[]{"LANBENIX"};
    public static final String[] DEVICE_FILTER_NAME_V2 = new String[]{"LANBENIX20"};

    /**
     * The 16-bit short UUIDs are expanded to full 128-bit form by convert16to128UUID so they can
     * be used with the GATT lookups below.
     */
    public static final UUID UUID_SERVICE = UUID.fromString(FormatUtils.convert16to128UUID("FFE0"));
    public static final UUID UUID_CHARACTERISTIC = UUID.fromString(FormatUtils.convert16to128UUID("FFE1"));


    public static String[] RANGE_ZERO = new String[]{"0"};
    public static String[] DEVICE_MODE = new String[]{"跟随模式", "体感模式","手提模式"};

    /**
     * RANGE_FU holds -10 to 10 (21 entries). The other arrays hold 0 up to length-1, so RANGE_95
     * holds 0..100 (101 entries) and RANGE_180 holds 0..179.
     */
    public static String[] RANGE_FU = new String[21];
    public static String[] RANGE = new String[101];
    public static String[] RANGE_30 = new String[31];
    public static String[] RANGE_45 = new String[46];
    public static String[] RANGE_95 = new String[101];
    public static String[] RANGE_180 = new String[180];


    static {
        for (int i = 0; i < RANGE.length; i++) {
            RANGE[i] = String.valueOf(i);
        }

        for (int i = 0; i < RANGE_FU.length; i++) {
            // Offset by -10: index 0 maps to "-10", index 10 to "0" and index 20 to "10".
            RANGE_FU[i] = String.valueOf(i - 10);
        }

        for (int i = 0; i < RANGE_30.length; i++) {
            RANGE_30[i] = String.valueOf(i);
        }

        for (int i = 0; i < RANGE_45.length; i++) {
            RANGE_45[i] = String.valueOf(i);
        }

        for (int i = 0; i < RANGE_95.length; i++) {
            RANGE_95[i] = String.valueOf(i);
        }

        for (int i = 0; i < RANGE_180.length; i++) {
            RANGE_180[i] = String.valueOf(i);
        }


    }

    /**
     * Case-insensitive prefix match; a null or empty name returns false. A name starting with
     * "LANBENIX20" also passes here, since "LANBENIX" is its prefix.
     */
    public static boolean isDeviceNameOk(String devicename) {
        boolean result = false;
        if(!TextUtils.isEmpty(devicename)){
            for (int i = 0; i < DEVICE_FILTER_NAME.length; i++) {
                String name = DEVICE_FILTER_NAME[i];
                if (devicename.toLowerCase().startsWith(name.toLowerCase())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Same case-insensitive prefix test, but against "LANBENIX20" only, so a plain "LANBENIX..."
     * name fails here while it passes isDeviceNameOk.
     */
    public static boolean isDeviceNameOkV2(String devicename) {
        boolean result = false;
        if(!TextUtils.isEmpty(devicename)){
            for (int i = 0; i < DEVICE_FILTER_NAME_V2.length; i++) {
                String name = DEVICE_FILTER_NAME_V2[i];
                if (devicename.toLowerCase().startsWith(name.toLowerCase())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    public static boolean writeProtocalData(FrameProtocalData frameProtocalData) {
        // The full frame is built and logged before any connection check, so this happens even
        // when sending then fails.
        byte[] data = frameProtocalData.getFullFrameData();
        if (DJBleService.getInstance() != null) {
            BluetoothGatt gatt = DJBleService.getInstance().getBluetoothGatt();
            if (gatt != null) {
                BluetoothGattService service = gatt.getService(UUID_SERVICE);
                if (service != null) {
                    // Android's getCharacteristic returns null when the service lacks FFE1, and
                    // the value is passed on unchecked.
                    BluetoothGattCharacteristic cc = service.getCharacteristic(UUID_CHARACTERISTIC);

                    if(frameProtocalData instanceof FrameProtocalDataV2)
                    {
                        // The V2 path also receives the footer's byte count. getBytes uses the
                        // platform default charset, which for the ASCII footers gives one byte per
                        // character.
                        BleDataWriter.getInstance().sendLongDataV2(cc, data,frameProtocalData.footer.getBytes().length);
                    }else {
                        BleDataWriter.getInstance().sendLongData(cc, data);
                    }

                    // true means only that the bytes were handed to BleDataWriter, not that the
                    // device received them.
                    return true;

                } else {
                    LogUtil.e("发送数据失败#:" + FormatUtils.bytesToHexString(data));
                }
            } else {
                LogUtil.e("发送数据失败##:" + FormatUtils.bytesToHexString(data));
            }

        } else {
            LogUtil.e("服务未启动，发送数据失败3" + FormatUtils.bytesToHexString(data));
        }

        return false;
    }


}
