/*
 * Walks the app's screens under Robolectric while AndroidHost runs. It covers the WelcomeActivity
 * splash and opening products by list name into the V1 or V2 product activity. It also covers the
 * settings pages each screen opens from its buttons, the help manual chosen by locale and the
 * default parameter set names. The Screens helpers openProduct, click and shownPage drive and read
 * the UI, and AndroidHost.pass lets delayed work run.
 */
package com.lanbenix.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanbenix.ble.Screens.click;
import static com.lanbenix.ble.Screens.openProduct;
import static com.lanbenix.ble.Screens.shownPage;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.lanbenix.ble.fragment.DianjiFragment;
import com.lanbenix.ble.fragment.JiaoZhunFragment;
import com.lanbenix.ble.fragment.ProductDetailFragment;
import com.lanbenix.ble.fragment.SuiDongFragment;
import com.lanbenix.ble.fragment.YaoKongFragment;
import com.lanbenix.ble.fragmentv2.DianjiFragmentV2;
import com.lanbenix.ble.fragmentv2.JiaoZhunFragmentV2;
import com.lanbenix.ble.fragmentv2.ProductDetailFragmentV2;
import com.lanbenix.ble.fragmentv2.SuiDongFragmentV2;
import com.lanbenix.ble.fragmentv2.UpdateFragmentV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The screens as the app joins them: splash, product list, product screens and their pages. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @After
    public void tearDown() {
        AndroidHost.stop();
    }

    @Test
    public void splashIgnoresBackThenFadesInAndOpensTheProductList() {
        // Only create has run at this point, so Back is tried before the splash is visible.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        WelcomeActivity welcome = controller.get();
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());

        // Uptime is read before the screen shows. The later check needs at least 1500 of uptime
        // before ProductActivity2 is started, although the test passes only 100.
        long shown = SystemClock.uptimeMillis();
        controller.start().resume().visible();
        AndroidHost.pass(100);
        assertTrue(SystemClock.uptimeMillis() - shown >= 1500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Runs the rest of the lifecycle so the finished activity is destroyed before the test
        // ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachProductOpensItsScreenAndBackReturnsToTheList() {
        // The list names "Gravity" and "Gravity G1" select the V1 and the V2 product activity.
        Activity v1 = openProduct("Gravity");
        assertTrue(v1 instanceof ProductDetailActivity);
        assertTrue(shownPage(v1) instanceof ProductDetailFragment);
        Activity v2 = openProduct("Gravity G1");
        assertTrue(v2 instanceof ProductDetailActivityV2);
        assertTrue(shownPage(v2) instanceof ProductDetailFragmentV2);

        v2.onBackPressed();
        assertTrue(v2.isFinishing());
    }

    /** Opens each page from its button, then Back returns to the main page. */
    private static void openEachPage(Activity screen, int[] buttons, Class<?>[] pages, Class<?> mainPage) {
        // buttons and pages are parallel arrays, so buttons[i] must open pages[i]. Back from each
        // page must return to mainPage without finishing the screen, which means Back pops the
        // page instead of closing the activity.
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            assertEquals(pages[i], shownPage(screen).getClass());
            screen.onBackPressed();
            // Gives the back-stack change time to apply before the shown page is read.
            AndroidHost.pass(100);
            assertEquals(mainPage, shownPage(screen).getClass());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void everySettingsPageOpensFromItsButtonAndBackReturnsToTheMainPage() {
        Activity v1 = openProduct("Gravity");
        // On V1 the third button opens YaoKongFragment, while V2 puts the gujianshengji button and
        // UpdateFragmentV2 in that place.
        openEachPage(v1, new int[]{R.string.dianji, R.string.suidong_params, R.string.yaokong_set, R.string.jiaozhun},
                new Class<?>[]{DianjiFragment.class, SuiDongFragment.class, YaoKongFragment.class, JiaoZhunFragment.class},
                ProductDetailFragment.class);
        // From the main page, Back does finish the activity.
        v1.onBackPressed();
        assertTrue(v1.isFinishing());

        Activity v2 = openProduct("Gravity G1");
        openEachPage(v2, new int[]{R.string.dianji, R.string.suidong_params, R.string.gujianshengji, R.string.jiaozhun},
                new Class<?>[]{DianjiFragmentV2.class, SuiDongFragmentV2.class, UpdateFragmentV2.class, JiaoZhunFragmentV2.class},
                ProductDetailFragmentV2.class);
    }

    @Test
    @Config(qualifiers = "zh")
    public void helpOpensTheChineseManualInChinese() {
        // Under the zh qualifier, the intent that the V2 help button starts must carry data ending
        // in the Chinese manual's file name.
        Activity v2 = openProduct("Gravity G1");
        click(v2, R.string.help);
        assertTrue(shadowOf(v2).getNextStartedActivity().getDataString().endsWith("Gravity_G1_help_CN.pdf"));
    }

    @Test
    @Config(qualifiers = "en")
    public void helpOpensTheEnglishManualOtherwise() {
        Activity v1 = openProduct("Gravity");
        ((ProductDetailActivity) v1).onClickHelp(null);
        // onClickHelp is called directly with a null view, so it must cope without one. Under en
        // the data must end in manual_en.pdf.
        assertTrue(shadowOf(v1).getNextStartedActivity().getDataString().endsWith("manual_en.pdf"));
    }

    @Test
    public void threeDefaultParameterNamesLoadWhenNoneAreSaved() {
        ProductDetailActivity v1 = (ProductDetailActivity) openProduct("Gravity");
        // With no names saved, each screen must fall back to its own three string resources in
        // order: left_side_1 to 3 on V1 and left_side_v2_1 to 3 on V2.
        assertEquals(Arrays.asList(v1.getString(R.string.left_side_1), v1.getString(R.string.left_side_2),
                v1.getString(R.string.left_side_3)), v1.getLocalUserParamsNames());
        ProductDetailActivityV2 v2 = (ProductDetailActivityV2) openProduct("Gravity G1");
        assertEquals(Arrays.asList(v2.getString(R.string.left_side_v2_1), v2.getString(R.string.left_side_v2_2),
                v2.getString(R.string.left_side_v2_3)), v2.getLocalUserParamsNames());
    }
}
