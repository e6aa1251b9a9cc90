/*
 * Lets the user edit remote-control parameters for three axes (pitch, roll and yaw) and sends each
 * change to the device. Every control reads and writes one shared frame object obtained from
 * FrameDataManager, so the screen shows whatever that frame holds and edits land in it directly.
 * loadFirstData must run after onCreateView, because it configures the widgets looked up there. It
 * shows cached values first, then asks the device for its parameters, and refreshView repaints
 * when onSyncDeviceComplete fires. Every edit, lock toggle or play click sends its frame and then
 * a request to read the parameters back.
 */
package com.lanbenix.ble.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.port.TestRCJiaoDuLimitData;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.CirclePickerView;
import com.lanbenix.ble.view.IOnValueChangedListener;
import com.lanbenix.ble.view.StateView;

/**
 * The fragment is the one listener for all fifteen controls: value changes, lock toggles and play
 * clicks. Each callback tells the controls apart by view id, or by comparing the view with the
 * stored fields.
 */
public class YaoKongFragment extends BaseLanbenixFragment implements View.OnClickListener, IOnValueChangedListener, StateView.OnSelectedListenr {
    /**
     * The fuyangzhou group edits the pitch fields of the shared frame: a speed, left and right
     * angle limits, a play button and a lock toggle.
     */
    AdjustView fuyangzhou_yaokongsudu;
    CirclePickerView fuyangzhou_jiaoduxianwei_l;
    CirclePickerView fuyangzhou_jiaoduxianwei_r;
    ImageView fuyangzhou_play;
    StateView fuyangzhou_lock;

    /**
     * The henggunzhou group edits the roll fields with the same five kinds of control.
     */
    AdjustView henggunzhou_yaokongsudu;
    CirclePickerView henggunzhou_jiaoduxianwei_l;
    CirclePickerView henggunzhou_jiaoduxianwei_r;
    ImageView henggunzhou_play;
    StateView henggunzhou_lock;

    /**
     * The hangxiangzhou group edits the yaw fields with the same five kinds of control.
     */
    AdjustView hangxiangzhou_yaokongsudu;
    CirclePickerView hangxiangzhou_jiaoduxianwei_l;
    CirclePickerView hangxiangzhou_jiaoduxianwei_r;
    ImageView hangxiangzhou_play;
    StateView hangxiangzhou_lock;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // The null parent with attachToRoot false means the view is only built and returned here,
        // not attached.
        View view = inflater.inflate(R.layout.fragment_setting_yaokong, null, false);
        fuyangzhou_yaokongsudu = view.findViewById(R.id.fuyangzhou_yaokongsudu_value);
        fuyangzhou_jiaoduxianwei_l = view.findViewById(R.id.fuyangzhou_jiaoduxianwei_l_value);
        fuyangzhou_jiaoduxianwei_r = view.findViewById(R.id.fuyangzhou_jiaoduxianwei_r_value);
        fuyangzhou_play = view.findViewById(R.id.fuyangzhou_params_test_play);
        fuyangzhou_lock = view.findViewById(R.id.fuyangzhou_params_test_lock);
        // Listeners are set right after lookup, so an id missing from the layout makes
        // findViewById return null and this call throw.
        fuyangzhou_yaokongsudu.setOnValueChangedListener(this);
        fuyangzhou_jiaoduxianwei_l.setOnValueChangedListener(this);
        fuyangzhou_jiaoduxianwei_r.setOnValueChangedListener(this);
        fuyangzhou_play.setOnClickListener(this);
        fuyangzhou_lock.setSelectedListenr(this);

        henggunzhou_yaokongsudu = view.findViewById(R.id.henggunzhou_yaokongsudu_value);
        henggunzhou_jiaoduxianwei_l = view.findViewById(R.id.henggunzhou_jiaoduxianwei_l_value);
        henggunzhou_jiaoduxianwei_r = view.findViewById(R.id.henggunzhou_jiaoduxianwei_r_value);
        henggunzhou_play = view.findViewById(R.id.henggunzhou_params_test_play);
        henggunzhou_lock = view.findViewById(R.id.henggunzhou_params_test_lock);
        henggunzhou_yaokongsudu.setOnValueChangedListener(this);
        henggunzhou_jiaoduxianwei_l.setOnValueChangedListener(this);
        henggunzhou_jiaoduxianwei_r.setOnValueChangedListener(this);
        henggunzhou_play.setOnClickListener(this);
        henggunzhou_lock.setSelectedListenr(this);

