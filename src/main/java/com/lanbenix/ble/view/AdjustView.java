/*
 * A compound LinearLayout that shows one entry from a list of display strings and opens a picker
 * dialog when the view or either of its two buttons is clicked. setTitleValues must run before any
 * other setter or a click, since it stores the list and the min/max range and then places the
 * default value. Values set from code only change the text, while a choice saved in the picker is
 * also reported to the listener with its index as the device value. The send step sits in the
 * protected setText so subclasses can report something else.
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
public class AdjustView extends LinearLayout implements View.OnClickListener, IChangeValue {

	private Context context;
	private View reduceView, addView;
	protected TextView tvValueView;
	/**
	 * Index into titleValues of the shown entry. It starts at 0 and only takes in-range values.
	 */
	private int valueIndex;
	private String[] titleValues;
	/**
	 * Numeric range that setValue uses to map a value that matches no title onto an index.
	 */
	private int min, max;
	protected IOnValueChangedListener onValueChangedListener;
	protected String tag;

	public AdjustView(Context context) {
		super(context);
		init(context);
	}

	public AdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdjustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AdjustView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated without a parent, so the layout root's own layout params are not applied, then
		// attached as a child at the end of init.
		View view = LayoutInflater.from(context).inflate(R.layout.view_adjust, null, false);
		reduceView = view.findViewById(R.id.iv_reducevalue);
		addView = view.findViewById(R.id.iv_addvalue);
		tvValueView = (TextView) view.findViewById(R.id.tv_value);
		// Both buttons and the whole view open the same picker. Neither button steps the value on
		// its own.
		reduceView.setOnClickListener(this);
		addView.setOnClickListener(this);
		setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored. The dialog opens at the current index over titleValues,
		// which must already be set.
		PickerView.showPickerDialog(context, valueIndex, titleValues, new PickerView.PickerDialogListener() {
			@Override
			public void onSaveClick(Dialog dialog, int selectPosition, String selectedString) {
				// Saving goes through the internal setter so that only a user's choice reaches the
				// listener.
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
	 * The device value sent is the index as a string; for example, choosing the third entry sends
	 * "2". Sending needs both a listener and sendToDevice true, otherwise only the text changes.
	 */
	protected void setText(int index, String text, boolean sendToDevice) {
		tvValueView.setText(text);
		if (onValueChangedListener != null && sendToDevice) {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 写入设备实际值:" + String.valueOf(index));
			onValueChangedListener.onValueChanged(this, text, String.valueOf(index));
		} else {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 不写入设备");
		}
	}

	public void setTextOnly(String text) {
		tvValueView.setText(text);
	}

	public String[] getTitleValues() {
		return titleValues;
	}

	/**
	 * The default is converted to text and placed through setValue, so it can match a title
	 * exactly or be scaled by min and max.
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
		// Out-of-range indices are dropped silently, leaving the text and index unchanged.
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
		// An exact, case-insensitive title match wins. Otherwise the number is scaled linearly
		// onto the list. With min 0, max 100 and 11 titles the step is 10, so "47" gives 4.7,
		// which rounds to index 5.
		if (!TextUtils.isEmpty(value)) {
			int index = -1;
			for (int i = 0; i < titleValues.length; i++) {
				if (value.equalsIgnoreCase(titleValues[i])) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				// A single-entry list takes index 0 for any unmatched value. An empty list keeps
				// -1 and logs an error.
				if (titleValues.length == 1) {
					index = 0;
				} else if (titleValues.length > 1) {
					// Math.abs keeps the step positive whichever of min and max is larger.
					float absV = Math.abs(max - min);
					float per = absV / (titleValues.length - 1);
					// Text that matched no title and is not numeric makes Float.valueOf throw
					// NumberFormatException. A result past either end of the list is dropped by
					// setValueIndex's range check.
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

	/**
	 * Disabled views deliver no clicks, so the listeners can stay attached. Enabling puts this
	 * view back as the click listener of all three, replacing any listener set meanwhile.
	 */
	public void setClickEnable(boolean clickable) {
		reduceView.setEnabled(clickable);
		addView.setEnabled(clickable);
		setEnabled(clickable);
		if (clickable) {
			reduceView.setOnClickListener(this);
			addView.setOnClickListener(this);
			setOnClickListener(this);
		}
	}
}
