/*
 * Stand-in for the phone that hosts the app under Robolectric. It does the host's part and no
 * more: BLE present and Bluetooth on, the app's permissions granted, DJBleService created as
 * BIND_AUTO_CREATE would create it (Robolectric does not), activities started from their intents,
 * the main looper's clock let run, and what a screen shows read back as text.
 */
package com.lanbenix.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetro.common.ble.DJBleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AndroidHost {

    private static final long STEP = 100;
    private static ServiceController<DJBleService> service;
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static int toastsRead;

    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        service = Robolectric.buildService(DJBleService.class).create();
        // Every bind of DJBleService gets this one binder, made by onBind(null) at start whether
        // or not anything binds; on a device, BIND_AUTO_CREATE creates the service at the first
        // bind, and onBind receives the binding Intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DJBleService.class),
                service.get().onBind(null));
        toastsRead = 0;
    }

    /** Ends what is still running: open screens first, then the service. */
    public static void stop() {
        for (ActivityController<? extends Activity> controller : activities) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        activities.clear();
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through create, start and resume but leaves the
            // activity that started it resumed, whereas the system pauses the previous activity
            // when a new one comes to the front.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts what the activity asked the system to start last. */
    public static <T extends Activity> T openNext(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lets millis of the app's clock pass, in small steps so that timers run in order. */
    public static void pass(long millis) {
        for (long passed = 0; passed < millis; passed += STEP) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP, millis - passed)));
        }
    }

    /** The texts of the screen's visible views, in layout order. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The toasts shown since the last call. */
    public static List<String> newToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsRead < shown.size(); toastsRead++) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toastsRead)), "text"));
        }
        return texts;
    }
}
