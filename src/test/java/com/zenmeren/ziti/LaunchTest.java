/*
 * Checks the consent dialog WelcomeActivity shows on first launch: agreeing starts MainActivity
 * and finishes the welcome screen, a later launch goes on without asking, and disagreeing finishes
 * the screen with the dialog closed.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenmeren.ziti.activity.MainActivity;
import com.zenmeren.ziti.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    public void firstRunAsksConsentThenAgreeOpensMainAndLaterRunsSkipTheDialog() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(com.welsalia.comm.R.id.btn_submit).performClick();
        // Read through await, so the intent may be started some time after the click.
        Intent next = await(() -> shadowOf(welcome).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Forgets the first dialog so the null check below sees only what the second launch shows;
        // the earlier agreement is what lets that launch skip the dialog.
        ShadowDialog.reset();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertNotNull(await(() -> shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void disagreeFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.welsalia.comm.R.id.tv_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
