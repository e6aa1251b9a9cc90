package com.jaltetro.common.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * What DJBleService tells each added callback.
 */
public interface IServiceCallback {

    void onBLEServiceFound(LocalDeviceEntity device, BluetoothGatt gatt, List<BluetoothGattService> services);

    void onBLEDeviceConnected(LocalDeviceEntity device, BluetoothGatt gatt);

    void onBLEDeviceDisConnected(LocalDeviceEntity device, BluetoothGatt gatt);

    void onCharacteristicRead(LocalDeviceEntity device, BluetoothGatt gatt, String characteristicUUID,
            byte[] value, boolean isSuccess);

    void onCharacteristicChanged(LocalDeviceEntity device, BluetoothGatt gatt, String characteristicUUID,
            byte[] value);

    void onCharacteristicWrite(LocalDeviceEntity device, BluetoothGatt gatt, String characteristicUUID,
            byte[] value, boolean isSuccess);

    void onDescriptorRead(LocalDeviceEntity device, BluetoothGatt gatt, String descriptorUUID,
            byte[] value, boolean isSuccess);

    void onDescriptorWrite(LocalDeviceEntity device, BluetoothGatt gatt, String descriptorUUID,
            byte[] value, boolean isSuccess);

    void onNoBLEServiceFound();

    void onBLEDeviceConnecError(LocalDeviceEntity device, boolean needShowConnectFailToast, boolean needToReconnect);

    void onReadRemoteRssi(LocalDeviceEntity device, BluetoothGatt gatt, int rssi, boolean isSuccess);

    void onReliableWriteCompleted(LocalDeviceEntity device, BluetoothGatt gatt, boolean isSuccess);
}
