package com.jaltetro.common.ble;

/**
 * A device found by a scan.
 */
public class LocalDeviceEntity {

    private final String name;
    private final String address;
    private final int rssi;
    private final byte[] scanRecord;

    public LocalDeviceEntity(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
