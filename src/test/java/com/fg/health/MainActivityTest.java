/*
 * Drives MainActivity through Robolectric to check the bottom tabs. There should be three tabs,
 * with the water tab at index 1. Clicking a tab should move the pager and the tab selection
 * together. The water page should be a DrinkRemindFrag. The light-status-bar flag should be set
 * only while the water page shows. A finger swipe should leave the page unchanged.
 */
package com.fg.health;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fg.health.drink.DrinkRemindFrag;
import com.fg.health.widget.ViewPagerNoScroll;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchPagesAndStatusBarFont() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.common_tab_layout);
        ViewPagerNoScroll pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("喝水", tabs.getTitleView(1).getText().toString());
        assertEquals(0, tabs.getCurrentTab());

        clickTab(tabs, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        // instantiateItem returns the fragment already added for that position instead of building
        // a new one.
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof DrinkRemindFrag);
        assertTrue(lightStatusBar(activity));

        clickTab(tabs, 2);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(lightStatusBar(activity));

        // A finger swipe to the right would bring back page 1 on a plain ViewPager.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The moves run from x=40 to x=280 in 30-pixel steps, and the finger lifts at 300.
        for (int x = 40; x <= 300; x += 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 3, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 100, 0));
        // Runs queued scroll and settle work before the current page is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    private static void clickTab(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static boolean lightStatusBar(MainActivity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
