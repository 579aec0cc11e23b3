/*
 * Tests the shortcut maker: the app picker, the create tab's checks in order with its icon
 * preview, pinning, and the TargetActivity a shortcut opens. Before each test three fake packages
 * with launcher activities are installed, one marked as a system app. Robolectric's legacy canvas
 * draws no text, so the TextCanvas shadow writes each drawText call into the target bitmap's
 * description. Tests read the icon's text, colour and size from there.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.model.instructionModels.AppInfo;
import com.welsalia.comm.util.SPUtils;
import com.zenmeren.ziti.activity.AddAPPActivity;
import com.zenmeren.ziti.activity.MainActivity;
import com.zenmeren.ziti.activity.TargetActivity;
import com.zenmeren.ziti.adapter.APPAdapter;
import com.zenmeren.ziti.fragment.ProduceWorksFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers TextCanvas for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShortcutTest.TextCanvas.class)
public class ShortcutTest extends AppTest {

    /** Legacy graphics draw no text into bitmaps: note drawn text, colour and size in the bitmap's description. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Set only by the Bitmap constructor, so it is null for a canvas built any other way.
         */
        private Bitmap bitmap;

        @Implementation
        protected void __constructor__(Bitmap b) {
            super.__constructor__(b);
            bitmap = b;
        }

        @Implementation
        protected void drawText(String t, float x, float y, Paint p) {
            // Appends text, ARGB colour in hex and size: "AB" in 0xFF333333 at size 30 gives "AB
            // ff333333 30.0". A canvas without a bitmap notes nothing.
            if (bitmap != null) shadowOf(bitmap).appendDescription(t + " " + Integer.toHexString(p.getColor()) + " " + p.getTextSize());
        }
    }

    @Before
    public void installApps() {
        // Settings carries FLAG_SYSTEM; the picker test checks it is left out.
        install("com.example.note", "Note Pad", 0);
        install("com.example.camera", "Camera", 0);
        install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String pkg, String label, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(p);
        // One activity per package with a MAIN/LAUNCHER filter, so launcher-activity queries find
        // it.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, f);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView rv, int pos) {
        // A RecyclerView binds no rows until measured and laid out; an exact 1080 by 4000 pass
        // binds enough rows that findViewHolderForAdapterPosition, null for unbound positions,
        // finds the one asked for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private static List<String> labels(AddAPPActivity a) {
        List<String> l = new ArrayList<>();
        for (AppInfo i : ((APPAdapter) ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter()).getData()) l.add(i.getLabel());
        return l;
    }

    private static AddAPPActivity openPicker(Intent intent) {
        AddAPPActivity a = Robolectric.buildActivity(AddAPPActivity.class, intent).setup().get();
        // Returns once the list has an adapter, since labels reads its data.
        await(() -> ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter());
        return a;
    }

    private static void search(AddAPPActivity a, String q) {
        EditText e = a.findViewById(R.id.edt_select);
        e.setText(q);
        // Fires the search action as the keyboard's search key would.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Gives the latest toast, an older one if the click showed none; tests use it to read which
     * check stopped the create step.
     */
    private static String enter(View v) {
        v.findViewById(R.id.btn_enter).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Bitmap preview(View v) {
        return ((BitmapDrawable) ((ImageView) v.findViewById(R.id.img_quick_icon)).getDrawable()).getBitmap();
    }

    @Test
    public void pickerLeavesOutSystemAppsSearchesGoesBackAndSavesAnAppOnce() {
        // With isAddSql true a picked app is saved, so picking it again later gives the duplicate
        // toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddAPPActivity.class).putExtra("isAddSql", true);
        AddAPPActivity a = openPicker(i);
        List<String> all = labels(a);
        assertTrue(all.contains("Note Pad") && all.contains("Camera"));
        assertFalse(all.contains("Settings"));
        search(a, "");
        assertEquals("请输入内容后搜索", ShadowToast.getTextOfLatestToast());
        search(a, "Note");
        assertEquals(List.of("Note Pad"), labels(a));
        // A back press while results are filtered restores the full list instead of finishing the
        // picker.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(all, labels(a));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.img_close_title).performClick();
        search(a, "Note");
        tap(a.findViewById(R.id.rv_list), 0);
        assertTrue(a.isFinishing());

        AddAPPActivity b = openPicker(i);
        assertEquals(View.GONE, b.findViewById(R.id.ll_title).getVisibility());
        tap(b.findViewById(R.id.rv_list), all.indexOf("Note Pad"));
        assertEquals("已添加,请勿重复添加", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        b.findViewById(R.id.img_back).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void createTabChecksInOrderThenPinsAShortcutThatOpensTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.navigationBar).findViewsWithText(tab, "创作", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        idle();
        Fragment frag = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ProduceWorksFragment) frag = f;
        View v = frag.requireView();
        // With nothing set, the first check asks for an app; later checks follow in order: name,
        // picture, icon text.
        assertEquals("请选择app", enter(v));

        v.findViewById(R.id.tv_app_name).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // getBooleanExtra defaults to true here, so a missing extra would fail this check.
        assertFalse(pick.getBooleanExtra("isAddSql", true));
        AddAPPActivity picker = openPicker(pick);
        tap(picker.findViewById(R.id.rv_list), labels(picker).indexOf("Note Pad"));
        assertTrue(picker.isFinishing());
        assertEquals("Note Pad", ((TextView) v.findViewById(R.id.tv_app_name)).getText().toString());

        assertEquals("请输入快捷方式名称", enter(v));
        ((EditText) v.findViewById(R.id.edt_app_name)).setText("My Note");
        assertEquals("请设置图片", enter(v));
        // Choosing a text size alone does not finish the icon.
        v.findViewById(R.id.tv_logo_textsize_mid).performClick();
        assertEquals("请先完成图标编辑", enter(v));
        ((EditText) v.findViewById(R.id.edt_app_logo_text)).setText("AB");
        // The middle size draws at 30; item 8 of the colour list then turns the text to
        // 0xFFFF0000.
        assertEquals("AB ff333333 30.0", shadowOf(preview(v)).getDescription());
        tap(v.findViewById(R.id.rv_list), 8);
        assertEquals("AB ffff0000 30.0", shadowOf(preview(v)).getDescription());
        tap(v.findViewById(R.id.rv_list_image), 2);
        // Background 2 fills the bitmap, read at pixel (0,0), while the text's colour and size
        // stay the same.
        assertEquals(0xFFFAA7D6, preview(v).getPixel(0, 0));
        assertEquals("AB ffff0000 30.0", shadowOf(preview(v)).getDescription());

        // The first create attempt shows a permission dialog; confirming it opens this app's
        // details settings, records isPermission and closes the dialog.
        enter(v);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zenmeren.ziti", settings.getDataString());
        assertTrue((boolean) SPUtils.get(main, "isPermission", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the permission recorded, the next attempt pins one shortcut with the typed label
        // whose intent opens TargetActivity with the picked package in pkg.
        enter(v);
        List<ShortcutInfo> pins = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pins.size());
        ShortcutInfo s = pins.get(0);
        assertEquals("My Note", s.getShortLabel().toString());
        assertEquals(TargetActivity.class.getName(), s.getIntent().getComponent().getClassName());
        assertEquals("com.example.note", s.getIntent().getStringExtra("pkg"));
        // The success toast is posted, so it shows only after idling.
        idle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // Reset puts the colour back to 0xFF333333 and the size to 20, as the new text "CD" shows.
        v.findViewById(R.id.btn_reset).performClick();
        ((EditText) v.findViewById(R.id.edt_app_logo_text)).setText("CD");
        assertEquals("CD ff333333 20.0", shadowOf(preview(v)).getDescription());

        // Opening the shortcut's intent starts the picked app's launcher activity, and both
        // screens end up finishing.
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, s.getIntent()).setup().get();
        assertEquals("com.example.note", shadowOf(target).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(main.isFinishing() && target.isFinishing());
    }

    @Test
    public void shortcutToAMissingAppSaysNotInstalled() {
        // No such package is installed, so TargetActivity toasts and starts nothing.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TargetActivity.class).putExtra("pkg", "com.example.gone");
        Activity t = Robolectric.buildActivity(TargetActivity.class, i).setup().get();
        assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(t).getNextStartedActivity());
    }
}
