/*
 * Runs one BLE device session screen: on creation it starts the BLE service, scans for up to 20
 * seconds and loads the cached parameter names in the background. Once the names are ready it
 * starts a polling loop and shows the main fragment. A scan result with an accepted name starts a
 * connection guarded by a timeout detector. When the expected service is found, notifications on
 * its characteristic are enabled and scanning stops. Incoming notification chunks are joined in
 * tempFrameData until a frame ends with the footer, then handed to FrameDataManager and the IMU
 * text is refreshed.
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
import com.lanbenix.ble.fragment.DianjiFragment;
import com.lanbenix.ble.fragment.JiaoZhunFragment;
import com.lanbenix.ble.fragment.ProductDetailFragment;
import com.lanbenix.ble.fragment.SuiDongFragment;
import com.lanbenix.ble.fragment.YaoKongFragment;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.port.IDeviceInterface;
import com.lanbenix.ble.portv2.UpdateController;
import com.lanbenix.ble.view.RssiImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 产品详情界面
 */
public class ProductDetailActivity extends DJBleBaseActivity {

	/**
	 * Main fragment in the content area; it stays null until GetLocalDataTask finishes, and
	 * removeSecondFragment returns to it.
	 */
	ProductDetailFragment productDetailFragment;
	
	RssiImageView rssiImageView;
    TextView tvIMUView;
	
	private static final boolean LOOP_OPEN = true;
	/**
	 * Message code of the polling loop; startSyncData posts it again on every run, and onDestroy
	 * removes pending copies, which is what stops the loop.
	 */
	private static final int MSG_SYNC_DATA_LOOP = 1000;
	/**
	 * Parameter names, one per slot, filled once by GetLocalDataTask with either the cached list
	 * or three default names.
	 */
	private ArrayList<String> userParamsNames = new ArrayList<>();
	
	/**
	 * Returns the field itself rather than a copy, so changes made by callers are visible here and
	 * are written out on the next save.
	 */
	public ArrayList<String> getLocalUserParamsNames() {
		return userParamsNames;
	}
	
