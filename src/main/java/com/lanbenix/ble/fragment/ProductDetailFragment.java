/*
 * Shows two selectors that open side dialogs and send the user's choice to the device. The left
 * dialog lists the host activity's user parameter names. Tapping a name stores its index in the
 * FrameDataManager singleton, writes the user-params number and list through DeviceConfig, and
 * then asks for both back. The right dialog offers three fixed entries that write a default-mode
 * command with mode 0, 1 or 2. Each selector stays selected while its dialog is open and is
 * cleared on dismiss. Nothing is loaded up front or on sync.
 */
package com.lanbenix.ble.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.DianJiDefaultModeData;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.port.FrameProtocalData.IFrameCommandConst;
import com.lanbenix.ble.port.FrameProtocalDataV1;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseLanbenixFragment {
    /**
     * Kept as fields so the dismiss listeners can clear their selected state. They are assigned in
     * onCreateView, so the dialogs can only be opened after the view exists.
     */
    View paramsView;
    View modeView;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_product_detail, null, false);
        paramsView = view.findViewById(R.id.params_select);
        modeView = view.findViewById(R.id.mode_select);
        paramsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity returns a null or empty list, showLeftDialog shows nothing and
                // returns null, so the selector is never marked selected.
                showLeftDialog(activity, activity.getLocalUserParamsNames());
            }
        });

        modeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightDialog(activity);
            }
        });
        return view;
    }

    /**
     * Both hooks are empty: this screen reads nothing at start and refreshes nothing after a sync,
     * acting only when a dialog entry is tapped.
     */
    @Override
    protected void loadFirstData() {
    }

    @Override
    protected void onSyncDeviceComplete() {
    }


    /**
     * Returns the shown dialog, or null for a null or empty list. The dialog is anchored
     * left-centre, sized to its content, can be closed by an outside touch, and fills one row per
     * name.
     */
    public Dialog showLeftDialog(Context context, ArrayList<String> nameList) {
        if (nameList != null && !nameList.isEmpty()) {
            final Dialog dialog = new Dialog(context, R.style.DialogSlideAnimLeft);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater
                    .inflate(R.layout.dialog_left_side, null);
            // The attributes object is edited here but takes effect only through the later
            // setAttributes call, after width and height are set to wrap content.
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Requesting a window feature must come before setContentView; Android rejects it once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.LEFT | Gravity.CENTER);

            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            mWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            ViewGroup leftSide = (ViewGroup) root.findViewById(R.id.rly_left);

            // Name i goes into child i of rly_left. The layout must therefore hold at least as
            // many TextView children as there are names, since getChildAt returns null past the
            // last child.
            for (int i = 0; i < nameList.size(); i++) {
                // A final copy of the loop counter is needed for the listener to capture. Tapping
                // the third row, for example, always passes index 2.
                final int index = i;
                final TextView textView = (TextView) leftSide.getChildAt(i);
                String name = nameList.get(i);
                textView.setText(name);
                textView.setVisibility(View.VISIBLE);
                textView.setClickable(true);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first. The index is then set so that the singleton's
                        // number and list frames reflect the chosen entry, and both SET commands
                        // go out before the two GET requests read the values back.
                        dialog.dismiss();
                        FrameDataManager.getInstance().setUserParamsFrameDataIndex(index);
                        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS_NO, FrameDataManager.getInstance().getUserParamsNoFrameData()));
                        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_USER_PARAMS, FrameDataManager.getInstance().getUserParamsFrameDataList()));
                        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS_NO, new EmptyFrameData()));
                        DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_GET_USER_PARAMS, new EmptyFrameData()));
                    }
                });
            }
            dialog.show();
            // The dismiss listener is attached after show but still fires on any later dismiss,
            // whether from a tap or an outside touch, which clears the highlight.
            paramsView.setSelected(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    paramsView.setSelected(false);
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * Uses the same window setup as the left dialog, anchored right-centre, and always returns the
     * shown dialog.
     */
    public Dialog showRightDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnimRight);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.dialog_right_side, null);
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.RIGHT | Gravity.CENTER);

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        ViewGroup rightSide = (ViewGroup) root.findViewById(R.id.rly_right);

        TextView textView = (TextView) rightSide.findViewById(R.id.tv_right_side_1);

        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry builds its own data object, so tv_right_side_1, _2 and _3 send mode
                // 0, 1 and 2 with nothing shared between clicks. The command is written before the
                // dialog closes.
                DianJiDefaultModeData data = new DianJiDefaultModeData();
                data.mode = 0;
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_DIANJI_DEFAULT_MODE, data));
                dialog.dismiss();
            }
        });
        // The textView variable is only reused for lookup; each listener keeps no reference to it.
        textView = (TextView) rightSide.findViewById(R.id.tv_right_side_2);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianJiDefaultModeData data = new DianJiDefaultModeData();
                data.mode = 1;
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_DIANJI_DEFAULT_MODE, data));
                dialog.dismiss();
            }
        });
        textView = (TextView) rightSide.findViewById(R.id.tv_right_side_3);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianJiDefaultModeData data = new DianJiDefaultModeData();
                data.mode = 2;
                DeviceConfig.writeProtocalData(new FrameProtocalDataV1(IFrameCommandConst.COMMAND_SET_DIANJI_DEFAULT_MODE, data));
                dialog.dismiss();
            }
        });
        dialog.show();
        modeView.setSelected(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                modeView.setSelected(false);
            }
        });
        return dialog;
    }
}
