package com.jaltetro.common.ble;

/**
 * A device found by a scan. Its RSSI and scan record are not kept: nothing reads them.
 */
public class LocalDeviceEntity {

    private final String name;
    private final String address;

    public LocalDeviceEntity(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
