/*
 * Checks the agreement dialog that MainActivity shows on start. Both links should launch view
 * intents for their ConstantUrl pages. Agreeing should close the dialog and store the flag, so a
 * later start shows no dialog. Disagreeing should finish the activity, store nothing, and leave
 * the dialog to show again next time.
 */
package com.fg.health.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fg.health.MainActivity;
import com.fg.health.R;
import com.fg.health.base.ConstantUrl;
import com.fg.health.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDealDialogTest {

    /**
     * Returns null when the activity added no dialog fragment, and the agree test relies on that.
     */
    private static UserDealDialog dealDialog(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserDealDialog) {
                return (UserDealDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Idling runs the click's posted work, such as a dismissal, before the assertions.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void linksOpenPagesAndAgreeIsRemembered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = dealDialog(activity).getDialog();
        assertTrue(dialog.isShowing());

        click(dialog, R.id.tv_service_deal);
        // getNextStartedActivity removes the intent it returns, so the next call yields the
        // privacy link's intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ConstantUrl.SERVICE_DEAL, intent.getDataString());
        click(dialog, R.id.tv_privacy_deal);
        assertEquals(ConstantUrl.PRIVACY_DEAL, shadowOf(activity).getNextStartedActivity().getDataString());

        click(dialog, R.id.btn_agree);
        assertFalse(dialog.isShowing());
        assertTrue(CacheManager.isAlreadyAgreeDeal());
        // As after a restart: the stored acceptance is read back.
        CacheManager.init();
        assertNull(dealDialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void disagreeFinishesAndStoresNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(dealDialog(activity).getDialog(), R.id.btn_disagree);
        assertTrue(activity.isFinishing());
        assertFalse(CacheManager.isAlreadyAgreeDeal());
        // A new activity shows the dialog again, because the refusal left the flag false.
        assertTrue(dealDialog(Robolectric.buildActivity(MainActivity.class).setup().get()).getDialog().isShowing());
    }
}
