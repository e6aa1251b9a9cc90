/*
 * Settings screen for three byte values on each of the pitch, roll and yaw axes, edited through
 * nine picker and adjust controls. The controls read from and write to the user data object held
 * by FrameDataManager. Each edit stores the parsed byte in that object, sends the whole object
 * with the set command, then queues a get request. When the device's reply frame is reassembled
 * and synced by the base class, onSyncDeviceComplete redraws every control from the shared object.
 * onCreateView must run before loadFirstData, because the view fields are assigned only there.
 */
package com.lanbenix.ble.fragmentv2;

import android.view.LayoutInflater;
import android.view.View;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.CirclePickerView;
import com.lanbenix.ble.view.IOnValueChangedListener;

public class DianjiFragmentV2 extends BaseLanbenixFragmentV2 implements IOnValueChangedListener {

    CirclePickerView fuYangZhou_Jingdu_View;
    CirclePickerView fuYangZhou_Lidu_View;
    AdjustView fuYangZhou_Sudu_View;

    CirclePickerView hengGunZhou_Jingdu_View;
    CirclePickerView hengGunZhou_Lidu_View;
    AdjustView hengGunZhou_Sudu_View;

    CirclePickerView hangxiangZhou_Jingdu_View;
    CirclePickerView hangxiangZhou_Lidu_View;
    AdjustView hangxiangZhou_Sudu_View;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // The root is returned unattached; the base fragment decides where it goes.
        View view = inflater.inflate(R.layout.fragment_setting_dianji2, null, false);
        fuYangZhou_Lidu_View = (CirclePickerView) view.findViewById(R.id.fuyangzhou_lidu_value);
        fuYangZhou_Sudu_View = (AdjustView) view.findViewById(R.id.fuyangzhou_sidu_value);
        fuYangZhou_Jingdu_View = (CirclePickerView) view.findViewById(R.id.fuyangzhou_jingdu_value);

        // All nine controls share this listener, and onValueChanged tells them apart by view id,
        // so every id used here needs a matching case there.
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
        // The initial value comes from the cached user data, which may be stale until the device
        // answers the get request sent at the end of this method.
        fuYangZhou_Lidu_View.setTitleValues("俯仰轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().pitch_gonglv);
        fuYangZhou_Sudu_View.setTitleValues("俯仰轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().pitch_sudu);
        fuYangZhou_Jingdu_View.setTitleValues("俯仰轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().pitch_jingdu);

        hengGunZhou_Lidu_View.setTitleValues("横滚轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().roll_gonglv);
        hengGunZhou_Sudu_View.setTitleValues("横滚轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().roll_sudu);
        hengGunZhou_Jingdu_View.setTitleValues("横滚轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().roll_jingdu);

        hangxiangZhou_Lidu_View.setTitleValues("航向轴功率", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().yaw_gonglv);
        hangxiangZhou_Sudu_View.setTitleValues("航向轴速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().yaw_sudu);
        hangxiangZhou_Jingdu_View.setTitleValues("航向轴精度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUser28Data().yaw_jingdu);

        // Cached values are shown immediately; the request that follows makes the device reply,
        // and that reply arrives through onCharacteristicChanged and redraws the controls via
        // onSyncDeviceComplete.
        refreshView();
        DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
    }

    /**
     * Each byte field becomes its decimal text, for example byte 50 becomes "50". The object is
     * fetched on every line, so the controls show whatever the last sync stored.
     */
    private void refreshView () {
        fuYangZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().pitch_gonglv));
        fuYangZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().pitch_sudu));
        fuYangZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().pitch_jingdu));

        hengGunZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().roll_gonglv));
        hengGunZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().roll_sudu));
        hengGunZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().roll_jingdu));

        hangxiangZhou_Lidu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().yaw_gonglv));
        hangxiangZhou_Sudu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().yaw_sudu));
        hangxiangZhou_Jingdu_View.setValue(String.valueOf(FrameDataManager.getInstance().getUser28Data().yaw_jingdu));
    }


    @Override
    public void onValueChanged (View view, String showValue, String deviceValue) {

        // deviceValue is parsed with Byte.valueOf, so it must be a decimal string in -128..127.
        // For example, "75" stores 75, while "200" or a non-number throws NumberFormatException
        // before anything is written. An id not listed here falls through and the unchanged object
        // is still sent.
        switch (view.getId()) {
            //航向
            case R.id.hangxiangzhou_lidu_value :
                FrameDataManager.getInstance().getUser28Data().yaw_gonglv = Byte.valueOf(deviceValue);
                break;
            case R.id.hangxiangzhou_sidu_value :
                FrameDataManager.getInstance().getUser28Data().yaw_sudu = Byte.valueOf(deviceValue);

                break;
            case R.id.hangxiangzhou_jingdu_value :
                FrameDataManager.getInstance().getUser28Data().yaw_jingdu = Byte.valueOf(deviceValue);
                break;

            //俯仰
            case R.id.fuyangzhou_lidu_value :

                FrameDataManager.getInstance().getUser28Data().pitch_gonglv = Byte.valueOf(deviceValue);

                break;
            case R.id.fuyangzhou_sidu_value :
                FrameDataManager.getInstance().getUser28Data().pitch_sudu = Byte.valueOf(deviceValue);
                break;
            case R.id.fuyangzhou_jingdu_value :
                FrameDataManager.getInstance().getUser28Data().pitch_jingdu = Byte.valueOf(deviceValue);
                break;

            //横滚
            case R.id.henggunzhou_lidu_value :
                FrameDataManager.getInstance().getUser28Data().roll_gonglv = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_sidu_value :
                FrameDataManager.getInstance().getUser28Data().roll_sudu = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_jingdu_value :
                FrameDataManager.getInstance().getUser28Data().roll_jingdu = Byte.valueOf(deviceValue);
                break;
        }

        // The whole object is sent, so all nine values go out together, not just the one that
        // changed. The get request is queued after the set, so the reply comes after the new
        // values were sent.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUser28Data()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
    }




    @Override
    protected void onSyncDeviceComplete () {
        refreshView();
    }

}
