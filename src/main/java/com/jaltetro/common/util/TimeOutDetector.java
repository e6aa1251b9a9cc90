package com.jaltetro.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Arms one timeout per listener. Registering again re-arms it, unregistering cancels it, and
 * onTimeOut fires once on the main thread.
 */
public class TimeOutDetector {

    private static final long DEFAULT_TIMEOUT = 10 * 1000;

    public interface ITimeOutListener {
        void onTimeOut();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<ITimeOutListener, Runnable> mPending = new HashMap<ITimeOutListener, Runnable>();

    public void registerTimeOutListener(ITimeOutListener listener) {
        registerTimeOutListener(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS, listener);
    }

    public synchronized void registerTimeOutListener(long time, TimeUnit unit, final ITimeOutListener listener) {
        unregisterTimeOutListener(listener);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (TimeOutDetector.this) {
                    if (mPending.get(listener) != this) {
                        return;
                    }
                    mPending.remove(listener);
                }
                listener.onTimeOut();
            }
        };
        mPending.put(listener, timeout);
        mHandler.postDelayed(timeout, unit.toMillis(time));
    }

    public synchronized void unregisterTimeOutListener(ITimeOutListener listener) {
        Runnable pending = mPending.remove(listener);
        if (pending != null) {
            mHandler.removeCallbacks(pending);
        }
    }
}
