/*
 * Base activity for BLE screens that handles adapter checks, LE scanning, binding to DJBleService
 * and reacting to its callbacks. onCreate closes the screen when BLE or an adapter is missing, and
 * the first resume asks the adapter to turn on. Scans run open-ended, in a self-restarting loop,
 * or with a one-shot limit; the shared mScanning flag and pending mScanTimer make starts and stops
 * idempotent, and each found device reaches the subclass on the UI thread. connectService binds
 * the service, and on connection the activity registers itself as a callback, so later service
 * events are shown as toasts and forwarded through onDeviceConnStateChanged. disconntService stops
 * the scan, removes the callback and unbinds, using haveBinded and mServiceConnection to guard
 * against repeats.
 */
package com.jaltetro.common.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.jaltetro.common.DJBaseActivity;
import com.jaltetro.common.R;
import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.util.TimeOutDetector;
import com.jaltetro.common.util.ToastUtil;

import java.util.List;

/**
 * Subclasses must implement onLeScanFoundDevice and can override the empty hooks for scan,
 * adapter, service and connection events; service callbacks arrive through IServiceCallback once
 * connectService has bound and initialized DJBleService.
 */
@TargetApi(5)
@SuppressLint("NewApi")
public abstract class DJBleBaseActivity extends DJBaseActivity implements IServiceCallback,
        TimeOutDetector.ITimeOutListener
{
    /**
     * Length in ms of the first period of startScanDeviceLoop before it restarts the scan.
     */
    protected static final long SCAN_PERIOD = 10 * 1000;
    /**
     * Length in ms of each later period of the scan loop.
     */
    private static final long SCAN_PERIOD_REPEAT = 5 * 1000;
    /**
     * True from any scan start until stopScanDevice; it is set even when no adapter exists, so the
     * guards below treat that case as scanning.
     */
    private boolean mScanning;
    /** The pending timer of the running loop or auto-limited scan; a stop removes it. */
    private Runnable mScanTimer;
    private BLEServiceConnection mServiceConnection;
    /**
     * Created in onCreate on the main thread; openBle and the scan timers post to it, so it must
     * exist before they are called.
     */
    public Handler mHandler;
    TimeOutDetector mTimeOutDetector;
    /**
     * Tracks registration so repeated register or unregister calls are logged and ignored instead
     * of reaching the system.
     */
    boolean isBluetoothReceiverRegisted = false;

    protected void registerBluetoothReceiver()
    {
        if (!isBluetoothReceiverRegisted)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBluetoothReceiver, filter);
            isBluetoothReceiverRegisted = true;
        }
        else
        {
            LogUtil.w("蓝牙receiver已被注册监听,忽略本次");
        }
    }

    // 重复取消回报错
    protected void unregisterBluetoothReceiver()
    {
        if (isBluetoothReceiverRegisted)
        {
            unregisterReceiver(mBluetoothReceiver);
            isBluetoothReceiverRegisted = false;
        }
        else
        {
            LogUtil.w("蓝牙receiver已被取消监听,忽略本次");
        }
    }

    /**
     * Maps adapter state broadcasts to the hooks: STATE_ON calls onBluetoothOpen, STATE_OFF calls
     * onBluetoothClose, and transitional states are only logged. A missing state extra defaults to
     * STATE_OFF and so counts as a close.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            LogUtil.w("action:" + action);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
            {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF);
                if (btState == BluetoothAdapter.STATE_ON)
                {
                    DJBleBaseActivity.this.onBluetoothOpen();
                }
                else if (btState == BluetoothAdapter.STATE_OFF)
                {
                    DJBleBaseActivity.this.onBluetoothClose();
                }
                else
                {
                    LogUtil.i("btState:" + btState);
                }
            }
        }
    };

    /**
     * finish() only requests closing, so a subclass's onCreate still runs after super returns,
     * even on a device without BLE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // 检查系统设备是否支持BLE
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        else
        {// 检查设备是否支持蓝牙功能
            if (BluetoothAdapter.getDefaultAdapter() == null)
            {
                Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // openBle runs only when isFristResume() returns true, not on every resume.
        if (isFristResume())
        {
            openBle();
        }
    }

    // 开启蓝牙
    public void openBle()
    {
        // Posted to the handler rather than run inline. enable() only starts an asynchronous
        // request, so the actual change arrives later through mBluetoothReceiver; the warning
        // toast is shown whenever the adapter was found disabled, whatever enable() returned.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (BluetoothAdapter.getDefaultAdapter() != null &&
                        !BluetoothAdapter.getDefaultAdapter().isEnabled())
                {
                    boolean result = BluetoothAdapter.getDefaultAdapter().enable();
                    LogUtil.w("BT is disable, try enable : " + result);
                    ToastUtil.showShort(DJBleBaseActivity.this, R.string.bluetooth_enable_fail_warning);
                }
            }
        });
    }

    public boolean isBleOpened()
    {
        return (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter()
                .isEnabled());
    }

    protected void onStopScanDevice()
    {
    }

    protected void onStartScanDevice()
    {
    }

    /**
     * Removing mScanTimer first means a pending loop restart or auto stop cannot fire after this
     * stop. Without an adapter only the flag is cleared and onStopScanDevice is not called.
     */
    protected final void stopScanDevice()
    {
        if (mScanning)
        {
            mScanning = false;
            mHandler.removeCallbacks(mScanTimer);
            if (BluetoothAdapter.getDefaultAdapter() != null)
            {
                BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
                onStopScanDevice();
                LogUtil.i("<<stop scan device>>");
            }
        }
        else
        {
            LogUtil.w("<<stop scan device fail, ignore>>");
        }
    }

    /**
     * Example: with isInnerRepeat false the scan runs 10 s, then the timer calls stopScanDevice
     * and restarts with true, giving 5 s periods until something calls stopScanDevice. Each cycle
     * goes through stop and start, so onStopScanDevice and onStartScanDevice fire every period.
     */
    protected void startScanDeviceLoop(final boolean isInnerRepeat)
    {
        if (!mScanning)
        {
            // The timer is posted before scanning starts. It restarts the scan only if mScanning
            // is still true. A stop in the meantime removes the pending run.
            mHandler.postDelayed(mScanTimer = new Runnable()
            {
                @Override
                public void run()
                {
                    if (mScanning)
                    {
                        LogUtil.w("<<repeat start scan device>>");
                        stopScanDevice();
                        startScanDeviceLoop(true);
                    }
                }
            }, isInnerRepeat ? SCAN_PERIOD_REPEAT : SCAN_PERIOD);
            // The startLeScan result is only logged; mScanning stays true whether or not the
            // system accepted the scan.
            mScanning = true;
            if (BluetoothAdapter.getDefaultAdapter() != null)
            {
                onStartScanDevice();
                boolean result = BluetoothAdapter.getDefaultAdapter().startLeScan(mLeScanCallback);
                LogUtil.i("<<start scan device>>" + result);
            }
        }
        else
        {
            LogUtil.w("<<start scan device fail, ignore>>");
        }
    }

    /**
     * Open-ended scan with no timer; it runs until stopScanDevice, a dismissed progress dialog or
     * disconntService stops it.
     */
    protected final void startScanDevice()
    {
        if (!mScanning)
        {
            mScanning = true;
            if (BluetoothAdapter.getDefaultAdapter() != null)
            {
                onStartScanDevice();
                boolean result = BluetoothAdapter.getDefaultAdapter().startLeScan(mLeScanCallback);
                LogUtil.i("<<start scan device>>" + result);
            }
        }
        else
        {
            LogUtil.w("<<start scan device fail, ignore>>");
        }
    }

    /**
     * timer is in milliseconds and is passed straight to postDelayed.
     */
    protected final void startScanDeviceAuto(long timer)
    {
        if (!mScanning)
        {
            // One-shot limit. It stops the scan after timer ms only if it is still running, and
            // never restarts it. A stop in the meantime removes it.
            mHandler.postDelayed(mScanTimer = new Runnable()
            {
                @Override
                public void run()
                {
                    if (mScanning)
                    {
                        stopScanDevice();
                    }
                }
            }, timer);
            mScanning = true;
            if (BluetoothAdapter.getDefaultAdapter() != null)
            {
                onStartScanDevice();
                boolean result = BluetoothAdapter.getDefaultAdapter().startLeScan(mLeScanCallback);
                LogUtil.i("<<start scan device>>" + result);
            }
        }
        else
        {
            LogUtil.w("<<start scan device fail, ignore>>");
        }
    }

    protected final boolean isScanning()
    {
        return mScanning;
    }

    /**
     * Holds the result of bindService; cleared only by disconntService.
     */
    boolean haveBinded = false;

    protected void onDeviceConnStateChanged()
    {
    }

    protected void onBluetoothOpen()
    {
    }

    protected void onBluetoothClose()
    {
    }

    /**
     * Scan results are re-posted with runOnUiThread, so onLeScanFoundDevice always runs on the
     * main thread, one post per advertisement received.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
    {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    onLeScanFoundDevice(device, rssi, scanRecord);
                }
            });
        }
    };

    protected void onServiceStarted()
    {
    }

    protected abstract void onLeScanFoundDevice(BluetoothDevice device, int rssi,
            byte[] scanRecord);

    /**
     * Wraps the base dialog so that dismissing it also stops a running scan. The listener relies
     * on super.showProgress() having created progressDialog, and both run on the UI thread so
     * service threads may call this.
     */
    @Override
    public void showProgress()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DJBleBaseActivity.super.showProgress();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        if (isScanning())
                        {
                            stopScanDevice();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the base close on the UI thread so service callbacks can call it from any thread.
     */
    @Override
    public void closeProgress()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DJBleBaseActivity.super.closeProgress();
            }
        });
    }

    /**
     * Called by TimeOutDetector after registerTimeOutDetector; it only shows a toast and takes no
     * other action.
     */
    @Override
    public void onTimeOut()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtil.showShort(DJBleBaseActivity.this, R.string.timeout);
            }
        });
    }

    /**
     * Uses DJBleService.getInstance() rather than the binder. On a successful initialize it
     * registers this activity for service callbacks and then calls onServiceStarted, so subclasses
     * can rely on the callback being registered in that hook.
     */
    final private class BLEServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service)
        {
            if (!DJBleService.getInstance().initialize())
            {
                Toast.makeText(DJBleBaseActivity.this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                LogUtil.e("mBluetoothLeService initialize fail");
            }
            else
            {
                LogUtil.w("mBluetoothLeService initialize success");
                DJBleService.getInstance().addCallback(DJBleBaseActivity.this);
                onServiceStarted();
            }
        }

        /**
         * Does nothing, so haveBinded and mServiceConnection keep their values until
         * disconntService runs.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
        }
    }

    /**
     * Creates one detector lazily and reuses it for later registrations.
     */
    protected void registerTimeOutDetector()
    {
        if (mTimeOutDetector == null)
        {
            mTimeOutDetector = new TimeOutDetector();
        }
        mTimeOutDetector.registerTimeOutListener(this);
    }

    protected void unregisterTimeOutDetector()
    {
        if (mTimeOutDetector != null)
        {
            mTimeOutDetector.unregisterTimeOutListener(this);
        }
    }

    // *************连接服务操作**********************
    protected final void connectService(boolean showProgress)
    {
        if (BluetoothAdapter.getDefaultAdapter() == null ||
                !BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            ToastUtil.showShort(DJBleBaseActivity.this, R.string.bluetooth_enable_fail_warning);
            return;
        }

        if (!haveBinded && mServiceConnection == null)
        {
            /**
             * 绑定服务
             */
            Intent gattServiceIntent = new Intent(DJBleBaseActivity.this, DJBleService.class);
            mServiceConnection = new BLEServiceConnection();
            haveBinded = bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (haveBinded)
            {
                if (showProgress)
                {
                    showProgress();
                }
            }
            LogUtil.w("bound service " + (haveBinded ? "success" : "fail"));
        }
        else
        {
            LogUtil.e("service have binded, can't rebind again," +
                    "mServiceConnection null:" + (mServiceConnection == null));
        }
    }

    /**
     * Runs only after a successful bind. The scan is stopped and the callback removed before
     * unbinding, so no scan results or service events reach the activity after it lets go of the
     * service.
     */
    protected final void disconntService()
    {
        if (haveBinded && DJBleService.getInstance() != null && mServiceConnection != null)
        {
            stopScanDevice();
            DJBleService.getInstance().removeCallback(this);
            unbindService(mServiceConnection);
            mServiceConnection = null;
            haveBinded = false;
            closeProgress();
        }
        else
        {
            LogUtil.e("service have unbinded[" + haveBinded + "], can't reunbind again, mServiceConnection null : " +
                    (mServiceConnection == null));
        }
    }

    /**
     * Callbacks can arrive after the activity has begun closing, so the toast is skipped for a
     * finishing or destroyed activity.
     */
    @Override
    public void onNoBLEServiceFound()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing() || isDestroyed())
                {
                    LogUtil.w("activity is finishing");
                    return;
                }
                ToastUtil.showShort(DJBleBaseActivity.this, R.string.no_service_found);
            }
        });
    }

    /**
     * The read, write, descriptor, RSSI, reliable-write and connected callbacks are empty defaults
     * for subclasses to override as needed.
     */
    @Override
    public void onCharacteristicRead(LocalDeviceEntity device, BluetoothGatt gatt,
            String characteristicUUID, byte[] characterValue, boolean isSuccess)
    {
    }

    @Override
    public void onCharacteristicChanged(LocalDeviceEntity device, BluetoothGatt gatt,
            String characteristicUUID, byte[] characterValue)
    {
    }

    @Override
    public void onCharacteristicWrite(LocalDeviceEntity device, BluetoothGatt gatt,
            String characteristicUUID, byte[] characterValue, boolean isSuccess)
    {
    }

    @Override
    public void onDescriptorRead(LocalDeviceEntity device, BluetoothGatt gatt, String descriptorUUID,
            byte[] descriptorValue, boolean isSuccess)
    {
    }

    @Override
    public void onDescriptorWrite(LocalDeviceEntity device, BluetoothGatt gatt,
            String descriptorUUID, byte[] descriptorValue, boolean isSuccess)
    {
    }

    @Override
    public void onReadRemoteRssi(LocalDeviceEntity device, BluetoothGatt gatt, int rssi,
            boolean isSuccess)
    {
    }

    @Override
    public void onReliableWriteCompleted(LocalDeviceEntity device, BluetoothGatt gatt,
            boolean isSuccess)
    {
    }

    /**
     * A null service list shows the no-service toast; a non-null list reports success and calls
     * onDeviceConnStateChanged only while the adapter is still enabled, and is otherwise only
     * logged.
     */
    @Override
    public void onBLEServiceFound(LocalDeviceEntity device, BluetoothGatt gatt,
            final List<BluetoothGattService> gattServices)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing() || isDestroyed())
                {
                    LogUtil.w("activity is finishing");
                    return;
                }
                if (gattServices != null)
                {
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled())
                    {
                        ToastUtil.showShort(DJBleBaseActivity.this, R.string.connect_device_success);
                        onDeviceConnStateChanged();
                    }
                    else
                    {
                        LogUtil.e("have found service, but bt have disabled");
                    }
                }
                else
                {
                    ToastUtil.showShort(DJBleBaseActivity.this, R.string.no_service_found);
                }
            }
        });
    }

    @Override
    public void onBLEDeviceConnected(LocalDeviceEntity device, BluetoothGatt gatt)
    {
    }

    /**
     * Three cases: without needShowConnectFailToast it only logs; with it, a toast is shown when
     * no reconnect is wanted or the activity is closing, otherwise DJBleService.connect is called
     * again. onDeviceConnStateChanged runs in every case, even while the activity is finishing.
     */
    @Override
    public void onBLEDeviceConnecError(final LocalDeviceEntity device,
            final boolean needShowConnectFailToast, final boolean needToReconnect)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (needShowConnectFailToast)
                {
                    if (!needToReconnect || isFinishing() || isDestroyed())
                    {
                        ToastUtil.showShort(DJBleBaseActivity.this, R.string.connect_device_close);
                    }
                    else
                    {
                        LogUtil.d("尝试重连...");
                        DJBleService.getInstance().connect(device);
                    }
                }
                else
                {
                    LogUtil.w("onBLEDeviceConnecError, don't show toast");
                }
                onDeviceConnStateChanged();
            }
        });
    }

    /**
     * Unlike the error callback, this one does nothing once the activity is finishing or
     * destroyed; otherwise it shows the disconnect toast and calls onDeviceConnStateChanged.
     */
    @Override
    public void onBLEDeviceDisConnected(LocalDeviceEntity device, BluetoothGatt gatt)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing() || isDestroyed())
                {
                    LogUtil.w("activity is finishing");
                    return;
                }
                ToastUtil.showShort(DJBleBaseActivity.this, R.string.connect_device_close_reconn);
                onDeviceConnStateChanged();
            }
        });
    }
}
