/*
 * Drives the font screens through Robolectric: each test builds MainActivity, moves between bottom
 * and category tabs through helpers that idle the main looper after each click, and checks which
 * fonts are listed, opened, downloaded, applied and reset. Typefaces are compared by the family
 * name Robolectric records, which these tests expect to be the asset path. The chosen font is read
 * back from the "font_path" preference. Helpers pass activities and intents along: open returns
 * the intent a list row started, and tests build FontDetailActivity from that intent.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.topon.module.interstitial.InterstitialAdHelper;
import com.zenmeren.ziti.activity.FontDetailActivity;
import com.zenmeren.ziti.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.DataInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FontsTest extends AppTest {

    // the progress spinner repeats forever: Robolectric's stepped animations would never let idle() end
    @Before
    public void realViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    /**
     * Puts back the stepped default after each test, since the switch is a static setting and
     * would otherwise carry over into later tests in the same process.
     */
    @After
    public void steppedViewAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Runs every task queued on the main looper, so clicks, fragment switches and toasts posted by
     * the app have finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup drives the activity to resumed and visible; the idle then lets work posted during
     * startup complete.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The bottom tab titled so; clicked when click is set. */
    private static TextView tab(MainActivity main, String title, boolean click) {
        // Child 1 of the navigation bar holds the tabs, and child 1 of each tab is its title. The
        // loop has no end test, so the title must exist: past the last tab getChildAt gives null
        // and the test stops with an exception.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        for (int i = 0; ; i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            TextView text = (TextView) tab.getChildAt(1);
            if (text.getText().toString().equals(title)) {
                if (click) {
                    tab.performClick();
                    idle();
                }
                return text;
            }
        }
    }

    /**
     * The idle lets the pager settle on page i, so the fragment's view is there to search;
     * getItem(i) is relied on to give the fragment now shown.
     */
    private static RecyclerView category(MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(i).select();
        idle();
        ViewPager pager = main.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_font_img);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call would not
     * see it again.
     */
    private static Intent open(MainActivity main, int category, int row) {
        tab(main, "字体", true);
        category(main, category).getChildAt(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Null when the view has no typeface of its own, which tells a default font apart from one
     * loaded from an asset.
     */
    private static String family(TextView view) {
        Typeface typeface = view.getTypeface();
        return typeface == null ? null : shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /**
     * An empty string means no font is applied, as the reset test checks.
     */
    private static String storedFont() {
        return MySharedPreferencesMgr.getString("font_path", "");
    }

    @Test
    public void eachCategoryTabListsItsFontsDrawnFromAssetsAndATapOpensTheDetail() throws IOException {
        // Read before the activity is built, so it can show that startup with the
        // cold-interstitial switch off shows no interstitial.
        int shows = InterstitialAdHelper.showCount;
        MainActivity main = main();
        assertEquals(shows, InterstitialAdHelper.showCount);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = {"海报", "卡通", "手写", "圆体", "宋体"};
        // Same order as titles: arrays[i] lists the fonts of tab i.
        int[] arrays = {R.array.poster_font_type_01, R.array.cartoon_font_type_01, R.array.write_font_type_01,
                R.array.round_font_type_01, R.array.song_font_type_01};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            RecyclerView list = category(main, i);
            String[] fonts = main.getResources().getStringArray(arrays[i]);
            assertEquals(fonts.length, list.getAdapter().getItemCount());
            for (int j = 0; j < fonts.length; j++) {
                // Each entry is "title,path"; the final checks expect row 1 of tab 4 to carry name
                // "宋体二" and path "fonts/song_2.ttf".
                String[] titleAndPath = fonts[j].split(",");
                // Child j stands for row j only while every row is laid out, so each category must
                // fit on screen.
                assertEquals(titleAndPath[0], ((TextView) list.getChildAt(j).findViewById(R.id.tv_font_title)).getText().toString());
                assertEquals(titleAndPath[1], family(list.getChildAt(j).findViewById(R.id.tv_font_show)));
                try (DataInputStream font = new DataInputStream(main.getAssets().open(titleAndPath[1]))) {
                    // A TrueType file starts with the version 0x00010000, so this proves each
                    // listed path is a real font in the assets.
                    assertEquals(0x00010000, font.readInt());
                }
            }
        }
        Intent detail = open(main, 4, 1);
        assertEquals(FontDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("宋体二", detail.getStringExtra("name"));
        assertEquals("fonts/song_2.ttf", detail.getStringExtra("path"));
    }

    @Test
    public void aRecreatedScreenStillListsEachCategorysFonts() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // recreate tears the activity down and builds a new one from saved state, as a
        // configuration change does.
        MainActivity main = c.recreate().get();
        idle();
        RecyclerView list = category(main, 1);
        String[] cartoon = main.getResources().getStringArray(R.array.cartoon_font_type_01);
        assertEquals(cartoon.length, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadThenApplyPutsTheFontOnOpenScreensAndOnScreensOpenedLater() {
        MainActivity main = main();
        Intent intent = open(main, 1, 0);
        String path = intent.getStringExtra("path");
        FontDetailActivity detail = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
        assertEquals("卡通体一", ((TextView) detail.findViewById(R.id.tv_font_name)).getText().toString());
        assertEquals(path, family(detail.findViewById(R.id.tv_font_watch)));

        Button set = detail.findViewById(R.id.btn_set);
        // The first click downloads: the button takes the apply label, a completion toast shows
        // and the progress dialog fragment is gone.
        set.performClick();
        idle();
        assertEquals("应用", set.getText().toString());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        TextView fontTab = tab(main, "字体", false);
        // Downloading alone must not change the app's font.
        assertFalse(path.equals(family(fontTab)));

        // The second click applies: the path is stored and both bottom-tab titles already on
        // screen switch to it.
        set.performClick();
        idle();
        assertEquals("应用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(path, storedFont());
        assertEquals(path, family(fontTab));
        assertEquals(path, family(tab(main, "我的", false)));
        // the list's sample lines keep their own fonts
        assertEquals("fonts/cartoon_2.ttf", family(category(main, 1).getChildAt(1).findViewById(R.id.tv_font_show)));
        // A new MainActivity reads the stored path at startup, so a screen opened later uses the
        // font too.
        assertEquals(path, family(tab(main(), "创作", false)));
    }

    @Test
    public void withRewardGatesAStepCompletesOnlyOnAGrantedRewardAndCanBeRetried() {
        switchOn("reward_download_font", "reward_apply_font");
        Intent intent = open(main(), 0, 0);
        ActivityController<FontDetailActivity> page = Robolectric.buildActivity(FontDetailActivity.class, intent).setup();
        Button set = page.get().findViewById(R.id.btn_set);

        set.performClick();
        // Pausing before the looper runs ends the gated step without a reward, so it fails and the
        // button keeps its download label.
        page.pause();
        idle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", set.getText().toString());
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("ProgressDialog"));

        // After resume the same click succeeds, so a failed step can be retried.
        page.resume();
        set.performClick();
        idle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("应用", set.getText().toString());
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("ProgressDialog"));

        set.performClick();
        page.pause();
        idle();
        assertEquals("应用失败", ShadowToast.getTextOfLatestToast());
        // A failed apply leaves the stored font unset.
        assertEquals("", storedFont());

        page.resume();
        set.performClick();
        idle();
        assertEquals("应用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(intent.getStringExtra("path"), storedFont());
        assertEquals(intent.getStringExtra("path"), family(page.get().findViewById(R.id.tv_font_name)));
    }

    @Test
    public void resetOnMineAsksThenPutsTheDefaultTypefaceBackAndCancelOnlyCloses() {
        String path = "fonts/write_1.ttf";
        // Stored before the activity is built, so startup loads this font.
        MySharedPreferencesMgr.setString("font_path", path);
        MainActivity main = main();
        TextView mine = tab(main, "我的", true);
        assertEquals(path, family(mine));

        // The first round cancels: the dialog closes and neither the stored path nor the tab's
        // font changes.
        main.findViewById(R.id.btn_layout_reset).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(path, family(dialog.findViewById(R.id.tv_btn_reset)));
        dialog.findViewById(R.id.tv_btn_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(path, storedFont());
        assertEquals(path, family(mine));

        // The second round confirms: the path is cleared and views fall back to the very
        // Typeface.DEFAULT instance, which assertSame checks by identity.
        main.findViewById(R.id.btn_layout_reset).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_btn_reset).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("", storedFont());
        assertSame(Typeface.DEFAULT, mine.getTypeface());
        assertSame(Typeface.DEFAULT, main.<TextView>findViewById(R.id.tv_version).getTypeface());
    }

    @Test
    public void theColdInterstitialShowsWhenTheFontTabLoadsIfSwitchedOn() {
        // With the switch on, building the screen must show the interstitial exactly once.
        switchOn("home_cold_interstitial");
        int shows = InterstitialAdHelper.showCount;
        main();
        assertEquals(shows + 1, InterstitialAdHelper.showCount);
    }
}
