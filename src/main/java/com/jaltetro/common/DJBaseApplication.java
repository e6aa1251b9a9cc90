/*
 * Application that registers the crash handler once at process start and lazily keeps one shared
 * DebugFloatView.
 */
package com.jaltetro.common;

import android.app.Application;
import android.content.Context;

import com.jaltetro.common.debug.DebugFloatView;
import com.jaltetro.common.debug.UncatchExceptionHandler;

public class DJBaseApplication extends Application {

    private DebugFloatView mFloatView;

    /**
     * Built on the first call with the given context; later calls ignore their context and return
     * the same view.
     */
    public DebugFloatView getFloatView(Context context) {
        if(mFloatView == null) {
            mFloatView = new DebugFloatView(context);
        }
        return mFloatView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 本地崩溃日志
        UncatchExceptionHandler crashHandler = UncatchExceptionHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }
}
