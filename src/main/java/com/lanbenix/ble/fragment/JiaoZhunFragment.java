/*
 * Calibration screen that shows the state frame's zhoudianji_zhongxin values, the power selection
 * from isOff and the jiaozhun state text, plus the position from the jiaozhun data. Buttons send
 * single protocol commands through DeviceConfig, most followed by COMMAND_GET_STATE, and each
 * reply shows up through onSyncDeviceComplete calling refreshView. The update button starts
 * UpdateController with TYPE_OLD. While that update runs, the base class ignores notifications, so
 * the screen does not refresh. onCreateView must run first: loadFirstData uses the views and title
 * arrays it sets up.
 */
package com.lanbenix.ble.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltetro.common.util.ToastUtil;
import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.DianJiStateData;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;
import com.lanbenix.ble.portv2.UpdateController;
import com.lanbenix.ble.view.AdjustView;
import com.lanbenix.ble.view.ChooserView;
import com.lanbenix.ble.view.SelectView;

/**
 * 校准设置
 */
public class JiaoZhunFragment extends BaseLanbenixFragment {

    SelectView ivPower;
    ChooserView GYROChooserView;
    ChooserView ZeroChooserView;
    AdjustView zhongXinAdjustView_1;
    AdjustView zhongXinAdjustView_2;
    AdjustView zhongXinAdjustView_3;
    TextView tvJiaoZhun;
    TextView tvJiaoZhunValue;
    TextView tvReset;
    /**
     * Single-element title arrays filled in onCreateView from string resources. They stay null
     * before that call, and loadFirstData passes them to the choosers.
     */
    private String[] GYRO_TITLES;
    private String[] ZERO_TITLES;
    private static final int MSG_JIAOZHUN_GYRO = 1010;
    private static final int MSG_GETJIAOZHUN_STATE = 1011;

