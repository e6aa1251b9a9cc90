package com.jaltetro.common.ble;

import android.content.Context;

/**
 * App-wide holder of the application context, from init until close.
 */
public class Engine {

    private static final Engine sInstance = new Engine();
    private Context mContext;

    private Engine() {
    }

    public static Engine getInstance() {
        return sInstance;
    }

    public void init(Context applicationContext) {
        mContext = applicationContext;
    }

    public void close() {
        mContext = null;
    }
}
