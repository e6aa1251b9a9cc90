/*
 * A RelativeLayout that shows one entry from a list of display strings in a single text field and
 * opens a picker dialog when tapped. setTitleValues must come first, since it stores the list and
 * the numeric range, then places the default. Values set from code only change the text, while a
 * choice saved in the picker is also sent to the listener with its index as the device value.
 * Unlike the two-button views, it has no separate buttons, so the whole view is its only click
 * target.
 */
package com.lanbenix.ble.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltetro.common.debug.LogUtil;
import com.jaltetro.common.ui.PickerView;
import com.jaltetro.common.util.BigDecimalUtils;
import com.lanbenix.ble.R;

@SuppressLint("NewApi")
public class CirclePickerView extends RelativeLayout implements View.OnClickListener, IChangeValue {

	private Context context;
	private TextView tvValueView;
	/**
	 * Selected position in titleValues. It begins at 0 and is read as the picker's starting row.
	 */
	private int valueIndex;
	private String[] titleValues;
	/**
	 * Range that setValue scales numbers over when no title matches them.
	 */
	private int min, max;
	private IOnValueChangedListener onValueChangedListener;
	private String tag;

	public CirclePickerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	public CirclePickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CirclePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CirclePickerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Attached straight into this layout. With attachToRoot true, inflate returns the root, so
		// view is this layout itself.
		View view = LayoutInflater.from(context).inflate(R.layout.view_picker, this, true);
		tvValueView = (TextView) view.findViewById(R.id.tv_value);
		// This sets the listener on the layout itself, the same target that setClickEnable uses.
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Whatever was clicked, the dialog opens on the current index. titleValues must be set
		// beforehand.
		PickerView.showPickerDialog(context, valueIndex, titleValues, new PickerView.PickerDialogListener() {
			@Override
			public void onSaveClick(Dialog dialog, int selectPosition, String selectedString) {
				// A saved choice reports to the listener. Cancel only closes the dialog and leaves
				// the value alone.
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
	 * Reports the index as the device value; for example, the fifth entry sends "4". With no
	 * listener or sendToDevice false, only the text is shown and logged.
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
	 * The list and range must be stored before setValue runs, since it reads both.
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
		// An index outside 0 to length - 1 is ignored and nothing is logged.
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
		// An empty value is logged and skipped. A case-insensitive text match is tried before any
		// numeric mapping.
		if (!TextUtils.isEmpty(value)) {
			int index = -1;
			for (int i = 0; i < titleValues.length; i++) {
				if (value.equalsIgnoreCase(titleValues[i])) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				// One title absorbs any unmatched value. An empty list leaves -1, which is logged
				// as a failure.
				if (titleValues.length == 1) {
					index = 0;
				} else if (titleValues.length > 1) {
					// The step is |max - min| / (count - 1). With min 0, max 4 and 5 titles each
					// step is 1, so "3.6" rounds to index 4.
					float absV = Math.abs(max - min);
					float per = absV / (titleValues.length - 1);
					// If the text is neither a title nor a number, Float.valueOf throws
					// NumberFormatException. Indices past the ends are dropped by setValueIndex.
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

	public void setClickEnable(boolean clickable) {
		// A disabled view receives no clicks, so the listener is left in place. Enabling sets this
		// view as its own click listener again.
		setEnabled(clickable);
		if (clickable) {
			setOnClickListener(this);
		}
	}
}
