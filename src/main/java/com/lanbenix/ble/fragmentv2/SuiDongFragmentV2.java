/*
 * Shows and edits the pitch_jiasu, pitch_siqu, yaw_jiasu and yaw_siqu fields of the user parameter
 * object held by the FrameDataManager singleton. onCreateView registers this class as the listener
 * of four AdjustView controls. loadFirstData gives each control its label, range and starting
 * value from that object, shows the name of the current parameter set and asks the device for its
 * parameters. Each edit reaches onValueChanged, which updates one field, sends the whole object
 * and requests it back. onSyncDeviceComplete redraws all four controls from the shared object.
 */
package com.lanbenix.ble.fragmentv2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.IOnValueChangedListener;

/**
 * Edits four values held in the shared object from getUser28Data. Every change is written to
 * the device at once, so nothing waits to be saved.
 */
public class SuiDongFragmentV2 extends BaseLanbenixFragmentV2 implements IOnValueChangedListener {
	EditText edtParamsEditText;
	View btnSave;
	AdjustView fuyangzhou_pinghuadu;
	AdjustView fuyangzhou_suidongsiqu;
	AdjustView hangxiangzhou_pinghuadu;
	AdjustView hangxiangzhou_suidongsiqu;

	@Override
	protected View onCreateView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.fragment_setting_suidong2, null, false);
		edtParamsEditText = (EditText) view.findViewById(R.id.edt_params_name);
		// Both the name field and the save button are disabled, so the name is shown for display
		// only.
		edtParamsEditText.setEnabled(false);
		btnSave = view.findViewById(R.id.btn_save);
		btnSave.setEnabled(false);
		fuyangzhou_pinghuadu = (AdjustView) view.findViewById(R.id.fuyangzhou_pinghuadu_value);
		fuyangzhou_suidongsiqu = (AdjustView) view.findViewById(R.id.fuyangzhou_suidongsiqu_value);
		fuyangzhou_pinghuadu.setOnValueChangedListener(this);
		fuyangzhou_suidongsiqu.setOnValueChangedListener(this);
		hangxiangzhou_pinghuadu = (AdjustView) view.findViewById(R.id.hangxiangzhou_pinghuadu_value);
		hangxiangzhou_suidongsiqu = (AdjustView) view.findViewById(R.id.hangxiangzhou_suidongsiqu_value);
		hangxiangzhou_pinghuadu.setOnValueChangedListener(this);
		hangxiangzhou_suidongsiqu.setOnValueChangedListener(this);
		return view;
	}

	@Override
	protected void loadFirstData() {
		// Each call passes a label, a range constant, a minimum, a maximum and a starting value.
		// The *_jiasu controls span 0–100 and the *_siqu controls 0–30, both inside a byte, which
		// onValueChanged relies on when it parses with Byte.valueOf.
		fuyangzhou_pinghuadu.setTitleValues("俯仰轴加速度", DeviceConfig.RANGE, 0, 100,
				FrameDataManager.getInstance().getUser28Data().pitch_jiasu);
		fuyangzhou_suidongsiqu.setTitleValues("俯仰轴随动死区", DeviceConfig.RANGE_30, 0, 30,
				FrameDataManager.getInstance().getUser28Data().pitch_siqu);
		hangxiangzhou_pinghuadu.setTitleValues("航向轴加速度", DeviceConfig.RANGE, 0, 100,
				FrameDataManager.getInstance().getUser28Data().yaw_jiasu);
		hangxiangzhou_suidongsiqu.setTitleValues("航向轴随动死区", DeviceConfig.RANGE_30, 0, 30,
				FrameDataManager.getInstance().getUser28Data().yaw_siqu);
		// paramsId is used directly as a list index, so it must lie within the local names list;
		// otherwise get throws IndexOutOfBoundsException.
		int index = FrameDataManager.getInstance().getUserParamsNoFrameData().paramsId;
		String name = activity.getLocalUserParamsNames().get(index);
		edtParamsEditText.setText(name);
		// The cached values are shown first, and the GET request that follows asks the device for
		// its current ones.
		refreshView();
		DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
	}

	/**
	 * Reads the shared object again for each control, so the screen shows whatever the latest edit
	 * or sync left there.
	 */
	private void refreshView() {
		fuyangzhou_pinghuadu.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().pitch_jiasu));
		fuyangzhou_suidongsiqu.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().pitch_siqu));
		hangxiangzhou_pinghuadu.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().yaw_jiasu));
		hangxiangzhou_suidongsiqu.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().yaw_siqu));

	}

	@Override
	public void onValueChanged(View view, String tag, String value) {
		// Dispatches on the control's view id; any id not listed here is ignored.
		switch (view.getId()) {
		case R.id.fuyangzhou_pinghuadu_value:
			// Byte.valueOf throws NumberFormatException for text that is not a whole number
			// between -128 and 127. Example: setting this control to 45 stores 45 in pitch_jiasu,
			// sends the object with the other three fields unchanged, and then a GET asks for the
			// parameters back.
			FrameDataManager.getInstance().getUser28Data().pitch_jiasu = Byte.valueOf(value);
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS, FrameDataManager
					.getInstance().getUser28Data()));
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
			break;
		case R.id.fuyangzhou_suidongsiqu_value:
			FrameDataManager.getInstance().getUser28Data().pitch_siqu = Byte.valueOf(value);
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS, FrameDataManager
					.getInstance().getUser28Data()));
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
			break;
		case R.id.hangxiangzhou_pinghuadu_value:
			FrameDataManager.getInstance().getUser28Data().yaw_jiasu = Byte.valueOf(value);
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS, FrameDataManager
					.getInstance().getUser28Data()));
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
			break;
		case R.id.hangxiangzhou_suidongsiqu_value:
			FrameDataManager.getInstance().getUser28Data().yaw_siqu = Byte.valueOf(value);
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS, FrameDataManager
					.getInstance().getUser28Data()));
			DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
			break;
		}
	}

	@Override
	protected void onSyncDeviceComplete() {
		// Redraws the four controls from the shared object once a device sync completes.
		refreshView();
	}
}
