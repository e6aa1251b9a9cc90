/*
 * Text field that lets a cancel listener intercept the back key before the input method handles
 * it. Other keys, and the back key when no listener is set, take the normal pre-IME path.
 */
package com.jaltetro.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 *  处理输入法的键盘事件，对返回事件做拦截以处理额外的逻辑
 * 
 *
 */
public class EditTextPreIme extends EditText {
    OnCancelListener mOnCancelListener;

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public interface OnCancelListener {
        boolean onCancel();
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreIme(Context context) {
        super(context);
    }

    /**
     * Hands the back key to the cancel listener before the IME sees it
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key code is checked, so both the down and the up back event reach the listener.
        // Its return value alone decides whether each event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mOnCancelListener != null) {
            // 由监听决定是否拦截
            return mOnCancelListener.onCancel();
        }

        return super.dispatchKeyEventPreIme(event);
    }

}
