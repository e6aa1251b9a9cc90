/*
 * Rebuilds complete frames from Bluetooth notification packets and hands each finished frame to
 * the shared FrameDataManager. A packet that starts with the V2 header begins a new frame in
 * tempFrameData, and any other packet is appended only if a frame is already in progress. Once the
 * buffer ends with the V2 footer, the frame is synced and the subclass redraws through
 * onSyncDeviceComplete. Packets are dropped while UpdateController reports an update in progress.
 * Subclasses supply the view and the first data load, because the base versions return null and do
 * nothing.
 */
package com.lanbenix.ble.fragmentv2;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltetro.common.ble.DJBleBaseFragment;
import com.jaltetro.common.ble.LocalDeviceEntity;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.ProductDetailActivityV2;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.IDeviceInterface;
import com.lanbenix.ble.portv2.UpdateController;

public abstract class BaseLanbenixFragmentV2 extends DJBleBaseFragment {

    protected ProductDetailActivityV2 activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ProductDetailActivityV2 or this cast throws ClassCastException;
        // subclasses use this field for UI-thread posting and toasts.
        activity = (ProductDetailActivityV2) getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void loadFirstData() {

    }


//---------------------------------------解包部分----------------------------------------------

    byte[] tempFrameData = null;

    @Override
    public void onCharacteristicChanged(LocalDeviceEntity mLocalDeviceEntity, BluetoothGatt bluetoothGatt, String uuid, final byte[] value) {
        // Runs on the main thread, so every read and write of tempFrameData and every view update
        // in onSyncDeviceComplete happen on one thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run () {

                if (!UpdateController.getInstance().isUpdating()) {
                    boolean result = notifyDataReady(value);

                    if (result) {
                        // The order matters. Syncing first lets the subclass redraw from fresh
                        // data, and clearing the buffer afterwards means a stray continuation
                        // packet is rejected instead of appended to an already finished frame.
                        FrameDataManager.getInstance().syncDeviceDataV2(tempFrameData);
                        onSyncDeviceComplete();
                        tempFrameData = null;
                    }
                }
            }
        });
    }

    @Override
    public void onCharacteristicWrite(LocalDeviceEntity mLocalDeviceEntity, BluetoothGatt bluetoothGatt, String uuid, byte[] bytes, boolean b) {

    }

    // Collects notify packets into one frame; true once a frame from "TL20" to "MiSLR" is complete
    private boolean notifyDataReady (byte[] value) {
        //收到的数据
        if (null != value && value.length != 0) {
            LogUtil.i("[" + getClass().getSimpleName() + "]收到notify数据>>>" + FormatUtils.bytesToHexString(value));
            // A header packet replaces any partial frame outright, so an interrupted frame is
            // discarded rather than merged.
            if (new String(value).startsWith(IDeviceInterface.V2.HEADER)) {
                tempFrameData = value;
            } else {
                if (null == tempFrameData) {
                    LogUtil.e("tempFrameData 空");
                    return false;
                }
                // For example, a 20-byte header packet followed by a 20-byte continuation leaves a
                // 40-byte buffer.
                tempFrameData = FormatUtils.mergeByteArray(tempFrameData, value);
            }
            // The footer is checked after either branch, so a single packet carrying both header
            // and footer completes at once.
            if (new String(tempFrameData).endsWith(IDeviceInterface.V2.FOOTER)) {
                LogUtil.i("[" + getClass().getSimpleName() + "]数据获取ok>>>" + FormatUtils.bytesToHexString(tempFrameData));
                return true;
            } else {
                LogUtil.i("[" + getClass().getSimpleName() + "]非完整数据，待追加>>>" + FormatUtils.bytesToHexString(tempFrameData));
                return false;
            }
        } else {
            LogUtil.i("[" + getClass().getSimpleName() + "]notifyDataReady 错误数据!!!");
        }
        return false;


    }

    protected abstract void onSyncDeviceComplete ();
}
