/*
 * Finds a device by scanning for a BLE peripheral whose name passes the V2 check, connects to it,
 * and enables notifications on its characteristic. While connected and no firmware update is
 * running, it polls the device every 2 seconds with five request frames. Notification chunks are
 * stitched into one frame from header to footer, then handed to FrameDataManager, and the IMU text
 * is refreshed. Cached user-parameter names are loaded in the background first; only after that
 * load does the poll loop start and the main fragment appear. The buttons swap in other fragments,
 * and back returns to the main fragment before leaving.
 */
package com.lanbenix.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltetro.common.ble.DJBleBaseActivity;
import com.jaltetro.common.ble.DJBleService;
import com.jaltetro.common.ble.Engine;
import com.jaltetro.common.ble.LocalDeviceEntity;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.FormatUtils;
import com.jaltetro.common.util.ToastUtil;
import com.lanbenix.ble.fragmentv2.DianjiFragmentV2;
import com.lanbenix.ble.fragmentv2.JiaoZhunFragmentV2;
import com.lanbenix.ble.fragmentv2.ProductDetailFragmentV2;
import com.lanbenix.ble.fragmentv2.SuiDongFragmentV2;
import com.lanbenix.ble.fragmentv2.UpdateFragmentV2;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.IDeviceInterface;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.portv2.UpdateController;
import com.lanbenix.ble.view.RssiImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductDetailActivityV2 extends DJBleBaseActivity {
    
    
    /**
     * The only message the handler uses; each delivery runs startSyncData, which posts it again,
     * so a single pending message keeps the poll loop going.
     */
    private static final int MSG_SYNC_DATA_LOOP = 1000;
    private static final boolean LOOP_OPEN = true;
    

    RssiImageView rssiImageView;
    TextView tvIMUView;
    
    ProductDetailFragmentV2 productDetailFragment;
    /**
     * Built while the activity is constructed on the main thread, so polls posted here run on the
     * UI thread; returning false has no effect beyond this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC_DATA_LOOP:
                    startSyncData();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    
    
    /**
     * Display names for the user parameter slots, filled once by GetLocalDataTask and changed in
     * place by index; the whole list is what is cached under the shared key.
     */
    private ArrayList<String> userParamsNames = new ArrayList<String>();
    /**
     * Returns the live list itself, so a caller's changes are also what the next save writes.
     */
    public ArrayList<String> getLocalUserParamsNames() {
        return userParamsNames;
    }
    /**
     * Rejects a name already present anywhere in the list, including at index itself, so saving an
     * unchanged name returns false with the duplicate toast. Otherwise it replaces the entry at
     * index, which must be below the list size or set throws, and writes the whole list on a
     * one-off worker thread. The success toast is posted back to the UI thread whatever the save
     * result was.
     */
    public boolean saveLocalUserParamsName(int index, String newName) {
        boolean flag = false;
        
        if (userParamsNames.contains(newName)) {
            flag = false;
            ToastUtil.showShort(this, R.string.yicunzaicanshu);
        } else {
            flag = true;
            userParamsNames.set(index, newName);
            
            ExecutorService thread = Executors.newSingleThreadExecutor();
            thread.execute(new Runnable() {

                @Override
                public void run() {
                    // This inner flag only feeds the log; the caller already got true from the
                    // outer one.
                    boolean flag = BleApp.getInstance().saveLocalSerializable("key_cache_last_teapot2", userParamsNames);
                    LogUtil.i("save cache result:" + flag);
                    
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            ToastUtil.showShort(ProductDetailActivityV2.this, R.string.baocunchenggong);
                        }
                    });
                }
            });
            // shutdown does not cancel the task already submitted; it stops new work and lets the
            // thread end after the save.
            thread.shutdown();
            
        }
        
        return flag;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_product_detail2);

        tvIMUView = (TextView) findViewById(R.id.tv_imu_value);
        rssiImageView = (RssiImageView) findViewById(R.id.iv_rssi);
        // Nothing is connected yet, so this shows the no-connection text and an empty RSSI level.
        refreshView();

        registerBluetoothReceiver();

        Engine.getInstance().init(this.getApplicationContext());
        
        connectService(false);
        // Scans for up to 20 * 1000 = 20000 ms; a matching device seen meanwhile is connected in
        // onLeScanFoundDevice, and if nothing is connecting or connected when the scan ends,
        // onStopScanDevice reports no device.
        startScanDeviceAuto(20 * 1000);

        // The poll loop and the main fragment wait for this task's onPostExecute, so no requests
        // are sent before the cached names are in place.
        new GetLocalDataTask().execute();
    }
    
    /**
     * When connected, shows the IMU string from the most recently synced frame; the RSSI icon is
     * then left to onReadRemoteRssi and is only reset here on disconnect.
     */
    private void refreshView() {
        if (DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice()) {
            tvIMUView.setText(FrameDataManager.getInstance().getJianShiSuper20Data().getIMUString());
        } else {
            tvIMUView.setText(R.string.no_conn);
            rssiImageView.setImageLevel(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending poll so the handler does not call startSyncData after teardown.
        handler.removeMessages(MSG_SYNC_DATA_LOOP);

        stopScanDevice();
        unregisterBluetoothReceiver();
        if (DJBleService.getInstance() != null) {
            DJBleService.getInstance().close(true);
        }

        disconntService();

        Engine.getInstance().close();

    }


    @Override
    public void onBackPressed() {
        onClickBack(null);
    }

    /**
     * Returns true only when a fragment other than productDetailFragment was showing and has been
     * swapped back to productDetailFragment. Otherwise the caller finishes the activity, so back
     * returns to the main page before leaving.
     */
    private boolean removeSecondFragment() {
        boolean flag = false;
        if (selectedFragment != null) {
            if (selectedFragment != productDetailFragment) {
                replaceFragment(R.id.content, selectedFragment, productDetailFragment, "");
                flag = true;
            }
        }
        return flag;
    }
    
    public void onClickBack(View view) {
        if(removeSecondFragment() == false) {
            finish();
        }
    }
    /**
     * Opens the Chinese or English help PDF, chosen by isZh, in whatever app handles ACTION_VIEW;
     * any exception, such as no app able to open it, is swallowed and nothing is shown.
     */
    public void onClickHelp(View view) {
        try {
            Intent intent= new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url;
            if(isZh()){
                content_url = Uri.parse("http://docs.example/uploads/Gimbal/Help/G1/Gravity_G1_help_CN.pdf");
            } else {
                content_url = Uri.parse("http://docs.example/uploads/Gimbal/Help/G1/Gravity_G1_help_EN.pdf");
            }
            
            intent.setData(content_url);
            startActivity(intent);
        } catch(Exception ex) {
            
        }
    }
    
    /**
     * Looks only at the language code of the current configuration locale, so any country variant
     * of a language ending in "zh" counts.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        }
        return false;
    }
    
    /**
     * Each click passes a fresh fragment instance to replace selectedFragment, so a fragment's
     * state is not kept between visits.
     */
    public void onClickDianji(View view) {
        switchFragment(R.id.content, selectedFragment, new DianjiFragmentV2(), "");
    }
    
    public void onClickSuiDong(View view) {
        switchFragment(R.id.content, selectedFragment, new SuiDongFragmentV2(), "");
    }
    /**
     * This button shows the update fragment.
     */
    public void onClickYaoKong(View view) {
        switchFragment(R.id.content, selectedFragment, new UpdateFragmentV2(), "");
    }
    public void onClickJiaoZhun(View view) {
        switchFragment(R.id.content, selectedFragment, new JiaoZhunFragmentV2(), "");
    }
    
    /**
     * The five requests with empty payloads go out, in this order, only while connected and not
     * updating. The reschedule below runs regardless, so the loop keeps ticking through
     * disconnects and updates and resumes sending as soon as both conditions hold again.
     */
    public void startSyncData() {
        if (DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice() && !UpdateController.getInstance().isUpdating()) {
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_ALL_PARAMS, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_IMU_PARAMS, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_MCU_PARAMS, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
            
        }
        // Removing first keeps at most one poll pending even when startSyncData is also called
        // directly, as from onPostExecute; the next poll is 2000 ms later.
        handler.removeMessages(MSG_SYNC_DATA_LOOP);
        handler.sendEmptyMessageDelayed(MSG_SYNC_DATA_LOOP, 2000);
    }


    

    /**
     * Frame being assembled from notification chunks; null means no header has been seen since the
     * last complete frame. It is only touched on the UI thread through onCharacteristicChanged.
     */
    byte[] tempFrameData = null;
    @Override
    public void onCharacteristicChanged(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, String uuid, final byte[] value) {
        // Notifications arrive off the UI thread; moving to it serialises access to tempFrameData
        // and lets refreshView touch views. While an update runs, chunks are dropped rather than
        // buffered.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (!UpdateController.getInstance().isUpdating()) {
                    boolean result = notifyDataReady(value);
                    if (result) {
                        // The complete frame is handed over and then cleared, so the next chunk
                        // must begin with the header to be accepted.
                        FrameDataManager.getInstance().syncDeviceDataV2(tempFrameData);    
                        refreshView();
                        tempFrameData = null;
                    }
                }
            }
        });
            
    }

    /**
     * Returns true once tempFrameData begins with the header and ends with the footer. A chunk
     * that starts with the header discards any partial frame and starts a new one; any other chunk
     * is appended, or dropped if no frame has started. Example: chunk A = header plus payload,
     * then chunk B = rest plus footer, gives false after A and true after B, with tempFrameData
     * holding A followed by B.
     */
    private boolean notifyDataReady(byte[] value) {
        boolean result = false;
        if (value == null || value.length == 0) {
            LogUtil.i("[" + getClass().getSimpleName() + "]notifyDataReady 错误数据!!!");
            return result;
        }
        LogUtil.i("[" + getClass().getSimpleName() + "]收到notify数据>>>"+ FormatUtils.bytesToHexString(value));
        
        // Decoded with the platform default charset only to test the header and footer text; the
        // raw bytes are what get stored.
        String content = new String(value);
        if (content.startsWith(IDeviceInterface.V2.HEADER)) {
            tempFrameData = value;
        } else {
            if (tempFrameData == null) {
                LogUtil.e("tempFrameData 空");
                return result;
            }
            
            tempFrameData = FormatUtils.mergeByteArray(tempFrameData, value);
        }
        

        content = new String(tempFrameData);
        // Completion is judged on the whole buffer, so the footer may arrive split across the last
        // two chunks.
        if (content.endsWith(IDeviceInterface.V2.FOOTER)) {
            LogUtil.i("[" + getClass().getSimpleName() + "]数据获取ok>>>"+ FormatUtils.bytesToHexString(tempFrameData));
            result = true;
        } else {
            LogUtil.i("[" + getClass().getSimpleName() + "]非完整数据，待追加>>>"+ FormatUtils.bytesToHexString(tempFrameData));
        }
        
        return result;
    }

    

    @Override
    public void onBLEDeviceConnected(LocalDeviceEntity deviceEntity, BluetoothGatt gatt) {

    }

    @Override
    public void onBLEDeviceDisConnected(LocalDeviceEntity deviceEntity, BluetoothGatt gatt) {

    }

    @Override
    public void onCharacteristicRead(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, String uuid, byte[] value, boolean success) {

    }

    @Override
    public void onCharacteristicWrite(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, String uuid, byte[] value, boolean success) {

    }

    @Override
    public void onDescriptorRead(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, String uuid, byte[] value, boolean success) {

    }

    @Override
    public void onDescriptorWrite(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, String uuid, byte[] value, boolean success) {

    }

    @Override
    public void onNoBLEServiceFound() {

    }

    @Override
    public void onReadRemoteRssi(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, final int rssi, boolean success) {
        // RSSI readings come from a BLE callback thread; the view is updated on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                rssiImageView.setRssiValue(rssi);
            }
        });
    }

    @Override
    public void onReliableWriteCompleted(LocalDeviceEntity deviceEntity, BluetoothGatt gatt, boolean success) {

    }

    @Override
    public void onBLEServiceFound(final LocalDeviceEntity deviceEntity, final BluetoothGatt gatt, final List<BluetoothGattService> gattServices) {
        // Runs on the UI thread and bails if the activity is going away. The connection is closed
        // when no services are reported, when the expected service is missing, or when Bluetooth
        // has been switched off. Otherwise it toasts success, enables notifications on the device
        // characteristic so frames reach onCharacteristicChanged, and stops the scan.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (isFinishing() || isDestroyed()) {
                    LogUtil.w("activity is finishing");
                    return;
                }

                // Services were discovered, so the connect attempt is no longer timed, whatever
                // the checks below decide.
                unregisterTimeOutDetector();

                if (gattServices != null) {
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

                        BluetoothGattService bluetoothGattService = gatt.getService(DeviceConfig.UUID_SERVICE);
                        if (bluetoothGattService != null) {
                            ToastUtil.showShort(ProductDetailActivityV2.this, R.string.lianjiechenggong);
                        } else {
                            DJBleService.getInstance().close(false);
                            ToastUtil.showShort(ProductDetailActivityV2.this, R.string.no_service_found);
                            return;
                        }

                        BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(DeviceConfig.UUID_CHARACTERISTIC);

                        DJBleService.printCharacteristicProperty(bluetoothGattCharacteristic);

                        DJBleService.getInstance().setCharacteristicNotification(bluetoothGattCharacteristic, true);

                        try {
                            stopScanDevice();
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 蓝牙被关闭
                        DJBleService.getInstance().close(false);
                        LogUtil.e("have found service, but bt have disabled");
                    }
                } else {
                    DJBleService.getInstance().close(false);
                    ToastUtil.showShort(ProductDetailActivityV2.this, R.string.no_service_found);
                    return;
                }
            }
        });
    }

    @Override
    protected void onLeScanFoundDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // Connects to the first scanned device whose name passes isDeviceNameOkV2, and only when
        // nothing is connecting or connected, so later matches in the same scan are ignored. The
        // timeout detector armed before connect is cleared by onBLEServiceFound,
        // onBLEDeviceConnecError or onTimeOut. The not-initialised toast repeats for every scan
        // result while the service instance is missing.
        if (bluetoothDevice != null && DJBleService.getInstance() != null) {

            LocalDeviceEntity deviceEntity = new LocalDeviceEntity(bluetoothDevice.getName(), bluetoothDevice.getAddress(), rssi, scanRecord);

            LogUtil.i("onLeScanFoundDevice find device:" + bluetoothDevice.getName());

            if (DeviceConfig.isDeviceNameOkV2(deviceEntity.getName())) {
                boolean isConnecting = DJBleService.getInstance().isConnectingDevice();
                boolean isConnected = DJBleService.getInstance().isConnectedDevice();
                LogUtil.i("onLeScanFoundDevice connected in history, isConnecting:" + isConnecting + " isConnected:" + isConnected);

                if (!isConnecting && !isConnected) {
                    LogUtil.i("++start connect device++");
                    registerTimeOutDetector();
                    DJBleService.getInstance().connect(deviceEntity);
                }
            }

        } else {
            ToastUtil.showShort(this, R.string.no_init);
            LogUtil.e("service have not start!!!");
        }
    }

    @Override
    protected void onStartScanDevice() {
        super.onStartScanDevice();
        LogUtil.w("<<开始扫描>>");
        ToastUtil.showShort(this, R.string.scan_devices);
    }

    @Override
    protected void onStopScanDevice() {
        // Also runs when onBLEServiceFound stops the scan; a connection exists then, so the
        // no-device toast is skipped.
        super.onStopScanDevice();
        LogUtil.w("<<停止扫描>>");

        if (DJBleService.getInstance() == null) {
            LogUtil.w("onStopScanDevice is null");

        } else {

            boolean isConnecting = DJBleService.getInstance().isConnectingDevice();
            boolean isConnected = DJBleService.getInstance().isConnectedDevice();
            LogUtil.i("onStopScanDevice connected in history, isConnecting:" + isConnecting + " isConnected:" + isConnected);


            if (!isConnecting && !isConnected) {
                onNoDeviceFound();
            } else {
                LogUtil.w("onStopScanDevice Connected Now!!");
            }
        }
    }



    protected void onNoDeviceFound() {
        // The toast is skipped while the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {

        } else {
            ToastUtil.showShort(this, R.string.no_device_found);
        }
    }

    @Override
    protected void onServiceStarted() {
        super.onServiceStarted();
        LogUtil.w("<<Service Started, Load local data>>");

    }

    @Override
    public void onBLEDeviceConnecError(LocalDeviceEntity deviceEntity, boolean showToast, boolean fromServer) {
        super.onBLEDeviceConnecError(deviceEntity, showToast, fromServer);
        // Resets the status view to disconnected and clears the timeout left by
        // onLeScanFoundDevice.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                refreshView();
                unregisterTimeOutDetector();
            }
        });
    }

    @Override
    protected void onBluetoothOpen() {
        super.onBluetoothOpen();
        // Binds the BLE service again when Bluetooth comes back on; onBluetoothClose unbinds it.
        connectService(false);
    }

    @Override
    protected void onBluetoothClose() {
        super.onBluetoothClose();
        disconntService();
    }



    @Override
    public void onTimeOut() {
        super.onTimeOut();
        // The connect attempt took too long, so the timeout detector is cleared and the pending
        // connection is closed.
        unregisterTimeOutDetector();
        if(DJBleService.getInstance()!=null)DJBleService.getInstance().close(false);
    }

    /**
     * Reads the list saved under the same key that saveLocalUserParamsName writes. Any exception,
     * including a stored value that is not an ArrayList, is logged and gives null.
     */
    private class GetLocalDataTask extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            
            try {
                return (ArrayList<String>) BleApp.getInstance().getLocalSerializable("key_cache_last_teapot2");
            } catch (Exception e) {
                LogUtil.e("getLocalBaseList error", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> datas) {
            
            // If the activity is going away, neither the poll loop nor the main fragment is
            // started.
            if (isDestroyed() || isFinishing()) {
                LogUtil.e("activity will finish, ingore this cache");
                return;
            }
            
            // A first run, or an empty or unreadable cache, yields three default names; otherwise
            // the saved names are used as stored.
            if (datas == null || datas.isEmpty()) {
                userParamsNames.add(getString(R.string.left_side_v2_1));
                userParamsNames.add(getString(R.string.left_side_v2_2));
                userParamsNames.add(getString(R.string.left_side_v2_3));
            } else {
                userParamsNames.addAll(datas);
            }
            

            // The first poll goes out at once; later ones follow every 2000 ms from the handler.
            startSyncData();
            
            // productDetailFragment is assigned only here; until then removeSecondFragment
            // compares against null.
            productDetailFragment = new ProductDetailFragmentV2();
            switchFragment(R.id.content, null, productDetailFragment, "");
            
            super.onPostExecute(datas);
        }

    }
}
