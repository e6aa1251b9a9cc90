package com.lanbenix.ble;

import com.jaltetro.common.DJBaseApplication;
import com.jaltetro.common.debug.LogUtil;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BleApp extends DJBaseApplication {

    /**
     * Mock switch for trying the update flow without its conditions; off.
     */
    private static final boolean MOCK = false;

    private static BleApp sInstance;

    public static BleApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }

    public boolean isMock(boolean condition) {
        return MOCK || condition;
    }

    /**
     * Writes value serialized to a private file named by key.
     */
    public boolean saveLocalSerializable(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(key, MODE_PRIVATE))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            LogUtil.e("saveLocalSerializable error", e);
            return false;
        }
    }

    /**
     * Reads back what saveLocalSerializable wrote under key, or null when there is none.
     */
    public Object getLocalSerializable(String key) {
        if (!getFileStreamPath(key).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(openFileInput(key))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("getLocalSerializable error", e);
            return null;
        }
    }
}
