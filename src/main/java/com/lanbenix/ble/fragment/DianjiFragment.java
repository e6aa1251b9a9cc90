/*
 * Screen of nine user parameters, three views per axis group, each bound to one byte field of
 * FrameDataManager's user-params frame. onCreateView binds the views and registers this fragment
 * as their listener. loadFirstData fills them from the cached frame and asks the device for fresh
 * values. onValueChanged writes the edited byte into the shared frame, sends the whole parameter
 * list and asks again. Each reply is assembled by the base class, synced into FrameDataManager and
 * shown through onSyncDeviceComplete and refreshView.
 */
package com.lanbenix.ble.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.CirclePickerView;
import com.lanbenix.ble.view.IOnValueChangedListener;

/**
 * 电机设置
 */
public class DianjiFragment extends BaseLanbenixFragment implements IOnValueChangedListener {

    CirclePickerView fuYangZhou_Lidu_View;
    AdjustView fuYangZhou_Sudu_View;
    CirclePickerView fuYangZhou_Jingdu_View;
    CirclePickerView hengGunZhou_Lidu_View;
    AdjustView hengGunZhou_Sudu_View;
    CirclePickerView hengGunZhou_Jingdu_View;
    CirclePickerView hangxiangZhou_Lidu_View;
    AdjustView hangxiangZhou_Sudu_View;
    CirclePickerView hangxiangZhou_Jingdu_View;

    @Override protected View onCreateView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout params from XML are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_setting_dianji, null, false);
        fuYangZhou_Lidu_View = (CirclePickerView) view.findViewById(R.id.fuyangzhou_lidu_value);
        fuYangZhou_Sudu_View = (AdjustView) view.findViewById(R.id.fuyangzhou_sidu_value);
        fuYangZhou_Jingdu_View = (CirclePickerView) view.findViewById(R.id.fuyangzhou_jingdu_value);
        // All nine views share this listener, and onValueChanged tells them apart by view id. The
        // three sudu views are AdjustView and the rest are CirclePickerView, but both accept the
        // same listener.
        fuYangZhou_Lidu_View.setOnValueChangedListener(this);
        fuYangZhou_Sudu_View.setOnValueChangedListener(this);
        fuYangZhou_Jingdu_View.setOnValueChangedListener(this);

        hengGunZhou_Lidu_View = (CirclePickerView) view.findViewById(R.id.henggunzhou_lidu_value);
        hengGunZhou_Sudu_View = (AdjustView) view.findViewById(R.id.henggunzhou_sidu_value);
        hengGunZhou_Jingdu_View = (CirclePickerView) view.findViewById(R.id.henggunzhou_jingdu_value);
        hengGunZhou_Lidu_View.setOnValueChangedListener(this);
        hengGunZhou_Sudu_View.setOnValueChangedListener(this);
        hengGunZhou_Jingdu_View.setOnValueChangedListener(this);

        hangxiangZhou_Lidu_View = (CirclePickerView) view.findViewById(R.id.hangxiangzhou_lidu_value);
        hangxiangZhou_Sudu_View = (AdjustView) view.findViewById(R.id.hangxiangzhou_sidu_value);
        hangxiangZhou_Jingdu_View = (CirclePickerView) view.findViewById(R.id.hangxiangzhou_jingdu_value);
        hangxiangZhou_Lidu_View.setOnValueChangedListener(this);
        hangxiangZhou_Sudu_View.setOnValueChangedListener(this);
        hangxiangZhou_Jingdu_View.setOnValueChangedListener(this);

        return view;
    }

    @Override
    protected void loadFirstData() {

        // Each view gets a title, DeviceConfig.RANGE, the bounds 0 and 100, and the cached field
        // value. These values come from the last sync, or from whatever the frame held before any
        // sync.
        fuYangZhou_Lidu_View.setTitleValues("俯仰轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().lidu_pitch);
        fuYangZhou_Sudu_View.setTitleValues("俯仰轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().sudu_pitch);
        fuYangZhou_Jingdu_View.setTitleValues("俯仰轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().buchang_pitch);

        hengGunZhou_Lidu_View.setTitleValues("横滚轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().lidu_roll);
        hengGunZhou_Sudu_View.setTitleValues("横滚轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().sudu_roll);
        hengGunZhou_Jingdu_View.setTitleValues("横滚轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().buchang_roll);

        hangxiangZhou_Lidu_View.setTitleValues("航向轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().lidu_yaw);
        hangxiangZhou_Sudu_View.setTitleValues("航向轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().sudu_yaw);
        hangxiangZhou_Jingdu_View.setTitleValues("航向轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().buchang_yaw);

        // Also pushes the same cached values through setValue as decimal strings.
        refreshView();

        // Both read commands go out after the views are filled. Until the reply is synced and
        // onSyncDeviceComplete runs, the views show the cached values.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));

    }

    /**
     * Each field is read fresh from the singleton frame on every call. String.valueOf on a byte
     * gives its signed decimal, so 50 shows "50" and a stored 0xFF shows "-1".
     */
    private void refreshView() {
        fuYangZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().lidu_pitch));
        fuYangZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().sudu_pitch));
        fuYangZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().buchang_pitch));
        hengGunZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().lidu_roll));
        hengGunZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().sudu_roll));
        hengGunZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().buchang_roll));
        hangxiangZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().lidu_yaw));
        hangxiangZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().sudu_yaw));
        hangxiangZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().buchang_yaw));
    }


    /**
     * deviceValue must be a decimal in -128..127 or Byte.valueOf throws NumberFormatException, and
     * the 0..100 range fits. showValue is ignored. If the id matches no case, no field changes, but
     * the writes below still go out.
     */
    @Override public void onValueChanged(View view, String showValue, String deviceValue) {
        // The view id picks the one field to overwrite. Field names stand as in the frame class,
        // grouped by the yaw, pitch and roll suffixes.
        switch (view.getId()) {
            case R.id.hangxiangzhou_lidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().lidu_yaw = Byte.valueOf(deviceValue);
                break;
            case R.id.hangxiangzhou_sidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().sudu_yaw = Byte.valueOf(deviceValue);
                break;
            case R.id.hangxiangzhou_jingdu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().buchang_yaw = Byte.valueOf(deviceValue);
                break;
            case R.id.fuyangzhou_lidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().lidu_pitch = Byte.valueOf(deviceValue);
                break;
            case R.id.fuyangzhou_sidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().sudu_pitch = Byte.valueOf(deviceValue);
                break;
            case R.id.fuyangzhou_jingdu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().buchang_pitch = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_lidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().lidu_roll = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_sidu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().sudu_roll = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_jingdu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().buchang_roll = Byte.valueOf(deviceValue);
                break;
        }

        // The full parameter list goes out, not just the changed byte. With sudu_pitch set to 40,
        // the device receives 40 together with the other eight cached values.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));

        // Reading back right after the write lets the views settle on what the device reports once
        // onSyncDeviceComplete refreshes them.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
    }


    /**
     * Runs on the UI thread after a full frame is synced, so the views can be updated directly.
     */
    @Override protected void onSyncDeviceComplete() {
        refreshView();
    }
}
