package com.lanbenix.ble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose selected state the code sets, shown through a state-list drawable.
 */
public class SelectView extends ImageView {

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
