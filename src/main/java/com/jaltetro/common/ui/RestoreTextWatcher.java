/*
 * Abstract text watcher that keeps the string given at construction. Subclasses implement the
 * TextWatcher callbacks.
 */
package com.jaltetro.common.ui;

import android.text.TextWatcher;

/**
 * 文字变化监听，可以恢复到创建时的文字内容
 */
public abstract class RestoreTextWatcher implements TextWatcher {
    private String mOldString;

    public RestoreTextWatcher(String string) {
        mOldString = string;
    }

}
