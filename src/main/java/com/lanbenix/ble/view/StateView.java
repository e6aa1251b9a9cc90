package com.lanbenix.ble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that a tap flips between selected and not, then tells its listener; setSelected from
 * code does not tell it.
 */
public class StateView extends ImageView implements View.OnClickListener {

    public interface OnSelectedListenr {
        void onSelectedChanged(View view, boolean selected);
    }

    private OnSelectedListenr mListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSelectedListenr(OnSelectedListenr listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        setSelected(!isSelected());
        if (mListener != null) {
            mListener.onSelectedChanged(this, isSelected());
        }
    }
}
