/*
 * A compound LinearLayout with two buttons that shows one entry from a list of display strings. By
 * default a click anywhere on it opens a picker dialog, and a saved choice is reported with its
 * index as the device value. setTitleValues must be called first to supply the list and the
 * numeric range used to place values that match no title. setOnCustomClickListener swaps that
 * picker for caller-defined click handling on all three views.
 */
package com.lanbenix.ble.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.ui.PickerView;
import com.jaltetro.common.util.BigDecimalUtils;
import com.lanbenix.ble.R;

@SuppressLint("NewApi")
public class ChooserView extends LinearLayout implements View.OnClickListener, IChangeValue {

	private Context context;
	private View reduceView, addView;
	private TextView tvValueView;
	/**
	 * Current position in titleValues. It is only changed to an in-range value and is read as the
	 * picker's starting row.
	 */
	private int valueIndex;
	private String[] titleValues;
	/**
	 * Bounds used only to turn a numeric value into an index when no title matches it.
	 */
	private int min, max;
	private IOnValueChangedListener onValueChangedListener;
	private String tag;

	public ChooserView(Context context) {
		super(context);
		init(context);
	}

	public ChooserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChooserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ChooserView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// The inflated layout is not attached to this view until addView at the end of init, and
		// its root gets no layout params from a parent.
		View view = LayoutInflater.from(context).inflate(R.layout.view_chooser, null, false);
		reduceView = view.findViewById(R.id.iv_reducevalue);
		addView = view.findViewById(R.id.iv_addvalue);
		tvValueView = (TextView) view.findViewById(R.id.tv_value);
		// The reduce button, the add button and the view itself share one handler, which always
		// opens the picker.
		reduceView.setOnClickListener(this);
		addView.setOnClickListener(this);
		setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		// The dialog starts on valueIndex. A null titleValues goes straight into the dialog, so
		// setTitleValues must come first.
		PickerView.showPickerDialog(context, valueIndex, titleValues, new PickerView.PickerDialogListener() {
			@Override
			public void onSaveClick(Dialog dialog, int selectPosition, String selectedString) {
				// Only a saved picker choice uses the internal setter that sends to the listener.
				setValueIndexInternal(selectPosition);
				dialog.dismiss();
			}
			@Override
			public void onCancelClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Private, so this view always reports the index, for example "0" for the first entry.
	 */
	private void setText(int index, String text, boolean sendToDevice) {
		tvValueView.setText(text);
		if (onValueChangedListener != null && sendToDevice) {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 写入设备实际值:" + String.valueOf(index));
			onValueChangedListener.onValueChanged(this, text, String.valueOf(index));
		} else {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 不写入设备");
		}
	}

	public String[] getTitleValues() {
		return titleValues;
	}

	/**
	 * The default value is converted to text and placed through setValue, so a title equal to it
	 * is chosen first.
	 */
	public void setTitleValues(String tag, String[] values, int min, int max, int defaultValue) {
		this.tag = tag;
		this.titleValues = values;
		this.min = min;
		this.max = max;
		setValue(String.valueOf(defaultValue));
	}

	public int getValueIndex() {
		return valueIndex;
	}

	/** 设置目标值索引,显示文字展示，不调用接口回调**/
	public void setValueIndex(int index) {
		// An index outside the list is ignored without a log, leaving the display as it was.
		if (index >= 0 && index < titleValues.length) {
			this.valueIndex = index;
			setText(index, titleValues[index], false);
		}
	}

	private void setValueIndexInternal(int index) {
		if (index >= 0 && index < titleValues.length) {
			this.valueIndex = index;
			setText(index, titleValues[index], true);
		}
	}

	/** 设置目标值，显示文字展示，不调用接口回调**/
	public void setValue(String value) {
		// Null or empty input is logged and ignored. Otherwise an exact match by text, ignoring
		// case, is tried before numeric scaling.
		if (!TextUtils.isEmpty(value)) {
			int index = -1;
			for (int i = 0; i < titleValues.length; i++) {
				if (value.equalsIgnoreCase(titleValues[i])) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				// With exactly one title any unmatched value selects it. With none, -1 remains and
				// the failure is logged.
				if (titleValues.length == 1) {
					index = 0;
				} else if (titleValues.length > 1) {
					// Each step spans |max - min| / (count - 1). For example, min 10, max 30 and 5
					// titles give steps of 5, so "22" gives 2.4, which rounds to index 2.
					float absV = Math.abs(max - min);
					float per = absV / (titleValues.length - 1);
					// A non-numeric value that matched no title throws NumberFormatException here.
					double indexD = BigDecimalUtils.div(Float.valueOf(value) - min, per, 5);
					index = (int) Math.round(indexD);
				}
			}
			if (index != -1) {
				setValueIndex(index);
			} else {
				LogUtil.e("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值失败，未找到匹配的，value:" + value + " index:" + index);
			}
		} else {
			LogUtil.e("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值为空值");
		}
	}

	public void setOnValueChangedListener(IOnValueChangedListener listener) {
		this.onValueChangedListener = listener;
	}

	/** 设置为直接触发点击事件 **/
	public void setOnCustomClickListener(OnClickListener listener)  {
		setOnClickListener(listener);
		reduceView.setOnClickListener(listener);
		addView.setOnClickListener(listener);
	}
}