    @Override
    protected View onCreateView(LayoutInflater inflater) {

        GYRO_TITLES = new String[]{getResources().getString(R.string.jiaozhun)};
        ZERO_TITLES = new String[]{getResources().getString(R.string.hangxiangzhou)};
        View view = inflater.inflate(R.layout.fragment_setting_jiaozhun, null, false);
        ivPower = (SelectView) view.findViewById(R.id.btn_power);
        GYROChooserView = (ChooserView) view.findViewById(R.id.jiaozhun_gyro);
        ZeroChooserView = (ChooserView) view.findViewById(R.id.jiaozhun_zero);
        zhongXinAdjustView_1 = (AdjustView) view.findViewById(R.id.zhongxin_1);
        // The three centre views only display values, so clicks on them are turned off.
        zhongXinAdjustView_1.setClickEnable(false);
        zhongXinAdjustView_2 = (AdjustView) view.findViewById(R.id.zhongxin_2);
        zhongXinAdjustView_2.setClickEnable(false);
        zhongXinAdjustView_3 = (AdjustView) view.findViewById(R.id.zhongxin_3);
        zhongXinAdjustView_3.setClickEnable(false);
        tvJiaoZhun = (TextView) view.findViewById(R.id.tv_jiaozhun_info);
        tvJiaoZhunValue = (TextView) view.findViewById(R.id.tv_jiaozhun_value);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Passes the host activity and TYPE_OLD. Notify frames are not synced while the
                // update runs.
                UpdateController.getInstance().updateFireware(activity, UpdateController.TYPE_OLD);
            }
        });
        view.findViewById(R.id.tv_zidongtiaocan).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // A fresh DianJiStateData carries only STATE_AUTO. The following COMMAND_GET_STATE
                // reads the result back so refreshView can show it.
                DianJiStateData dianJiStateData = new DianJiStateData();
                dianJiStateData.state = DianJiStateData.STATE_AUTO;
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_DIANJI_STATE, dianJiStateData));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_STATE, new EmptyFrameData()));
            }
        });
        return view;
    }


    /**
     * The centre values and the calibration position are shown as stored.
     */
    private void refreshView() {
        zhongXinAdjustView_1.setTextOnly(FrameDataManager.getInstance().getStateFrameData().zhoudianji_zhongxin_yaw + "");
        zhongXinAdjustView_2.setTextOnly(FrameDataManager.getInstance().getStateFrameData().zhoudianji_zhongxin_pitch + "");
        zhongXinAdjustView_3.setTextOnly(FrameDataManager.getInstance().getStateFrameData().zhoudianji_zhongxin_roll + "");
        // The button is selected exactly when the state frame reports off, which the power click
        // handler relies on.
        ivPower.setSelected(FrameDataManager.getInstance().getStateFrameData().isOff());

        // The position comes from the jiaozhun data, separate from the state frame used by the
        // other lines.
        tvJiaoZhunValue.setText(FrameDataManager.getInstance().getJiaoZhunData().position + "");
        tvJiaoZhun.setText(FrameDataManager.getInstance().getStateFrameData().getJiaoZhunState());
    }


    @Override
    protected void loadFirstData() {

        // Only the single GYRO_TITLES entry is passed, with an empty title and -1 for the three
        // numbers.
        GYROChooserView.setTitleValues("", GYRO_TITLES, -1, -1, -1);
        GYROChooserView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Gyro calibration is only sent when the cached state says off; otherwise a toast
                // asks the user first. Unlike the zero branch, no COMMAND_GET_STATE follows, so
                // the text shown here keeps the current cached state until another sync.
                if (FrameDataManager.getInstance().getStateFrameData().isOff()) {
                    tvJiaoZhun.setText(FrameDataManager.getInstance().getStateFrameData().getJiaoZhunState());
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_JIAOZHUN_GYRO, new EmptyFrameData()));
                } else {
                    ToastUtil.showShort(activity, R.string.qingxianguanbidianji);
                }
            }
        });

        ZeroChooserView.setTitleValues("", ZERO_TITLES, -1, -1, -1);
        ZeroChooserView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (FrameDataManager.getInstance().getStateFrameData().isOff()) {
                    // Sends zero calibration, then asks for the state so the result reaches
                    // refreshView.
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_JIAOZHUN_ZERO, new EmptyFrameData()));

                    DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_STATE, new EmptyFrameData()));
                } else {
                    ToastUtil.showShort(activity, R.string.qingxianguanbidianji);
                }
            }
        });

        refreshView();

        // Sets the same text refreshView just set, from the same cached state.
        tvJiaoZhun.setText(FrameDataManager.getInstance().getStateFrameData().getJiaoZhunState());

        ivPower.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Selected means off, so a click while selected sends state 1 (on) and a click
                // otherwise sends 0 (off). The button keeps its selection until refreshView runs
                // after the next sync.
                boolean onOff = !v.isSelected();
                DianJiStateData dianJiStateData = new DianJiStateData();
                dianJiStateData.state = (byte) (onOff ? 0 : 1);
                tvJiaoZhun.setText(R.string.dangqianwujiaozhun);
                // The label is set to the no-calibration text before the command goes out. The
                // real state replaces it once the GET_STATE reply is synced.
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_DIANJI_STATE, dianJiStateData));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_STATE, new EmptyFrameData()));
            }
        });
        // Reset sends COMMAND_RESET_PARAMS alone, without a state read, so the screen changes only
        // when another frame arrives.
        tvReset.setClickable(true);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_RESET_PARAMS, new EmptyFrameData()));
            }
        });
        // On first load, zero calibration is sent automatically when the cached state says off.
        // That cached state is whatever the last sync left, not a fresh reading.
        if (FrameDataManager.getInstance().getStateFrameData().isOff()) {
            DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_JIAOZHUN_ZERO, new EmptyFrameData()));
        }
        // These two requests fill the jiaozhun data and the state frame that refreshView displays.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_JIAOZHUN, new EmptyFrameData()));
        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_STATE, new EmptyFrameData()));
    }


    /**
     * Runs on the UI thread after each complete frame, so refreshView can touch the views
     * directly.
     */
    @Override protected void onSyncDeviceComplete() {
        refreshView();
    }
}
