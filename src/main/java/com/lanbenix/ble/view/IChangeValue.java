/*
 * Common contract of the picker-style views, so callers can load a display list and set or read
 * the selection without knowing which view they hold.
 */
package com.lanbenix.ble.view;

public interface IChangeValue {

	public String[] getTitleValues();

	public void setTitleValues(String tag, String[] values, int min, int max, int defaultValue);

	public int getValueIndex();

	/** 设置目标值索引,显示文字展示，不调用接口回调**/
	public void setValueIndex(int index);

	/** 设置目标值，显示文字展示，不调用接口回调**/
	public void setValue(String value);

}
