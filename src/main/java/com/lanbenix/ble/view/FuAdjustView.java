/*
 * An AdjustView that reports the chosen display text itself as the device value instead of its
 * index, for lists whose titles are the values to write.
 */
package com.lanbenix.ble.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltetro.common.debug.LogUtil;

public class FuAdjustView extends AdjustView {

	public FuAdjustView(Context context) {
		super(context);
	}

	public FuAdjustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuAdjustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setText(int index, String text, boolean sendToDevice) {
		tvValueView.setText(text);
		if (onValueChangedListener != null && sendToDevice) {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 写入设备实际值:" + text);
			// Both arguments are the title text; for example, choosing "-5" at index 0 sends "-5"
			// rather than "0".
			onValueChangedListener.onValueChanged(this, text, text);
		} else {
			LogUtil.d("[" + getClass().getSimpleName() + "][" + tag + "]设置显示值:" + text + " index:" + index + " 不写入设备");
		}
	}
}
