/*
 * Calibration screen that shows and changes device status held in FrameDataManager's super
 * monitoring data. It offers a lock toggle, gyro calibration, yaw-axis zero calibration and an
 * automatic tuning action. The two calibration actions are sent only when isOff() reports true;
 * otherwise a toast is shown. Every action ends with a COMMAND_JIANSHISHUJU_SUPER request carrying
 * an empty payload. The device's reply is reassembled and synced by the base class, after which
 * refreshView redraws the toggle, zero value and calibration-state text.
 */
package com.lanbenix.ble.fragmentv2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltetro.common.util.ToastUtil;
import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.DianJiStateData;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.portv2.Moto80Data;
import com.lanbenix.ble.portv2.YAWZeroJiaozhun;
import com.lanbenix.ble.view.ChooserView;
import com.lanbenix.ble.view.SelectView;

public class JiaoZhunFragmentV2 extends BaseLanbenixFragmentV2 {
    private static final int MSG_JIAOZHUN_GYRO = 1010;
    private static final int MSG_GETJIAOZHUN_STATE = 1011;

    private String[] GYRO_TITLES;
    private String[] ZERO_TITLES;
    SelectView ivPower;

    ChooserView GYROChooserView;
    ChooserView ZeroChooserView;

    TextView tvJiaoZhun;
    TextView tvAutoJiaoZhun;
    TextView tvJiaoZhunValue;

    private View contentView;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Built here because getResources needs the fragment to be attached; each single-entry
        // array gives its chooser one item.
        GYRO_TITLES = new String[] {getResources().getString(R.string.jiaozhun)};
        ZERO_TITLES = new String[] {getResources().getString(R.string.hangxiangzhou)};
        contentView = inflater.inflate(R.layout.fragment_setting_jiaozhun2, null, false);
        ivPower = (SelectView) contentView.findViewById(R.id.btn_power);
        GYROChooserView = (ChooserView) contentView.findViewById(R.id.jiaozhun_gyro);
        ZeroChooserView = (ChooserView) contentView.findViewById(R.id.jiaozhun_zero);
        tvJiaoZhun = (TextView) contentView.findViewById(R.id.tv_jiaozhun_info);
        tvAutoJiaoZhun = (TextView) contentView.findViewById(R.id.tv_zidongtiaocan);
        tvJiaoZhunValue = (TextView) contentView.findViewById(R.id.tv_jiaozhun_value);


        return contentView;
    }


    private void refreshView () {
        // The toggle's selected state mirrors isOff(), and the click handler inverts isSelected(),
        // so the direction of the next toggle follows the last synced status.
        ivPower.setSelected(FrameDataManager.getInstance().getJianShiSuper20Data().isOff());
        // Concatenating with an empty string turns the zero calibration value into text, whatever
        // its type.
        tvJiaoZhunValue.setText(FrameDataManager.getInstance().getJianShiSuper20Data().getZerojiaozhun() + "");
        tvJiaoZhun.setText(FrameDataManager.getInstance().getJianShiSuper20Data().getJiaoZhunState());
    }


    @Override
    protected void loadFirstData() {
        GYROChooserView.setTitleValues("", GYRO_TITLES, -1, -1, -1);
        GYROChooserView.setOnCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gyro calibration is sent only while isOff() is true, as read from the last
                // synced status.
                if (FrameDataManager.getInstance().getJianShiSuper20Data().isOff()) {
                    // The state text is refreshed before sending, and is updated again once the
                    // status reply is synced.
                    tvJiaoZhun.setText(FrameDataManager.getInstance().getJianShiSuper20Data().getJiaoZhunState());
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIAOZHUN_TUOLUOYI_PARAMS, new EmptyFrameData()));
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
                } else {
                    ToastUtil.showShort(activity, R.string.qingxianguanbidianji);
                }
            }
        });

        ZeroChooserView.setTitleValues("", ZERO_TITLES, -1, -1, -1);
        ZeroChooserView.setOnCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FrameDataManager.getInstance().getJianShiSuper20Data().isOff()) {
                    //校准航向轴零点
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIAOZHUN_ZERO, new YAWZeroJiaozhun()));
                    DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
                } else {
                    ToastUtil.showShort(activity, R.string.qingxianguanbidianji);
                }
            }
        });


        refreshView();

        tvJiaoZhun.setText(FrameDataManager.getInstance().getJianShiSuper20Data().getJiaoZhunState());
        ivPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This inverts the current state. For example, if the toggle is selected (off),
                // selected becomes false and STATE_NORMAL is sent. The view's selected state is
                // not changed here; it changes only when refreshView runs after the status reply.
                boolean selected = !view.isSelected();
                DianJiStateData data = new DianJiStateData();
                data.state = selected ? DianJiStateData.STATE_OFF : DianJiStateData.STATE_NORMAL;
                // This placeholder text stays until the status reply is synced and refreshView
                // replaces it.
                tvJiaoZhun.setText(R.string.dangqianwujiaozhun);

                //解锁/锁定
                DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_MOTO_STATE, data));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
            }
        });

        tvAutoJiaoZhun.setClickable(true);
        tvAutoJiaoZhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the calibration actions, this is sent without checking isOff().
                DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_MOTO_STATE, new Moto80Data(Moto80Data.ZIDONGTIAOCAN)));
                DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
                activity.startSyncData();
            }
        });

        // On first load, when the cached status reports off, yaw zero calibration and then gyro
        // calibration are sent without a click. This decision uses the cached data, which may be
        // stale at this point.
        if (FrameDataManager.getInstance().getJianShiSuper20Data().isOff()) {
            //校准航向轴零点
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIAOZHUN_ZERO, new YAWZeroJiaozhun()));
            DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIAOZHUN_TUOLUOYI_PARAMS, new EmptyFrameData()));
        }
        // Always requested, so the screen gets a fresh status reply whether or not calibration was
        // sent.
        DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_JIANSHISHUJU_SUPER, new EmptyFrameData()));
    }

    @Override
    protected void onSyncDeviceComplete() {
        refreshView();
    }


}
