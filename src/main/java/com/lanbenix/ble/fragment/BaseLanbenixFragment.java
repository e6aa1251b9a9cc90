/*
 * Base fragment that rebuilds device notifications into whole frames and hands each finished frame
 * to FrameDataManager. onCharacteristicChanged moves every chunk onto the UI thread and skips it
 * while UpdateController reports an update. Otherwise it passes the chunk to notifyDataReady,
 * which grows tempFrameData from a header chunk until the bytes end with the footer. Then the
 * frame is synced, onSyncDeviceComplete lets the subclass refresh, and the buffer is cleared.
 */
package com.lanbenix.ble.fragment;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltetro.common.ble.DJBleBaseFragment;
import com.jaltetro.common.ble.LocalDeviceEntity;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.lanbenix.ble.ProductDetailActivity;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.IDeviceInterface;
import com.lanbenix.ble.portv2.UpdateController;

/**
 * Base of Lanbenix
 */
public abstract class BaseLanbenixFragment extends DJBleBaseFragment{

    /**
     * Set in onCreate by casting getActivity(), so the host must be a ProductDetailActivity or the
     * cast throws ClassCastException.
     */
    protected ProductDetailActivity activity;
    /**
     * Frame under assembly. It is only touched inside the UI-thread Runnable and is null between
     * frames.
     */
    byte[] tempFrameData = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity  = (ProductDetailActivity) getActivity();
    }


    /**
     * The default gives no view; subclasses return their own layout.
     */
    @Override protected View onCreateView(LayoutInflater inflater) {
        return null;
    }



    @Override protected void loadFirstData() {
    }


    @Override public void onCharacteristicChanged(LocalDeviceEntity localDeviceEntity, BluetoothGatt gatt,
                                                  String serviceUUID, final byte[] value) {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                // While an update runs, its frames are UpdateController's alone.
                if (UpdateController.getInstance().isUpdating()) {
                    return;
                }
                boolean result = notifyDataReady(value);
                if(result){
                    FrameDataManager.getInstance().syncDeviceData(tempFrameData);
                    onSyncDeviceComplete();
                    // Clearing after the sync matters, because a later non-header chunk would
                    // otherwise be appended to a frame already handled.
                    tempFrameData = null;
                }
            }
        });
    }

    @Override public void onCharacteristicWrite(LocalDeviceEntity localDeviceEntity, BluetoothGatt gatt,
                                                String serviceUUID, byte[] value,
                                                boolean success) {
    }


    private boolean notifyDataReady(byte[] value){
        if(value==null || value.length == 0){
            LogUtil.i("[" + getClass().getSimpleName() + "]notifyDataReady 错误数据!!!");
            return false;
        }

        LogUtil.i("[" + getClass().getSimpleName() + "]收到notify数据>>>" + FormatUtils.bytesToHexString(value));
        // A header chunk always starts a new buffer and drops any unfinished one. Both checks turn
        // the bytes into text with the platform default charset.
        if(new String(value).startsWith(IDeviceInterface.V1.HEADER)){
            tempFrameData = value;
        }else{
            // A continuation chunk that arrives before any header is dropped.
            if(tempFrameData==null){
                LogUtil.e("tempFrameData 空");
                return false;
            }
            tempFrameData = FormatUtils.mergeByteArray(tempFrameData, value);
        }
        // A single header chunk that already ends with the footer completes at once. With chunk A
        // (header) then chunk B (ending in the footer), A returns false and B returns true with
        // tempFrameData holding A followed by B.
        if(new String(tempFrameData).endsWith(IDeviceInterface.V1.FOOTER)){
            LogUtil.i("[" + getClass().getSimpleName() + "]数据获取ok>>>"
                            + FormatUtils.bytesToHexString(tempFrameData));
            return true;
        }
        LogUtil.i("[" + getClass().getSimpleName() + "]非完整数据，待追加>>>"
                        + FormatUtils.bytesToHexString(tempFrameData));
        return false;
    }

    protected abstract void onSyncDeviceComplete();
}