	/**
	 * 保存用户自定义参数名称
	 * @param paramName
	 * 参数名称
	 * @return
	 * 添加结果
	 */
	public boolean saveLocalUserParamsName(int index, String paramName){
		// The duplicate check covers every slot, including the one at index, so saving a slot's
		// current name again is also refused and the list is left unchanged.
		if(userParamsNames.contains(paramName)){
			ToastUtil.showShort(this, R.string.yicunzaicanshu);
			return false;
		}
		// The index must lie within the current list size, or set throws.
		userParamsNames.set(index, paramName);
		//保存名称列表
		ExecutorService thread = Executors.newSingleThreadExecutor();
		thread.execute(new Runnable() {
			@Override
			public void run() {
				boolean result = BleApp.getInstance().saveLocalSerializable("key_cache_last_teapot", userParamsNames);
				LogUtil.i("save cache result:"+result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showShort(ProductDetailActivity.this, R.string.baocunchenggong);
					}
				});
			}
		});
		thread.shutdown();
		return true;
	}
	
	/***********内部业务代码************/
	private Handler handler= new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Only the polling message is acted on; returning false lets the Handler's own
			// handleMessage, empty by default, run as well.
			switch (msg.what) {
			case MSG_SYNC_DATA_LOOP://同步数据循环
				
				startSyncData();
				
				break;

			default:
				break;
			}
			return false;
		}
	});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated into a fullscreen window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_product_detail);
        tvIMUView = (TextView) findViewById(R.id.tv_imu_value);
        rssiImageView = (RssiImageView) findViewById(R.id.iv_rssi);
        // Nothing is connected yet at this point, so this shows the no-connection text and RSSI
        // level 0.
        refreshView();

        registerBluetoothReceiver();

        // Initialised before the service connection; onDestroy closes it as the last step.
        Engine.getInstance().init(getApplicationContext());
        
        //连接背景service
        connectService(false);
        
        //扫描设备
        startScanDeviceAuto(20 * 1000L);
        
        //读取本地缓存的参数名称
        new GetLocalDataTask().execute();
    }

    /**
     * When connected, shows the IMU string of the latest state frame and leaves the RSSI image to
     * onReadRemoteRssi. Otherwise it shows the no-connection text and resets the RSSI image to
     * level 0.
     */
    private void refreshView() {
        if (DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice()) {
            tvIMUView.setText(FrameDataManager.getInstance().getStateFrameData().getIMUString());
        }else{
            tvIMUView.setText(R.string.no_conn);
            rssiImageView.setImageLevel(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Pending polls are removed before the connection and service are torn down, so no poll
        // request is written afterwards.
        handler.removeMessages(MSG_SYNC_DATA_LOOP);
        
        stopScanDevice();

        unregisterBluetoothReceiver();
        
        //连接停止
        if(DJBleService.getInstance() != null){
        	DJBleService.getInstance().close(true);
        }
        
        disconntService();

        Engine.getInstance().close();
    }

    ////////////////Fragments////////////////////////

    private boolean removeSecondFragment() {
        // selectedFragment is inherited. Returns true after swapping any other fragment back to
        // the main one; returns false when the main fragment or nothing is selected.
        if(selectedFragment != null && selectedFragment != productDetailFragment){
            replaceFragment(R.id.content, selectedFragment, productDetailFragment, "");
            return true;
        }else {
            return false;
        }
    }

    ///////////////Event/////////////////////////////
    @Override
    public void onBackPressed() {
        // The back key takes the same path as the on-screen back button.
        onClickBack(null);
    }

    public void onClickBack(View view){
        // From a secondary fragment the first back returns to the main fragment; only a back from
        // the main fragment finishes the activity.
        if(!removeSecondFragment()){
            finish();
        }
    }

    public void onClickHelp(View view){
        // If no installed app can view the document, startActivity throws and the press does
        // nothing.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url= null;
            // isZh picks the Chinese manual; every other language gets the English one.
            if (isZh()){
                content_url = Uri.parse("http://docs.example/help/manual_cn.pdf");
            }else {
                content_url = Uri.parse("http://docs.example/help/manual_en.pdf");
            }
            intent.setData(content_url);
            startActivity(intent);
        }catch (Exception e){
            //ignore: no activity can open the link
        }
    }

    /**
     * 是否是中文环境
     * @return
     */
    private boolean isZh() {
        // Checks the language code of the current configuration locale.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")){
            return true;
        }else {
            return false;
        }
    }

    public void onClickDianji(View view){
        // Each press creates a fresh fragment instance, so no state carries over from an earlier
        // visit.
        switchFragment(R.id.content, selectedFragment, new DianjiFragment(), "");
    }

    public void onClickSuiDong(View view){
        switchFragment(R.id.content, selectedFragment, new SuiDongFragment(), "");
    }

    public void onClickYaoKong(View view){
        switchFragment(R.id.content, selectedFragment, new YaoKongFragment(), "");
    }

    public void onClickJiaoZhun(View view){
        switchFragment(R.id.content, selectedFragment, new JiaoZhunFragment(), "");
    }
	
	/*************Bluetooth function***********************/
	
	protected void startSyncData() {
		
		// Polling pauses while an update runs, so that no poll answer ends the update.
		if(DJBleService.getInstance() != null && DJBleService.getInstance().isConnectedDevice() && !UpdateController.getInstance().isUpdating()){
			
			//请求读取设备各类数据帧
			DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_STATE, new EmptyFrameData()));
			// Requests are queued in this order on every poll; replies are assembled by
			// onCharacteristicChanged.
			DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
			DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_BLUETOOTH_SN, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_TIGAN_PARAMS, new EmptyFrameData()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_ROLL_DADUO, new EmptyFrameData()));
		}
		
		// Re-posted unconditionally, so polls keep firing every 2 seconds while disconnected or
		// updating. For example, the first call at 0 s leads to runs at 2 s, 4 s and so on until
		// onDestroy.
		handler.sendEmptyMessageDelayed(MSG_SYNC_DATA_LOOP, 2000);
	}
	
	/**
	 * Buffer for the frame being assembled; it is read and written only inside UI-thread
	 * runnables, so it needs no locking.
	 */
	byte[] tempFrameData = null;
	@Override
	public void onCharacteristicChanged(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, final String cUUID, final byte[] data) {
		
		// Posted to the UI thread so the frame buffer and the views are touched from one thread
		// only.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// During an update, chunks are dropped without being buffered.
				if(UpdateController.getInstance().isUpdating()){
					return;
				}
			    boolean result = notifyDataReady(data);
				if(result){
				    //同步数据
	                 FrameDataManager.getInstance().syncDeviceData(tempFrameData);
	                 refreshView();
					// Cleared after a full frame is synced, so the next chunk must start with the
					// header to be kept.
					tempFrameData = null;
				}
			}
		});
		
	}

	/**
	 * 处理notfiy发送过来的数据，区分完整
	 * 包和半包数据
	 * @param data
	 * @return
	 * true:完整数据包，可以执行后续操作；false:非完整数据包, 拼接在一起
	 */
	private boolean notifyDataReady(byte[] data) {
		// For example, chunk A starts with HEADER, so the buffer becomes A; with no footer it
		// returns false. Chunk B lacks the header, so it is appended; the buffer now ends with
		// FOOTER and it returns true. A header chunk discards any partial frame.
		if(data != null && data.length != 0){
	           LogUtil.i("["+this.getClass().getSimpleName()+"]收到notify数据>>>"+FormatUtils.bytesToHexString(data));
	           
	           // Bytes are decoded with the platform default charset only to compare the prefix.
	           String headerStr = new String(data);
	           if(headerStr.startsWith(IDeviceInterface.V1.HEADER)){
	           		tempFrameData = data;
	           }else{
	           		// A continuation chunk with no frame started is dropped.
	           		if(tempFrameData == null){
	           			LogUtil.e("tempFrameData 空");
	           			return false;
	           		}
	           		tempFrameData = FormatUtils.mergeByteArray(tempFrameData, data);
	           }
	           
	           //判断当前数据是否完整
	           String endStr = new String(tempFrameData);
	           // Completeness is judged by the footer alone; no length or checksum is checked
	           // here.
	           if(!endStr.endsWith(IDeviceInterface.V1.FOOTER)){
	        	   LogUtil.i("["+this.getClass().getSimpleName()+"]非完整数据，待追加>>>"+FormatUtils.bytesToHexString(tempFrameData));
	        	   return false;
	           }else{
	        	   LogUtil.i("["+this.getClass().getSimpleName()+"]数据获取ok>>>"+FormatUtils.bytesToHexString(tempFrameData));
	        	   return true;
	           }
	       }else{
	    	   LogUtil.i("["+this.getClass().getSimpleName()+"]notifyDataReady 错误数据!!!");
	       }
		// Null or empty data returns false and leaves the buffer untouched.
		return false;
	}

	@Override
	public void onNoBLEServiceFound() {
		
	}

	@Override
	public void onBLEDeviceConnected(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt) {
	}


	@Override
	public void onBLEDeviceDisConnected(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt) {
	}

	@Override
	public void onCharacteristicRead(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, String cUUID, byte[] data, boolean success) {
	}

	@Override
	public void onCharacteristicWrite(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, String cUUID, byte[] data, boolean success) {
	}

	@Override
	public void onDescriptorRead(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, String descrip_uuid, byte[] data,
			boolean success) {
	}

	@Override
	public void onDescriptorWrite(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, String descrip_uuid, byte[] data,
			boolean success) {
	}

	@Override
	public void onReadRemoteRssi(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, final int rssi, boolean success) {
		
		// The RSSI callback arrives off the UI thread, so the view update is posted.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    rssiImageView.setRssiValue(rssi);
			}
		});
		
	}

	@Override
	public void onReliableWriteCompleted(LocalDeviceEntity deviceEntity,
			BluetoothGatt gatt, boolean success) {
	}

	@Override
	public void onBLEServiceFound(final LocalDeviceEntity deviceEntity,
			final BluetoothGatt gatt,final List<BluetoothGattService> gattServices) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Results arriving while the activity is closing are only logged.
				if(!isFinishing() && !isDestroyed()){
					// Service discovery ends the connection attempt, so the timeout detector is
					// cancelled before the outcome is checked.
					unregisterTimeOutDetector();
					
					//获取对应的service
					if(gattServices != null){

						// If Bluetooth was switched off meanwhile, the connection is closed.
						if(BluetoothAdapter.getDefaultAdapter().isEnabled()){
						BluetoothGattService bShieldService = gatt.getService(DeviceConfig.UUID_SERVICE);
						if(bShieldService != null){
							ToastUtil.showShort(ProductDetailActivity.this, R.string.lianjiechenggong);
							// Enabling notification on this characteristic is what makes
							// onCharacteristicChanged receive frames.
							BluetoothGattCharacteristic characteristic = bShieldService.getCharacteristic(DeviceConfig.UUID_CHARACTERISTIC);
							DJBleService.printCharacteristicProperty(characteristic);
							DJBleService.getInstance().setCharacteristicNotification(characteristic, true);
							// Asks once for the three parameter sets, so a set picked on the main page
							// writes back the gimbal's own values.
							DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
							try {
								// Scanning stops once the service is found, then the thread waits
								// 500 ms.
								stopScanDevice();
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else {
							// A device without the expected service is disconnected.
							DJBleService.getInstance().close(false);
							ToastUtil.showShort(ProductDetailActivity.this, R.string.no_service_found);
						}
						}else {
							DJBleService.getInstance().close(false);
							LogUtil.e("have found service, but bt have disabled");
						}
						
					}else {
						DJBleService.getInstance().close(false);
						ToastUtil.showShort(ProductDetailActivity.this, R.string.no_service_found);
					}
				}else {
					LogUtil.w("activity is finishing");
				}
			}
		});
	}

	@Override
	protected void onLeScanFoundDevice(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Results arriving before the service exists, or with no device, only raise a toast.
		if(device == null || DJBleService.getInstance() == null){
		    ToastUtil.showShort(this, R.string.no_init);
			LogUtil.e("service have not start!!!");
			return;
		}
		final LocalDeviceEntity wrapDevice = new LocalDeviceEntity(device.getName(), device.getAddress(), rssi, scanRecord);
		LogUtil.i("onLeScanFoundDevice find device:"+device.getName());
		//连接名字符合条件的设备
		if(DeviceConfig.isDeviceNameOk(wrapDevice.getName())){//检测到设备
			boolean isConnecting = DJBleService.getInstance().isConnectingDevice();
			boolean isConnected = DJBleService.getInstance().isConnectedDevice();
			
			LogUtil.i("onLeScanFoundDevice connected in history, isConnecting:"+isConnecting+" isConnected:"+isConnected);
			//判断当前设备连接状态 未连接、未连接上, 开启连接
			if(!isConnecting && !isConnected){
				LogUtil.i("++start connect device++");
				// Registered before connect; it is cancelled by onBLEServiceFound,
				// onBLEDeviceConnecError or onTimeOut.
				registerTimeOutDetector();
				DJBleService.getInstance().connect(wrapDevice);
			}
		}
	}

	@Override
	protected void onStartScanDevice() {
		super.onStartScanDevice();
		//开始扫描中
		LogUtil.w("<<开始扫描>>");
		ToastUtil.showShort(ProductDetailActivity.this, R.string.scan_devices);
	}

	@Override
	protected void onStopScanDevice() {
		super.onStopScanDevice();
		LogUtil.w("<<停止扫描>>");
		if(DJBleService.getInstance() == null){
			LogUtil.w("onStopScanDevice is null");
			return;
		}
		boolean isConnecting = DJBleService.getInstance().isConnectingDevice();
		boolean isConnected = DJBleService.getInstance().isConnectedDevice();
		LogUtil.i("onStopScanDevice connected in history, isConnecting:"+isConnecting+" isConnected:"+isConnected);
		//判断当前设备连接状态 未连接、未连接上
		if(!isConnecting && !isConnected){
			onNoDeviceFound();
		}else {
			LogUtil.w("onStopScanDevice Connected Now!!");
		}
	}
	
	protected void onNoDeviceFound(){
		// No toast is shown for an activity that is going away.
		if(isDestroyed() || isFinishing()){
			return ;
		}
		ToastUtil.showShort(ProductDetailActivity.this, R.string.no_device_found);
	}

	@Override
	protected void onServiceStarted() {
		super.onServiceStarted();
		LogUtil.w("<<Service Started, Load local data>>");
	}

	@Override
	public void onBLEDeviceConnecError(LocalDeviceEntity deviceEntity,
			boolean showToast, boolean fronServer) {
		super.onBLEDeviceConnecError(deviceEntity, showToast, fronServer);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Refreshing after a failure shows the no-connection text; the timeout detector is
                // also cancelled.
                refreshView();
				unregisterTimeOutDetector();
			}
		});
	}
	
	@Override
	protected void onBluetoothOpen() {
		super.onBluetoothOpen();
		// Turning Bluetooth on reconnects the service; turning it off disconnects it.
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
		
		// On timeout the detector is cancelled and any pending connection is closed.
		unregisterTimeOutDetector();
		
		if(DJBleService.getInstance() != null){
			DJBleService.getInstance().close(false);
		}
	}
	
	/**
	 * Loads the cached name list off the UI thread, then starts polling and shows the main
	 * fragment.
	 */
	private class GetLocalDataTask extends AsyncTask<Void, Void, ArrayList<String>>{

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> baseList = null;
			try {
				// Any exception while reading or casting is logged and yields null, which falls
				// back to the default names.
				baseList = (ArrayList<String>) BleApp.getInstance().getLocalSerializable("key_cache_last_teapot");
			} catch (Exception e) {
				LogUtil.e("getLocalBaseList error", e);
			}
			return baseList;
		}

		@Override
		protected void onPostExecute(ArrayList<String> datas) {
			// If the activity is closing, nothing is loaded, no polling starts and no fragment is
			// shown.
			if(isDestroyed() || isFinishing()){
				LogUtil.e("activity will finish, ingore this cache");
				return ;
			}
			
			if(datas != null && !datas.isEmpty()){
				userParamsNames.addAll(datas);
			}else{
				//获取默认名称列表
				userParamsNames.add(getString(R.string.left_side_1));
				userParamsNames.add(getString(R.string.left_side_2));
				userParamsNames.add(getString(R.string.left_side_3));
			}
			
			//启动数据同步
			startSyncData();
			
			// The main fragment is created only here, after the names list has been filled.
			productDetailFragment = new ProductDetailFragment();
	        switchFragment(R.id.content, null, productDetailFragment, "");
			
			super.onPostExecute(datas);
		}
	} 
}
