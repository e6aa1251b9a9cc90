/*
 * Helpers that reach and work the app's screens the way a user would: launching through the
 * launcher intent, clicking views found by their text, turning picker wheels and choosing dialog
 * rows. They also read back toasts, shown values and the shown fragment, read what a Gimbal heard
 * by command number and payload, and move time through AndroidHost. A test chains openProduct or
 * connect, then click, pick or choose, then settle or sentBy, before it asserts.
 */
package com.lanbenix.ble;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenix.ble.bean.ProductBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

/** Drives the screens as a user does, through the app's own views. */
final class Screens {

    /**
     * Uses the package manager's launch intent for the app, so the activity that the manifest
     * marks as the launcher is the one that opens.
     */
    static Activity launch() {
        return AndroidHost.open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanbenix.ble"));
    }

    /** Opens the product list through the splash and picks the product named. */
    static Activity openProduct(String name) {
        Activity welcome = launch();
        // The 1600 ms lets the splash start the product list, which openNext then opens from the
        // intent the splash left.
        AndroidHost.pass(1600);
        Activity list = AndroidHost.openNext(welcome);
        ListView products = list.findViewById(R.id.main_content);
        // Every row whose name matches is clicked; with no match nothing is started, openNext gets
        // a null intent and AndroidHost.open fails with a NullPointerException.
        for (int i = 0; i < products.getCount(); i++) {
            if (((ProductBean) products.getItemAtPosition(i)).name.equals(name)) {
                products.performItemClick(products.getChildAt(i), i, i);
            }
        }
        Activity screen = AndroidHost.openNext(list);
        AndroidHost.pass(500);
        return screen;
    }

    /** Switches the gimbal on, opens its product's screen and lets it connect and poll once. */
    static Activity connect(Gimbal gimbal) {
        gimbal.switchOn();
        // A v2 gimbal is reached through the Gravity G1 row and any other through Gravity.
        Activity screen = openProduct(gimbal.v2 ? "Gravity G1" : "Gravity");
        poll(gimbal);
        assertTrue(gimbal.notifying);
        return screen;
    }

    /** One polling period of the screen, and the talk that it starts. */
    static void poll(Gimbal gimbal) {
        // 2000 ms is one polling period; settle then lets the gimbal work through what that poll
        // sent.
        AndroidHost.pass(2000);
        gimbal.settle();
    }

    /**
     * Searches depth first, parents before children, and the first match wins; contentEquals lets
     * styled text match too. Gives null when no view has the text, so click and choose then fail
     * with a NullPointerException.
     */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, int textId) {
        viewWithText(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
        // 100 ms lets work posted by the click run; choose and pick pass no time at all.
        AndroidHost.pass(100);
    }

    /** Clicks the row with that text in the dialog shown last. */
    static void choose(int textId) {
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(textId)).performClick();
    }

    static boolean toasted(int textId) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(textId));
    }

    static Fragment shownPage(Activity activity) {
        // Gives the first fragment in manager order that is added and not hidden, or null when
        // none is shown.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Opens the picker of a control, turns the wheel to index and saves. */
    static void pick(View control, int index) {
        control.performClick();
        // The wheel is put on the index directly, without scrolling, before btn_save is clicked.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.content)).setCurrentItem(index);
        picker.findViewById(R.id.btn_save).performClick();
    }

    static String shownValue(View control) {
        return ((TextView) control.findViewById(R.id.tv_value)).getText().toString();
    }

    /** The commands the gimbal hears while the actions run and the talk they start settles. */
    static List<Integer> sentBy(Gimbal gimbal, Runnable... actions) {
        // The mark is taken before any action runs, so if 10 heard commands grow to 13, the three
        // new ones are returned; settle runs once, after all the actions.
        int mark = gimbal.heard.size();
        for (Runnable action : actions) {
            action.run();
        }
        gimbal.settle();
        return heardSince(gimbal, mark);
    }

    /** The commands the gimbal heard after the first mark ones. */
    static List<Integer> heardSince(Gimbal gimbal, int mark) {
        return gimbal.commands().subList(mark, gimbal.commands().size());
    }

    static byte[] lastData(Gimbal gimbal, int command) {
        // Scans from the newest entry; the number is cut to a byte before comparing, so a value
        // above 127 still matches. Gives null when the command was never heard.
        for (int i = gimbal.heard.size() - 1; i >= 0; i--) {
            if (gimbal.heard.get(i).command == (byte) command) {
                return gimbal.heard.get(i).data;
            }
        }
        return null;
    }

    /** Lets time pass, on the app's clock and in real time for its other threads, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // At most 600 rounds of 50 ms on the main looper plus 50 ms of real sleep, about 30 s of
        // app time, before the final assert fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private Screens() {
    }
}
