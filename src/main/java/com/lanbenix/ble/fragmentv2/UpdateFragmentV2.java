/*
 * Offers two device actions: resetting the user parameters and starting a firmware update. A reset
 * tap sends COMMAND_RESET_USER_PARAMS and then calls activity.startSyncData(). An update tap hands
 * off to the UpdateController singleton with TYPE_NEW. Both lifecycle hooks are empty, since this
 * screen shows no device values.
 */
package com.lanbenix.ble.fragmentv2;

import android.view.LayoutInflater;
import android.view.View;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.portv2.UpdateController;

public class UpdateFragmentV2 extends BaseLanbenixFragmentV2 {
	@Override
	protected View onCreateView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.fragment_update, null, false);
		View resetLayout = view.findViewById(R.id.rly_reset);
		resetLayout.setClickable(true);
		resetLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_RESET_USER_PARAMS,
						new EmptyFrameData()));
				// The sync starts right after the reset frame is written, without waiting for a
				// reply.
				activity.startSyncData();
			}
		});
		View updateLayout = view.findViewById(R.id.rly_update);
		updateLayout.setClickable(true);
		updateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateController.getInstance().updateFireware(activity, UpdateController.TYPE_NEW);
			}
		});
		return view;
	}

	@Override
	protected void loadFirstData() {

	}

	@Override
	protected void onSyncDeviceComplete() {

	}
}
