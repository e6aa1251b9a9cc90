/*
 * Shows signal strength by mapping an RSSI reading in steps of 10 onto image levels 0 to 5 of the
 * drawable set in init.
 */
package com.lanbenix.ble.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lanbenix.ble.R;

@SuppressLint("NewApi")
public class RssiImageView extends ImageView {

	public RssiImageView(Context context) {
		super(context);
		init(context);
	}

	public RssiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RssiImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RssiImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		setImageResource(R.drawable.bg_state_rssi);
		// Starts at the lowest level until the first reading arrives.
		setImageLevel(0);
	}

	public void setRssiValue(int rssi){
        Log.d("test", "setRssiValue"+rssi);
		// Each threshold includes its bound. For example, -50 or stronger gives 5, -65 falls in
		// the band from -70 and gives 3, and anything below -90 gives 0.
		if(rssi >= -50){
			setImageLevel(5);
		} else if(rssi >= -60){
			setImageLevel(4);
		} else if(rssi >= -70){
			setImageLevel(3);
		} else if(rssi >= -80){
			setImageLevel(2);
		} else if(rssi >= -90){
			setImageLevel(1);
		} else {
			setImageLevel(0);
		}
	}
	
	
}
