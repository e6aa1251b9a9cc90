/*
 * Drives scan start and stop calls on a ProductDetailActivityV2 under AndroidHost's clock. It
 * checks that a timer left by a stopped scan does not act on a later scan, using the toast count
 * as the record of scan starts.
 */
package com.jaltetro.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbenix.ble.AndroidHost;
import com.lanbenix.ble.ProductDetailActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan calls of DJBleBaseActivity, made from the V2 screen, which toasts at each scan start. */
@RunWith(RobolectricTestRunner.class)
public class ScanTimersTest {

    private ProductDetailActivityV2 activity;

    @Before
    public void setUp() {
        AndroidHost.start();
        activity = AndroidHost.open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivityV2.class));
        // Lets the opened screen run for 100 of AndroidHost's time before any scan call is made.
        AndroidHost.pass(100);
    }

    @After
    public void tearDown() {
        AndroidHost.stop();
    }

    @Test
    public void aStoppedScansTimerLeavesTheNextScanAlone() {
        activity.stopScanDevice();
        activity.startScanDevice();
        // After 21000 the single scan started above must still be running.
        AndroidHost.pass(21000);
        assertTrue(activity.isScanning());

        activity.stopScanDevice();
        activity.startScanDeviceLoop(false);
        AndroidHost.pass(1000);
        activity.stopScanDevice();
        activity.startScanDeviceLoop(false);
        // The count taken here marks the starts so far. No new start may show in the next 9500,
        // although a loop was started and then stopped a second earlier, so that first loop's
        // timer must have been dropped.
        int starts = ShadowToast.shownToastCount();
        AndroidHost.pass(9500);
        assertEquals(starts, ShadowToast.shownToastCount());
    }
}