        hangxiangzhou_yaokongsudu = view.findViewById(R.id.hangxiangzhou_yaokongsudu_value);
        hangxiangzhou_jiaoduxianwei_l = view.findViewById(R.id.hangxiangzhou_jiaoduxianwei_l_value);
        hangxiangzhou_jiaoduxianwei_r = view.findViewById(R.id.hangxiangzhou_jiaoduxianwei_r_value);
        hangxiangzhou_play = view.findViewById(R.id.hangxiangzhou_params_test_play);
        hangxiangzhou_lock = view.findViewById(R.id.hangxiangzhou_params_test_lock);
        hangxiangzhou_yaokongsudu.setOnValueChangedListener(this);
        hangxiangzhou_jiaoduxianwei_l.setOnValueChangedListener(this);
        hangxiangzhou_jiaoduxianwei_r.setOnValueChangedListener(this);
        hangxiangzhou_play.setOnClickListener(this);
        hangxiangzhou_lock.setSelectedListenr(this);

        return view;
    }

    @Override
    protected void loadFirstData() {
        // Each control receives its label, a DeviceConfig range constant, the numbers 5 and 100
        // for speed, and the cached frame value.
        fuyangzhou_yaokongsudu.setTitleValues("俯仰轴遥控速度", DeviceConfig.RANGE_95, 5, 100, FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_pitch);
        fuyangzhou_jiaoduxianwei_l.setTitleValues("俯仰轴角度L", DeviceConfig.RANGE_180, 0, 179, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_pitch);
        fuyangzhou_jiaoduxianwei_r.setTitleValues("俯仰轴角度R", DeviceConfig.RANGE_180, 0, 179, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_pitch);

        henggunzhou_yaokongsudu.setTitleValues("横滚轴遥控速度", DeviceConfig.RANGE_95, 5, 100, FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_roll);
        // Roll angles use 0 to 45, which fits a signed byte, so refreshView shows them without the
        // 0xFF mask the pitch and yaw angles need.
        henggunzhou_jiaoduxianwei_l.setTitleValues("横滚轴角度L", DeviceConfig.RANGE_45, 0, 45, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_roll);
        henggunzhou_jiaoduxianwei_r.setTitleValues("横滚轴角度R", DeviceConfig.RANGE_45, 0, 45, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_roll);

        hangxiangzhou_yaokongsudu.setTitleValues("航向轴遥控速度", DeviceConfig.RANGE_95, 5, 100, FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_yaw);
        hangxiangzhou_jiaoduxianwei_l.setTitleValues("航向轴角度L", DeviceConfig.RANGE_180, 0, 179, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_yaw);
        hangxiangzhou_jiaoduxianwei_r.setTitleValues("航向轴角度R", DeviceConfig.RANGE_180, 0, 179, FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_yaw);

        // Filling the controls from the cached frame first means the screen is not empty while the
        // device has yet to answer.
        refreshView();

        // An empty payload asks for the parameters, and onSyncDeviceComplete later repaints the
        // controls from the frame.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_RC_PARAMS, new EmptyFrameData()));
    }

    /**
     * Copies every field from the shared frame into its control; it writes nothing back and sends
     * nothing.
     */
    private void refreshView() {
        fuyangzhou_yaokongsudu.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_pitch));
        // Angles up to 179 are held in a signed byte, so 179 reads back as -77. Masking with 0xFF
        // turns -77 into 179 again before it becomes text.
        fuyangzhou_jiaoduxianwei_l.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_pitch & 0xFF));
        fuyangzhou_jiaoduxianwei_r.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_pitch & 0xFF));
        // The lock is a byte in which only 1 counts as locked; any other value shows as unlocked.
        fuyangzhou_lock.setSelected(FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_pitch == 1);

        henggunzhou_yaokongsudu.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_roll));
        henggunzhou_jiaoduxianwei_l.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_roll));
        henggunzhou_jiaoduxianwei_r.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_roll));
        henggunzhou_lock.setSelected(FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_roll == 1);

        hangxiangzhou_yaokongsudu.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_yaw));
        hangxiangzhou_jiaoduxianwei_l.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_yaw & 0xFF));
        hangxiangzhou_jiaoduxianwei_r.setValue(String.valueOf(FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_yaw & 0xFF));
        hangxiangzhou_lock.setSelected(FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_yaw == 1);
    }

    @Override
    public void onSelectedChanged(View view, boolean selected) {
        // A selected toggle maps to 1 and a cleared one to 0, the same values refreshView tests.
        byte b = (byte) (selected ? 1 : 0);
        // There is no default branch, so a view with another id leaves the frame unchanged, but
        // the set and get below are still sent.
        switch (view.getId()) {
            case R.id.fuyangzhou_params_test_lock:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_pitch = b;
                break;

            case R.id.henggunzhou_params_test_lock:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_roll = b;
                break;

            case R.id.hangxiangzhou_params_test_lock:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_suoding_yaw = b;
                break;
        }
        // write the RC parameters, then read them back
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_RC_PARAMS, FrameDataManager.getInstance().getRcParamsFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_RC_PARAMS, new EmptyFrameData()));
    }

    /**
     * Copies the new text of one control into its field of the shared frame. The pitch and yaw
     * angles run 0 to 179 and travel as one unsigned byte; the other values fit a signed byte.
     */
    @Override
    public void onValueChanged(View view, String showValue, String deviceValue) {
        // Each case replaces one field, then the whole frame goes out, so changing one value also
        // resends every other field as it stands in the frame.
        switch (view.getId()) {
            case R.id.fuyangzhou_yaokongsudu_value:
                // Byte.valueOf accepts only -128 to 127 and throws NumberFormatException
                // otherwise. Speeds up to 100 and roll angles up to 45 fit that range.
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_pitch = Byte.valueOf(deviceValue);
                break;
            case R.id.fuyangzhou_jiaoduxianwei_l_value:
                // Byte.valueOf("179") would throw, so the angle is parsed as an int and narrowed
                // instead. 179 becomes -77, keeping the same low eight bits that refreshView
                // unmasks.
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_pitch = (byte) Integer.parseInt(deviceValue);
                break;
            case R.id.fuyangzhou_jiaoduxianwei_r_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_pitch = (byte) Integer.parseInt(deviceValue);
                break;

            case R.id.henggunzhou_yaokongsudu_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_roll = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_jiaoduxianwei_l_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_roll = Byte.valueOf(deviceValue);
                break;
            case R.id.henggunzhou_jiaoduxianwei_r_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_roll = Byte.valueOf(deviceValue);
                break;

            case R.id.hangxiangzhou_yaokongsudu_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_sudu_yaw = Byte.valueOf(deviceValue);
                break;
            case R.id.hangxiangzhou_jiaoduxianwei_l_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_l_yaw = (byte) Integer.parseInt(deviceValue);
                break;
            case R.id.hangxiangzhou_jiaoduxianwei_r_value:
                FrameDataManager.getInstance().getRcParamsFrameData().daduo_jiaodu_r_yaw = (byte) Integer.parseInt(deviceValue);
                break;
        }
        // The full frame is sent first and read back second, so the controls end up reflecting
        // what the device keeps.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_RC_PARAMS, FrameDataManager.getInstance().getRcParamsFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_RC_PARAMS, new EmptyFrameData()));
    }

    /**
     * Each play button sends command 51 with the index of its axis.
     */
    @Override
    public void onClick(View view) {
        // Matching is by reference to the stored fields, so only the three play buttons take a
        // branch.
        if (view == fuyangzhou_play) {
            // A fresh data object is built on every click, and its which field names the axis to
            // test.
            TestRCJiaoDuLimitData data = new TestRCJiaoDuLimitData();
            data.which = TestRCJiaoDuLimitData.PITCH;
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_TEST_RC_JIAODU_LIMIT, data));
        } else if (view == henggunzhou_play) {
            TestRCJiaoDuLimitData data = new TestRCJiaoDuLimitData();
            data.which = TestRCJiaoDuLimitData.ROLL;
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_TEST_RC_JIAODU_LIMIT, data));
        } else if (view == hangxiangzhou_play) {
            TestRCJiaoDuLimitData data = new TestRCJiaoDuLimitData();
            data.which = TestRCJiaoDuLimitData.YAW;
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_TEST_RC_JIAODU_LIMIT, data));
        }
        // This read request is sent after every click, including one that matched no branch.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_RC_PARAMS, new EmptyFrameData()));
    }

    @Override
    protected void onSyncDeviceComplete() {
        refreshView();
    }

}
