/*
 * Tests helpers of the com.welsalia.comm library as this app uses them: the edit and text dialogs,
 * ConvertUtil's unwrapping of server results, and GenericsCallback over the stub server. It also
 * covers the app-store jump, the channel-dependent agreement URLs and the icon grid on the main
 * screen. Dialogs are shown over a WebActivity built by web(), and toasts, started intents and
 * package data are read or set through Robolectric shadows.
 */
package com.zenmeren.ziti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.model.ad.AdModel;
import com.welsalia.comm.model.update.UpdateData;
import com.welsalia.comm.myinterface.PublicEditDialogInterface;
import com.welsalia.comm.myinterface.PublicTextDialogInterface;
import com.welsalia.comm.net.ConvertUtil;
import com.welsalia.comm.net.GenericsCallback;
import com.welsalia.comm.net.HttpBuiler;
import com.welsalia.comm.net.JsonGenericsSerializator;
import com.welsalia.comm.net.ResultBase;
import com.welsalia.comm.net.Url;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.GoAppShop;
import com.welsalia.comm.view.EditDialog;
import com.welsalia.comm.view.PublicTextDialog;
import com.zenmeren.ziti.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class CommTest extends AppTest {

    private static Activity web() {
        // about:blank needs no server; the activity serves as the host window for the dialogs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "about:blank").putExtra("title", "t");
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    @Test
    public void editDialogPassesTextOnAndRefusesEmpty() {
        List<String> got = new ArrayList<>();
        EditDialog d = new EditDialog(web(), "标题", "提示", new PublicEditDialogInterface() {
            public void enterClick(String text) { got.add(text); }
            public void cancleClick() { got.add("cancel"); }
        });
        d.show();
        // With the field empty, confirm shows a toast and leaves the dialog open.
        d.findViewById(com.welsalia.comm.R.id.tv_dialog_enter).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(com.welsalia.comm.R.id.edt_content)).setText("abc");
        d.findViewById(com.welsalia.comm.R.id.tv_dialog_enter).performClick();
        // Only the second click reached enterClick, so the empty input was refused before the
        // callback.
        assertEquals(Arrays.asList("abc"), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void publicTextDialogButtonsCallBackThenClose() {
        Activity a = web();
        List<String> calls = new ArrayList<>();
        // Confirm and then cancel, each on a fresh dialog. The one-element array lets the
        // anonymous callback reach its own dialog.
        for (int id : new int[]{com.welsalia.comm.R.id.tv_dialog_enter, com.welsalia.comm.R.id.tv_dialog_cancle}) {
            PublicTextDialog[] d = new PublicTextDialog[1];
            d[0] = new PublicTextDialog(a, "t", "c", new PublicTextDialogInterface() {
                public void enterClick() { calls.add("enter " + d[0].isShowing()); }
                public void cancleClick() { calls.add("cancel " + d[0].isShowing()); }
            });
            d[0].show();
            d[0].findViewById(id).performClick();
            assertFalse(d[0].isShowing());
        }
        // "true" shows each callback ran while its dialog was still showing, and the check inside
        // the loop shows it closed afterwards.
        assertEquals(Arrays.asList("enter true", "cancel true"), calls);
    }

    /**
     * The data is always "d", so a non-null convert result means the data was unwrapped.
     */
    private static ResultBase<String> result(int code, String msg) {
        ResultBase<String> r = new ResultBase<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData("d");
        return r;
    }

    @Test
    public void convertUtilUnwrapsByCode() {
        ConvertUtil<String> u = new ConvertUtil<>(RuntimeEnvironment.getApplication());
        assertEquals("d", u.convert(result(200, "m")));
        // Each row is code, message and expected toast. Every non-200 code gives null and a toast,
        // and an empty message under 500 falls back to the library's own text.
        String[][] shown = {{"401", "relogin", "relogin"}, {"500", "boom", "boom"}, {"500", "", "服务器内部错误"}, {"403", "denied", "denied"}};
        for (String[] s : shown) {
            assertNull(u.convert(result(Integer.parseInt(s[0]), s[1])));
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        List<String> msgs = new ArrayList<>();
        // The string form passes the 403 message to the given consumer; the 200 case passes
        // nothing.
        assertEquals("d", u.convert("{\"code\":200,\"msg\":\"m\",\"data\":\"d\"}", msgs::add));
        assertNull(u.convert("{\"code\":403,\"msg\":\"no\",\"data\":\"d\"}", msgs::add));
        assertEquals(Arrays.asList("no"), msgs);
        // With a Class argument, the data object is parsed into that type.
        UpdateData update = new ConvertUtil<UpdateData>(RuntimeEnvironment.getApplication(), UpdateData.class)
                .convert("{\"code\":200,\"data\":{\"content\":\"new\",\"updateStatus\":true,\"forceStatus\":true}}");
        assertEquals("new", update.getContent());
        assertTrue(update.isUpdateStatus() && update.isForceStatus());
    }

    @Test
    public void genericsCallbackGivesRawStringOrGsonBean() {
        Object[] got = new Object[2];
        // Both requests go to the same ad URL: the String callback gets the raw body, and the
        // AdModel callback gets it parsed.
        HttpBuiler.getBuilder(Url.adUrl, "").build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            public void onError(Call call, Exception e, int id) { got[0] = e; }
            public void onResponse(String r, int id) { got[0] = r; }
        });
        HttpBuiler.getBuilder(Url.adUrl, "").build().execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {
            public void onError(Call call, Exception e, int id) { got[1] = e; }
            public void onResponse(AdModel r, int id) { got[1] = r; }
        });
        // Answers arrive on other threads, so the test waits until both slots are filled.
        await(() -> got[0] != null && got[1] != null);
        // Matches the stub's body for that path, so the String case gets it unchanged.
        assertEquals(StubServer.get("/api/app/ad_op/info"), got[0]);
        AdModel m = (AdModel) got[1];
        assertEquals(200, m.getCode());
        assertEquals("ONLINE", m.getData().getAppStatus());
        assertEquals("search_url_text", m.getData().getAdExtraVos().get(0).getAdSource());
    }

    @Test
    public void goAppShopRetriesAMissingStoreWithoutStore() {
        Application app = RuntimeEnvironment.getApplication();
        // startActivity then fails for intents that no registered activity resolves, which makes
        // the missing store visible.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        // A fake store handling VIEW intents with the market scheme; com.example.missing is not
        // installed.
        pm.addActivityIfNotPresent(store);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("market");
        pm.addIntentFilterForActivity(store, f);
        // Only one intent was started, and it has no package, so the details link can open in any
        // market handler.
        assertTrue(GoAppShop.goAppShop(app, "com.example.app", "com.example.missing"));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", i.getDataString());
        assertNull(i.getPackage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void channelUtilGivesListedChannelUrlsAndEmptyForOthers() {
        Application app = RuntimeEnvironment.getApplication();
        // vivo maps to its own URLs, while an unlisted or missing channel gives "".
        setChannel("vivo");
        assertEquals(Url.vivoPrivacyUrl, ChannelUtil.getPrivacyUrl(app));
        assertEquals(Url.vivoUserUlr, ChannelUtil.getUserUrl(app));
        setChannel("other");
        assertEquals("", ChannelUtil.getPrivacyUrl(app));
        assertEquals("", ChannelUtil.getUserUrl(app));
        setChannel(null);
        assertEquals("", ChannelUtil.getUserUrl(app));
    }

    @Test
    public void loadRoundImageFillsTheIconGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tab, "创作", View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(tab.size() - 1).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.rv_list_icon);
        // Polls until the grid's first cell exists and its image view holds a drawable.
        assertNotNull(await(() -> {
            View item = grid.getChildAt(0);
            return item == null ? null : ((ImageView) item.findViewById(R.id.img_select_image)).getDrawable();
        }));
    }
}
