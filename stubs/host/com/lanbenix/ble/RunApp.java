/*
 * The app's start under Robolectric, its host here:
 *     mvn -q test -Dtest=RunApp [-Dproduct=G1|Gravity]
 * It starts the launcher activity from the manifest, lets the splash run out, picks the product
 * on the product list (G1 by default) with a stand-in gimbal of that kind switched on (Gimbal),
 * and prints what each screen shows, with the toasts, and after a few polls the status line and
 * the signal level.
 * Surefire does not run it on its own: its name is no test's name.
 */
package com.lanbenix.ble;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanbenix.ble.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        String product = "Gravity".equalsIgnoreCase(System.getProperty("product")) ? "Gravity" : "Gravity G1";
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.start();
        Gimbal gimbal = new Gimbal(product.equals("Gravity") ? "LANBENIX-0001" : "LANBENIX20-0001");
        gimbal.switchOn();
        try {
            Activity welcome = AndroidHost.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(welcome);
            AndroidHost.pass(1600);

            Activity list = AndroidHost.openNext(welcome);
            show(list);
            ListView products = (ListView) list.findViewById(R.id.main_content);
            for (int i = 0; i < products.getCount(); i++) {
                if (((ProductBean) products.getItemAtPosition(i)).name.equals(product)) {
                    products.performItemClick(products.getChildAt(i), i, i);
                }
            }

            Activity screen = AndroidHost.openNext(list);
            show(screen);
            for (int poll = 0; poll < 3; poll++) {
                AndroidHost.pass(2000);
                gimbal.settle();
            }
            show(screen);
            System.out.println("  signal level: " + ((ImageView) screen.findViewById(R.id.iv_rssi)).getDrawable().getLevel());
        } finally {
            AndroidHost.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + AndroidHost.describe(activity));
        for (String toast : AndroidHost.newToasts()) {
            System.out.println("  toast: " + toast);
        }
    }
}
