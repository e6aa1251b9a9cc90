/*
 * Shows two action entries for the connected device and turns taps on them into protocol frames
 * sent through DeviceConfig.writeProtocalData. A tap on paramsView sends one
 * COMMAND_SET_MOTO_STATE frame and highlights the view for 300 ms. A tap on modeView opens the
 * right-side dialog, whose three entries each send COMMAND_SET_OP_MODE with a different mode. The
 * left-side dialog builds one entry per given name; a tap stores the chosen index in the
 * FrameDataManager singleton, writes the user parameters and asks for them back. While either
 * dialog is open its trigger view stays selected, and a dismiss listener clears it.
 */
package com.lanbenix.ble.fragmentv2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbenix.ble.R;
import com.lanbenix.ble.port.DeviceConfig;
import com.lanbenix.ble.port.EmptyFrameData;
import com.lanbenix.ble.port.FrameDataManager;
import com.lanbenix.ble.portv2.FrameProtocalDataV2;
import com.lanbenix.ble.portv2.FrameProtocalDataV2.IFrameCommandConstV2;
import com.lanbenix.ble.portv2.Moto80Data;
import com.lanbenix.ble.portv2.Op84Data;

import java.util.ArrayList;

public class ProductDetailFragmentV2 extends BaseLanbenixFragmentV2 {
	/**
	 * Also serves as the highlight for the left dialog: showLeftDialog keeps it selected while
	 * that dialog is open.
	 */
	View paramsView;
	/**
	 * Kept selected while the right dialog is open, then cleared by that dialog's dismiss
	 * listener.
	 */
	View modeView;

	@Override
	protected View onCreateView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.fragment_product_detail2, null, false);
		paramsView = view.findViewById(R.id.tv_auto_tiaocan);
		modeView = view.findViewById(R.id.tv_mode_select);
		paramsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view is selected, the frame is written, and then the selection is cleared
				// 300 ms later on a Handler tied to the calling thread's Looper. This gives a
				// brief pressed look that does not depend on any reply from the device.
				paramsView.setSelected(true);
				DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_MOTO_STATE, new Moto80Data(
						Moto80Data.ZIDONGTIAOCAN)));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						paramsView.setSelected(false);
					}
				}, 300);
			}
		});
		modeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// activity comes from the base fragment, and a new dialog is built on every tap.
				showRightDialog(activity);
			}
		});
		return view;
	}

	/**
	 * Nothing on this screen depends on device values, so both lifecycle hooks are left empty.
	 */
	@Override
	protected void loadFirstData() {

	}

	@Override
	protected void onSyncDeviceComplete() {

	}

	/**
	 * 显示左侧弹窗
	 */
	public Dialog showLeftDialog(final Context context, ArrayList<String> names) {
		// Returns null without building a dialog when there are no names, so callers must check
		// the result.
		if (names == null || names.isEmpty()) {
			return null;
		}
		final Dialog dialog = new Dialog(context, R.style.DialogSlideAnimLeft);
		ViewGroup dialogContent = (ViewGroup) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_left_side2, null);

		// The attributes object is fetched here but only applied after the content is set, through
		// setAttributes below.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		// requestWindowFeature has to come before setContentView, because Android rejects a
		// feature request once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogContent);

		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Writing lp back makes the window wrap its content instead of taking the style's default
		// size. The gravity set above pins the window to the left edge, centred vertically.
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		ViewGroup rlyContent = (ViewGroup) dialogContent.findViewById(R.id.rly_left);
		for (int i = 0; i < names.size(); i++) {
			final int index = i;
			// Entries are matched by position: name i goes into child i of rly_left. The layout
			// therefore needs at least names.size() TextView children, and children beyond the
			// list keep their layout state.
			TextView textView = (TextView) rlyContent.getChildAt(i);
			final String name = names.get(i);
			textView.setText(name);
			textView.setVisibility(View.VISIBLE);
			textView.setClickable(true);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The index is stored before getUserParamsFrameDataList is called, so the list
					// sent next is read after the choice is recorded. The GET frame that follows
					// asks the device to report its parameters back.
					FrameDataManager.getInstance().setUserParamsFrameDataIndex(index);
					DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_USER_PARAMS,
							FrameDataManager.getInstance().getUserParamsFrameDataList()));
					DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_GET_USER_PARAMS,
							new EmptyFrameData()));
				}
			});

		}
		dialog.show();
		// paramsView stays selected until the dismiss listener below runs, whether the dialog
		// closes through an item tap or a touch outside it.
		paramsView.setSelected(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				paramsView.setSelected(false);
			}
		});
		return dialog;
	}

	/**
	 * 显示右侧弹窗
	 */
	public Dialog showRightDialog(final Context context) {
		// Builds three fixed entries, each sending an Op84Data with its own mode: tv_right_side_1
		// sends 0, tv_right_side_2 sends 1 and tv_right_side_3 sends 2. Unlike in the left dialog,
		// the frame is written before the dialog is dismissed.
		final Dialog dialog = new Dialog(context, R.style.DialogSlideAnimRight);
		ViewGroup dialogContent = (ViewGroup) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_right_side2, null);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogContent);

		dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		ViewGroup rlyContent = (ViewGroup) dialogContent.findViewById(R.id.rly_right);
		TextView tvRightSide1 = (TextView) rlyContent.findViewById(R.id.tv_right_side_1);
		tvRightSide1.setClickable(true);
		tvRightSide1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new object is built on each tap, so no mode value carries over from an earlier
				// tap.
				Op84Data defaultModeData = new Op84Data();
				defaultModeData.mode = 0;
				DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_OP_MODE, defaultModeData));
				dialog.dismiss();
			}
		});
		TextView tvRightSide2 = (TextView) rlyContent.findViewById(R.id.tv_right_side_2);
		tvRightSide2.setClickable(true);
		tvRightSide2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Op84Data defaultModeData = new Op84Data();
				defaultModeData.mode = 1;
				DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_OP_MODE, defaultModeData));
				dialog.dismiss();
			}
		});
		TextView tvRightSide3 = (TextView) rlyContent.findViewById(R.id.tv_right_side_3);
		tvRightSide3.setClickable(true);
		tvRightSide3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Op84Data defaultModeData = new Op84Data();
				defaultModeData.mode = 2;
				DeviceConfig.writeProtocalData(new FrameProtocalDataV2(IFrameCommandConstV2.COMMAND_SET_OP_MODE, defaultModeData));
				dialog.dismiss();

			}
		});
		dialog.show();
		// modeView mirrors whether this dialog is open; the dismiss listener below clears it.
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
