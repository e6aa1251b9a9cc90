package com.lanbenix.ble.view;

import android.view.View;

public interface IOnValueChangedListener {

	/**
	 * showValue is the title shown, and deviceValue is the string chosen by the view.
	 */
	public void onValueChanged(View view, String showValue, String deviceValue);

}
