/*
 * Edits five device values through custom picker views. Four values live in the FrameDataManager
 * singleton's user-params frame and one in its roll daduo frame. loadFirstData sets each view's
 * title and bounds, shows the values the singleton already holds, fills the name field, and then
 * asks the device for fresh values. onSyncDeviceComplete redraws from the singleton. Each edit is
 * parsed into a byte, stored in the singleton and sent with a SET command followed by GET
 * requests. The save button stores the typed name against the current params id.
 */
package com.lanbenix.ble.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jaltetro.common.debug.LogUtil;
import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.CirclePickerView;
import com.lanbenix.ble.view.FuAdjustView;
import com.lanbenix.ble.view.IOnValueChangedListener;

public class SuiDongFragment extends BaseLanbenixFragment implements IOnValueChangedListener {
    /**
     * This fragment is the listener for all five views, so onValueChanged tells them apart by view
     * id. The roll view is a FuAdjustView because its value can be negative.
     */
    CirclePickerView hangxiangzhou_pinghuadu, fuyangzhou_pinghuadu;
    AdjustView fuyangzhou_suidongsiqu, hangxiangzhou_suidongsiqu;
    FuAdjustView henggunzhou_suidongsiqu;
    EditText edtParamsEditText;
    View btnSave;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_setting_suidong, null, false);
        edtParamsEditText = (EditText) view.findViewById(R.id.edt_params_name);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paramsName = edtParamsEditText.getText().toString();
                // An empty name is ignored, so the stored name is unchanged. Any other name is
                // saved under the same paramsId that loadFirstData uses to look names up.
                if (!TextUtils.isEmpty(paramsName)) {
                    int paramsId = FrameDataManager.getInstance().getUserParamsNoFrameData().paramsId;
                    activity.saveLocalUserParamsName(paramsId, paramsName);
                    //保存名字
                }
            }
        });
        fuyangzhou_pinghuadu = (CirclePickerView) view.findViewById(R.id.fuyangzhou_pinghuadu_value);
        fuyangzhou_suidongsiqu = (AdjustView) view.findViewById(R.id.fuyangzhou_suidongsiqu_value);
        fuyangzhou_pinghuadu.setOnValueChangedListener(this);
        fuyangzhou_suidongsiqu.setOnValueChangedListener(this);
        henggunzhou_suidongsiqu = (FuAdjustView) view.findViewById(R.id.henggunzhou_suidongsiqu_value);
        henggunzhou_suidongsiqu.setOnValueChangedListener(this);

        hangxiangzhou_pinghuadu = (CirclePickerView) view.findViewById(R.id.hangxiangzhou_pinghuadu_value);
        hangxiangzhou_suidongsiqu = (AdjustView) view.findViewById(R.id.hangxiangzhou_suidongsiqu_value);
        hangxiangzhou_pinghuadu.setOnValueChangedListener(this);
        hangxiangzhou_suidongsiqu.setOnValueChangedListener(this);
        return view;
    }

    @Override
    protected void loadFirstData() {
        // Each view gets a title, a DeviceConfig range constant, two numbers (0 and 100, 0 and 30,
        // or -10 and 10 for the roll view) and the current value from the singleton.
        fuyangzhou_pinghuadu.setTitleValues("俯仰轴加速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_pitch);
        fuyangzhou_suidongsiqu.setTitleValues("俯仰轴随动死区", DeviceConfig.RANGE_30, 0, 30, FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_pitch);
        henggunzhou_suidongsiqu.setTitleValues("横滚轴随动死区", DeviceConfig.RANGE_FU, -10, 10, getRealDaduoValue());
        hangxiangzhou_pinghuadu.setTitleValues("航向轴加速度", DeviceConfig.RANGE, 0, 100, FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_yaw);
        hangxiangzhou_suidongsiqu.setTitleValues("航向轴随动死区", DeviceConfig.RANGE_30, 0, 30, FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_yaw);
        int paramsId = FrameDataManager.getInstance().getUserParamsNoFrameData().paramsId;
        // Precondition: paramsId must be a valid index into the activity's name list, or get
        // throws.
        String paramsName = activity.getLocalUserParamsNames().get(paramsId);
        edtParamsEditText.setText(paramsName);
        refreshView();
        // The values shown so far come from whatever the singleton held before. These three
        // requests ask the device for the params number, the params and the roll daduo data.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_ROLL_DADUO, new EmptyFrameData()));
    }

    /**
     * Reads the same singleton fields as loadFirstData and passes each byte as a decimal string,
     * for example 25 becomes "25".
     */
    private void refreshView() {
        fuyangzhou_pinghuadu.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_pitch));
        fuyangzhou_suidongsiqu.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_pitch));
        henggunzhou_suidongsiqu.setValue(String.valueOf(getRealDaduoValue()));
        hangxiangzhou_pinghuadu.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_yaw));
        hangxiangzhou_suidongsiqu.setValue(String.valueOf(FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_yaw));
    }

    /**
     * The roll value is read from, and written to, the buchang byte of the roll daduo frame, not
     * the user-params frame.
     */
    private byte getRealDaduoValue(){
        return FrameDataManager.getInstance().getRollDaDuoData().buchang;
    }

    @Override
    public void onValueChanged(View view, String key, String value) {
        // Ids other than the five cases are ignored. Byte.valueOf parses the decimal text, so "-5"
        // becomes -5, while text outside -128..127 or non-numeric text throws
        // NumberFormatException.
        switch (view.getId()) {
            case R.id.fuyangzhou_pinghuadu_value:
                //设置用户UI指令
                FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_pitch = Byte.valueOf(value);
                //设置协议指令
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));
                // The SET sends the whole user-params list, so changing one field resends all
                // four. The GETs then read the number and the params back from the device.
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
                break;
            case R.id.hangxiangzhou_pinghuadu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().pinghuadu_yaw = Byte.valueOf(value);
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
                break;
            case R.id.fuyangzhou_suidongsiqu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_pitch = Byte.valueOf(value);
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
                break;
            case R.id.hangxiangzhou_suidongsiqu_value:
                FrameDataManager.getInstance().getUserParamsFrameData().suidong_siqu_yaw = Byte.valueOf(value);
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
                break;
            case R.id.henggunzhou_suidongsiqu_value:
                // The roll case writes and re-reads only the roll daduo frame and leaves the user
                // params alone.
                FrameDataManager.getInstance().getRollDaDuoData().buchang= Byte.valueOf(value);
                LogUtil.d("buchang set:"+ FrameDataManager.getInstance().getRollDaDuoData().buchang);
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_ROLL_DADUO, FrameDataManager.getInstance().getRollDaDuoData()));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_ROLL_DADUO, new EmptyFrameData()));
                break;
        }
    }

    @Override
    protected void onSyncDeviceComplete() {
        // Only the values are redrawn here; titles and the name field keep what loadFirstData set.
        refreshView();
    }
}
