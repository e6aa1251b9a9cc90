/*
 * Base Android fragment for BLE screens that builds its content view once, caches it across view
 * re-creations, and loads first data only on that first build. It registers itself with the
 * DJBleService singleton as an IServiceCallback in onCreate and unregisters in onDestroy, so it
 * receives BLE events for the whole fragment lifetime. A selected flag, set from outside, is
 * passed on to the onSelectedStateChanged hook. Every callback has an empty default body.
 */
package com.jaltetro.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltetro.common.debug.LogUtil;

import java.util.List;

public abstract class DJBleBaseFragment extends Fragment implements
		IServiceCallback {
	protected Activity activity;
	private boolean isSelected = false; // 标记位

	// 创建View时，控制 Fragment内容显示， 加载第一次数据的标记
	protected View contentView;

	// ==== Fragment 初始化步骤 1: 创建这个方法，初始化相应的控件并且返回界面对应的View
	protected abstract View onCreateView(LayoutInflater inflater);

	// ==== Fragment 初始化步骤 2: 创建这个方法，加载第一次界面所需要的数据
	protected abstract void loadFirstData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		// Registration happens only here, and only if the service singleton already exists; a
		// fragment created before the service exists is not added later by this class.
		if (DJBleService.getInstance() != null) {
			DJBleService.getInstance().addCallback(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i("<<销毁[" + getClass().getSimpleName() + "]>>");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering in onDestroy rather than onDestroyView keeps BLE callbacks arriving
		// between onDestroyView and a later onCreateView.
		if (DJBleService.getInstance() != null) {
			DJBleService.getInstance().removeCallback(this);
		}
	}

	/**
	 * Final so that subclasses build their view through the one-argument onCreateView. The view is
	 * cached in contentView, so a call after onDestroyView returns the same instance with its
	 * state kept and skips loadFirstData.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		boolean isFirst = false; // 是否首次创建

		if (contentView == null) {
			contentView = onCreateView(inflater);
			isFirst = true; // 首次创建，需要加载数据
		}

		// The view keeps the params its last container gave it, of whatever type; new ones are
		// LinearLayout params.
		ViewGroup.LayoutParams lps = contentView.getLayoutParams();
		if (lps == null) {
			lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			// Reusing the existing params object keeps its type and fields such as margins; only
			// the size is forced to fill the container.
			lps.width = LinearLayout.LayoutParams.MATCH_PARENT;
			lps.height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		contentView.setLayoutParams(lps);

		// 刚创建完毕的时候，才需要加载首次的数据
		if (isFirst) {
			LogUtil.i("<<创建[" + getClass().getSimpleName() + "]，加载首次数据>>");
			loadFirstData();
		}
		return contentView;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * 是否被选中
	 */
	public void setSelected(boolean isSelected) {
		// The flag is stored before the hook runs, so onSelectedStateChanged already sees
		// isSelected() equal to its argument; the hook runs on every call, even when the value is
		// unchanged.
		this.isSelected = isSelected;
		LogUtil.i("<<[" + getClass().getSimpleName() + "]，是否当前正在显示["
				+ isSelected + "]>>");
		onSelectedStateChanged(isSelected);
	}

	protected void onSelectedStateChanged(boolean selected) {
	}

	/**
	 * The IServiceCallback methods from here on do nothing, so a subclass overrides only the
	 * events it needs.
	 */
	@Override
	public void onBLEServiceFound(LocalDeviceEntity device,
			BluetoothGatt gatt, List<BluetoothGattService> services) {
	}

	@Override
	public void onBLEDeviceConnected(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt) {
	}

	@Override
	public void onBLEDeviceDisConnected(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt) {
	}

	@Override
	public void onCharacteristicRead(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt, String gattCharacterUUID, byte[] paramArrayOfByte,
			boolean success) {
	}

	@Override
	public void onCharacteristicChanged(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt, String gattCharacterUUID, byte[] paramArrayOfByte) {
	}

	@Override
	public void onCharacteristicWrite(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt, String gattCharacterUUID, byte[] paramArrayOfByte,
			boolean success) {
	}

	@Override
	public void onDescriptorRead(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt, String gattCharacterUUID, byte[] paramArrayOfByte,
			boolean success) {
	}

	@Override
	public void onDescriptorWrite(LocalDeviceEntity localDeviceEntity,
			BluetoothGatt gatt, String gattCharacterUUID, byte[] paramArrayOfByte,
			boolean success) {
	}

	@Override
	public void onNoBLEServiceFound() {
	}

	@Override
	public void onBLEDeviceConnecError(LocalDeviceEntity device,
			boolean showToast, boolean fromServer) {
	}

	@Override
	public void onReadRemoteRssi(LocalDeviceEntity device, BluetoothGatt gatt,
			int rssi, boolean success) {
	}

	@Override
	public void onReliableWriteCompleted(LocalDeviceEntity device, BluetoothGatt gatt,
										 boolean isSucceeded) {
	}

}
