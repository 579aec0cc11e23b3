/*
 * Drives a launch under Robolectric and prints each screen's visible text. If the consent dialog
 * shows, it is printed and accepted. The activity started next is read from the shadow and built
 * with that same intent, then printed once the looper is idle. Nothing is asserted; the output
 * goes to standard out.
 */
package com.zenmeren.ziti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.ziti.activity.MainActivity;
import com.zenmeren.ziti.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a launcher does (WelcomeActivity under App, server stand-in running),
 * agrees to the consent dialog and prints what each screen shows, until the main screen.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(welcome);
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog may be absent or already closed, so it is printed and clicked only while
        // showing.
        if (consent != null && consent.isShowing()) {
            print("consent dialog", consent.getWindow().getDecorView());
            consent.findViewById(com.welsalia.comm.R.id.btn_submit).performClick();
            System.out.println("-> 同意");
        }
        // await gives up after ten seconds and returns null, and then the next line throws.
        Intent next = await(() -> shadowOf(welcome).getNextStartedActivity());
        System.out.println("-> " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what the main screen posted during setup, so the printout includes it.
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root);
    }

    private static void walk(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextView subclasses, so they print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
