/*
 * Robolectric tests for the water page. They check which cups count as missed, current or pending
 * at a given hour. They check how a tap signs a cup, pays coins and shows toasts, and that today's
 * saved list is reloaded while another day's list is ignored. Each test pins the wall clock by
 * replacing the default time zone, and the @After method restores it.
 */
package com.fg.health.drink;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fg.health.MainActivity;
import com.fg.health.R;
import com.fg.health.bean.DrinkBean;
import com.fg.health.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DrinkRemindTest {

    private TimeZone defaultZone;

    @Before
    public void keepZone() {
        defaultZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    /**
     * The app reads the real clock, so a time zone is chosen in which it is now hour:minute.
     */
    private static void pinClock(int hour, int minute) {
        // The offset is the wanted time of day minus the current UTC time of day. For example, at
        // 03:00 UTC, pinClock(20, 0) gives 72000000 - 10800000 = 61200000 ms, which is 17 hours.
        long offset = (hour * 60 + minute) * 60000L - System.currentTimeMillis() % 86400000L;
        // The offset is folded into the range -12h to +12h. Continuing the example: 61200000 +
        // 43200000 = 104400000, mod 86400000 gives 18000000, and minus 43200000 gives -25200000.
        // That is UTC-7, where 03:00 UTC reads as 20:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(offset + 43200000L, 86400000L) - 43200000L), "pinned"));
    }

    private static DrinkRemindFrag startWaterPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrinkRemindFrag) {
                return (DrinkRemindFrag) fragment;
            }
        }
        throw new AssertionError("no water page");
    }

    private static View cup(DrinkRemindFrag page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_drink);
        // Works only for cups currently laid out, so callers scroll to off-screen cups first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(DrinkRemindFrag page, int position) {
        cup(page, position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int storedGold() {
        // Reads the same file and key that CacheManager writes the coin total to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE)
                .getInt("gold_num", 0);
    }

    @Test
    public void pageShowsTodaysCupsAndIgnoresAnotherDaysList() {
        pinClock(20, 0);
        DrinkBean old = new DrinkBean();
        old.date = "2000.01.01";
        old.signData = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            old.signData.add(new DrinkBean.DrinkSignData(i + 1, i + 6 + ":00", SignStatus.SIGN_SUCCESS, 100));
        }
        // Because the stored list is dated 2000.01.01, today's load ignores it and builds a fresh
        // eight-cup list.
        CacheManager.setDrinkData(old);

        DrinkRemindFrag page = startWaterPage();
        // This uses the same pinned default zone as the page, so both sides format the same day.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(page.getView(), R.id.tv_calendar));
        assertEquals(8, page.dataList.size());
        // At 20:00 the first six cups are past their windows and so are failed.
        assertEquals(SignStatus.SIGN_FAILED, page.dataList.get(0).signStatus);
        assertEquals(SignStatus.SIGN_FAILED, page.dataList.get(5).signStatus);
        assertEquals(SignStatus.SIGN_NOT, page.dataList.get(6).signStatus);
        assertEquals(SignStatus.SIGN_NOT, page.dataList.get(7).signStatus);
        // Scrolled to the current cup, 19:00.
        View current = cup(page, 6);
        assertEquals("第 7 杯", text(current, R.id.tv_cup_count));
        assertEquals("19:00", text(current, R.id.tv_time));
        assertEquals("+100金币", text(current, R.id.tv_coin_count));
        assertEquals(R.drawable.img_goto_sign, shadowOf(current.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.img_sign_failed, shadowOf(cup(page, 5).getBackground()).getCreatedFromResId());

        // The same page's view is made again, as the pager's detach and attach do.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // Recreating the view must not append the cups again: the list and the adapter still hold
        // eight.
        assertEquals(8, page.dataList.size());
        assertEquals(8, ((RecyclerView) page.getView().findViewById(R.id.recycler_drink)).getAdapter().getItemCount());
    }

    @Test
    public void signingFollowsTheCupsWindow() {
        pinClock(10, 0);
        // This expects an empty store when the test starts, so the total is 50 before any signing.
        CacheManager.addGoldNum(50);
        DrinkRemindFrag page = startWaterPage();

        // At 10:00 the third cup's window has not opened yet, so the tap only shows a toast.
        tap(page, 2);
        assertEquals("还未到打卡时间哦", ShadowToast.getTextOfLatestToast());
        assertEquals(SignStatus.SIGN_NOT, page.dataList.get(2).signStatus);

        tap(page, 1);
        // The second cup is inside its window, so it becomes signed and 100 coins are added: 50 +
        // 100 = 150.
        assertEquals(SignStatus.SIGN_SUCCESS, page.dataList.get(1).signStatus);
        assertEquals(150, storedGold());
        // The reward toast uses a custom view, so its text is read from that view.
        assertEquals("+100金币", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(R.drawable.img_sign_success, shadowOf(cup(page, 1).getBackground()).getCreatedFromResId());

        // Signed and missed cups do nothing.
        ((RecyclerView) page.getView().findViewById(R.id.recycler_drink)).scrollToPosition(0);
        // Idling lets the scroll lay out cups 0 and 1 so that cup() can find them.
        shadowOf(getMainLooper()).idle();
        int toasts = ShadowToast.shownToastCount();
        tap(page, 1);
        tap(page, 0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(150, storedGold());

        // The page was left open past the 6:30 cup's window.
        page.dataList.get(0).signStatus = SignStatus.SIGN_NOT;
        // Resetting the status makes the tap re-check the time, which is past this cup's window,
        // so the cup fails with no coins.
        tap(page, 0);
        assertEquals(SignStatus.SIGN_FAILED, page.dataList.get(0).signStatus);
        assertEquals("已超时，打卡失败", ShadowToast.getTextOfLatestToast());
        assertEquals(150, storedGold());

        // Today's saved list comes back.
        DrinkRemindFrag again = startWaterPage();
        // A new activity reloads today's saved list, with the signed cup and the still-pending cup
        // unchanged.
        assertEquals(SignStatus.SIGN_SUCCESS, again.dataList.get(1).signStatus);
        assertEquals(SignStatus.SIGN_NOT, again.dataList.get(2).signStatus);
    }
}
