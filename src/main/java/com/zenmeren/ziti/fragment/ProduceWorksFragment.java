/*
 * Lets the user build a custom icon and pin it to the launcher as a shortcut to another installed
 * app. The user picks the target app, which AddAPPActivity sends back as an EventBus MessageEvent.
 * They also pick a background, either a solid palette colour or one of 32 mipmap images, plus logo
 * text, text colour and text size. Each change updates the shared fields logoBgBitmap, textColor,
 * logoTextSize, imageId and isChoose, then calls setLogo, which redraws logBitmap and the preview.
 * The confirm button checks the state before pinShortcut asks ShortcutManager to pin a shortcut
 * that opens TargetActivity. An interstitial ad may show on entry, and the page state is reported
 * to the ad helper.
 */
package com.zenmeren.ziti.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.model.instructionModels.AppInfo;
import com.welsalia.comm.util.SPUtils;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.interstitial.InterstitialAdHelper;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.activity.AddAPPActivity;
import com.zenmeren.ziti.activity.TargetActivity;
import com.zenmeren.ziti.adapter.ColorAdapter;
import com.zenmeren.ziti.adapter.SelectImageAdapter;
import com.zenmeren.ziti.dialog.PermissionDialog;
import com.zenmeren.ziti.model.ColorModel;
import com.zenmeren.ziti.model.MessageEvent;
import com.zenmeren.ziti.model.SelectImage;
import com.zenmeren.ziti.myinterface.ColorModelInterface;
import com.zenmeren.ziti.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProduceWorksFragment extends BaseFragment implements PageStateProvider {
    private ImageView imgIcon;
    private RecyclerView rvList;
    private Button btnReset;
    private Button btnEnter;
    private EditText edtAppName;
    private ImageView imgAppIcon;
    private TextView tvAppName;
    private TextView tvQuickAppName;
    private EditText edtLogoText;
    private RecyclerView rvListImage;
    private RecyclerView rvListIcon;

    private TextView tvSmall;
    private TextView tvMid;
    private TextView tvBig;

    // 选中的图标资源id
    private int imageId = 0;
    // logo背景
    private Bitmap logoBgBitmap = null;
    // 生成的最终图片
    private Bitmap logBitmap = null;

    /**
     * ARGB value passed straight to ImageUtil.drawTextToCenter; it matches the "#333333" palette
     * entry and is restored by the reset button.
     */
    private int textColor = 0xFF333333;
    /**
     * Kept as a "#RRGGBB" string because createColorBitmap parses it with Color.parseColor when
     * rebuilding the background.
     */
    private String logoColor = "#ffffff";

    /**
     * Only 20, 30 or 40 are assigned, by resetLogoSize positions 0, 1 and 2.
     */
    private int logoTextSize = 20;

    /**
     * The same list instance backs SelectImageAdapter, so selection flags are changed in place and
     * then the adapter is notified.
     */
    private List<SelectImage> imageIds;
    private SelectImageAdapter adapter;

    /**
     * Set true by any palette or image click, and cleared only by reset; it lets confirm pass when
     * the logo text is empty.
     */
    private boolean isChoose = false;

    /**
     * Assigned only in onMessageEvent; while it is null the confirm button stops at its first
     * check.
     */
    private AppInfo appInfo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_produce_works;
    }

    @Override
    protected void initView() {
        imgIcon = fvbi(R.id.img_quick_icon);
        rvList = fvbi(R.id.rv_list);
        btnReset = fvbi(R.id.btn_reset);
        btnEnter = fvbi(R.id.btn_enter);
        edtAppName = fvbi(R.id.edt_app_name);
        imgAppIcon = fvbi(R.id.img_app_icon);
        tvAppName = fvbi(R.id.tv_app_name);
        tvQuickAppName = fvbi(R.id.tv_quick_app_name);
        edtLogoText = fvbi(R.id.edt_app_logo_text);
        rvListImage = fvbi(R.id.rv_list_image);
        rvListIcon = fvbi(R.id.rv_list_icon);
        tvSmall = fvbi(R.id.tv_logo_textsize_small);
        tvMid = fvbi(R.id.tv_logo_textsize_mid);
        tvBig = fvbi(R.id.tv_logo_textsize_big);
    }

    @Override
    protected void initData() {
        showInterAd();
        // Registration is needed for onMessageEvent to receive the app picked in AddAPPActivity;
        // it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // A white 400x400 default gives setLogo a background before any choice is made, because
        // setLogo does nothing while logoBgBitmap is null.
        logoBgBitmap = createColorBitmap("#ffffff", 400, 400);
        // The first palette (rv_list) only changes the text colour.
        initColorAdapter(rvList, new ColorModelInterface() {
            @Override
            public void setColorModel(ColorModel model) {
                textColor = model.getColor();
                setLogo();
            }
        });
        // The second palette (rv_list_image) replaces the background with a solid colour bitmap,
        // even if an icon image was chosen before.
        initColorAdapter(rvListImage, new ColorModelInterface() {
            @Override
            public void setColorModel(ColorModel model) {
                logoColor = model.getsColor();
                logoBgBitmap = createColorBitmap(logoColor, 400, 400);
                setLogo();
            }
        });

        initAdapter();

    }

    private InterstitialAdHelper mInterstitialAdHelper;

    /**
     * Does nothing unless the remote option "interstitial_build_icon" is enabled. The helper is
     * created once and reused, with this fragment as its PageStateProvider. The width is 80% of
     * the decor view width, computed in integer order, for example 1080*8/10 = 864.
     */
    private void showInterAd() {
        if (!AdOptionUtil.INSTANCE.adIsShow("interstitial_build_icon")) {
            return;
        }
        if (mInterstitialAdHelper == null) {
            mInterstitialAdHelper = new InterstitialAdHelper(requireActivity(),this,null);
        }
        mInterstitialAdHelper.autoShow("YOUR_TOPON_PLACEMENT_ID",requireActivity().getWindow().getDecorView().getWidth()*8/10,null);
    }

    @Override
    protected void initClick() {
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This already redraws once with the old colours; the setLogo call below redraws
                // again after all fields are cleared.
                resetLogoSize(0);
                imgAppIcon.setImageResource(R.mipmap.font_make_icon_select_app_bg);
                tvAppName.setText("选择你想修改图标的应用");
                edtAppName.setText("");
                imageId = 0;
                appInfo = null;
                edtLogoText.setText("");
                textColor = 0xFF333333;
                logoColor = "#ffffff";
                logBitmap = null;
                logoBgBitmap = createColorBitmap(logoColor, 400, 400);
                setLogo();

                // Relies on initAdapter having filled imageIds during initData.
                for (SelectImage image : imageIds) {
                    image.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                isChoose = false;
                Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_SHORT).show();
            }
        });

        tvAppName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen app comes back through EventBus, not through an activity result.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAddSql", false);
                toClass(getActivity(), AddAPPActivity.class, bundle);
            }
        });

        edtLogoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logo text edits also refresh the preview name label, using the same placeholder
                // rule as the app-name watcher.
                tvQuickAppName.setText(edtAppName.getText().toString().isEmpty() ? "未编辑应用名称" : edtAppName.getText().toString());
                // Without a chosen icon image, the background is rebuilt as a solid logoColor.
                if (imageId == 0) {
                    logoBgBitmap = createColorBitmap(logoColor, 400, 400);
                }
                setLogo();
                setEnterButton();
            }
        });

        edtAppName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The placeholder label is shown whenever the name field is empty.
                if (edtAppName.getText().toString().isEmpty()) {
                    tvQuickAppName.setText("未编辑应用名称");
                } else {
                    tvQuickAppName.setText(edtAppName.getText().toString());
                }
                setEnterButton();
            }
        });

        tvSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLogoSize(0);
            }
        });
        tvMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLogoSize(1);
            }
        });
        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLogoSize(2);
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (app, name, bitmap, then edit state), so only the
                // first unmet requirement is reported.
                if (appInfo == null) {
                    Toast.makeText(getActivity(), "请选择app", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (edtAppName.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "请输入快捷方式名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (logBitmap == null) {
                    Toast.makeText(getActivity(), "请设置图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The icon counts as edited if there is logo text or if any colour or image was
                // picked.
                if (edtLogoText.getText().toString().isEmpty() && !isChoose) {
                    Toast.makeText(getActivity(), "请先完成图标编辑", Toast.LENGTH_SHORT).show();
                    return;
                }
                pinShortcut(appInfo.getPackageName());
            }
        });

    }

    /**
     * MAIN thread mode means the views below are updated on the UI thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            appInfo = event.getAppInfo();
            tvAppName.setText(event.getAppInfo().getLabel());
            imgAppIcon.setImageDrawable(event.getAppInfo().getIcon());
            setEnterButton();
        }
    }

    public void pinShortcut(String pkg) {
        // This is only a stored flag that showPermission sets once the user accepts the dialog; it
        // does not query the system. When it is false, the dialog is shown and the user has to
        // press confirm again.
        boolean isPermission = (boolean) SPUtils.get(getActivity(), "isPermission", false);
        if (!isPermission) {
            showPermission();
            return;
        }

        // When pin requests are not supported, the method ends with no message to the user.
        ShortcutManager shortcutManager = (ShortcutManager) getActivity().getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            //当应用程序锁定目标活动时，快捷方式启动
            Intent shortcutStartIntent  = new Intent(getActivity(), TargetActivity.class);
            // TargetActivity reads the target package from the "pkg" extra.
            shortcutStartIntent.putExtra("pkg", pkg);
            shortcutStartIntent.setAction(Intent.ACTION_VIEW);

            String shortcutName = edtAppName.getText().toString();
            // The package name is used as the shortcut id, so requests for the same target app use
            // the same id.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(getActivity(), pkg)
                    .setIcon(Icon.createWithBitmap(logBitmap))
                    .setShortLabel(shortcutName)
                    .setLongLabel(shortcutName)//longlable是shortlabel不够长的情况下才有
                    .setIntent(shortcutStartIntent )
                    .build();

            Intent intent = new Intent();
            // An explicit component intent, so the system's success callback reaches the nested
            // CallBackReceiver.
            intent.setComponent(new ComponentName(getActivity(), CallBackReceiver.class));
            PendingIntent shortcutCallbackIntent;
            // From Android R the PendingIntent is created with FLAG_MUTABLE, and before that with
            // FLAG_UPDATE_CURRENT. Request code 0 means every call maps to the same PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                shortcutCallbackIntent = PendingIntent.getBroadcast(
                        getActivity(), 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                shortcutCallbackIntent = PendingIntent.getBroadcast(
                        getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The system shows its own confirmation, and the callback intent is sent only if the
            // shortcut is actually pinned.
            shortcutManager.requestPinShortcut(
                    shortcutInfo,
                    shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * Target of the pin callback, declared in the manifest; it shows a success toast.
     */
    public static class CallBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "==============");
            ToastUtil.showShortToast(context, "创建成功");
        }
    }

    /**
     * Read by the interstitial helper, which was given this fragment as its provider, to know
     * whether the page is visible.
     */
    @Override
    public PageState getPageState() {
        return mPageState;
    }

    private PageState mPageState = PageState.FOREGROUND;

    @Override
    public void onResume() {
        super.onResume();
        // Marked FOREGROUND on resume and BACKGROUND on pause, so the state follows the fragment's
        // visibility.
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
    }



    /**
     * All three size buttons are reset to the unselected background first, and then the chosen one
     * is highlighted. For example, position 1 gives size 30 with tvMid highlighted. Any other
     * position keeps the current size and leaves no button highlighted.
     */
    private void resetLogoSize(int position) {
        tvSmall.setBackgroundResource(R.drawable.add_app_select_bg);
        tvMid.setBackgroundResource(R.drawable.add_app_select_bg);
        tvBig.setBackgroundResource(R.drawable.add_app_select_bg);
        switch (position) {
            case 0:
                logoTextSize = 20;
                tvSmall.setBackgroundResource(R.drawable.btn_feedback_bg);
                break;
            case 1:
                logoTextSize = 30;
                tvMid.setBackgroundResource(R.drawable.btn_feedback_bg);
                break;
            case 2:
                logoTextSize = 40;
                tvBig.setBackgroundResource(R.drawable.btn_feedback_bg);
                break;
        }
        setLogo();
    }

    /**
     * logBitmap is replaced on every call, and confirm uses whatever bitmap was drawn last.
     */
    private void setLogo() {
        if (logoBgBitmap == null) {
            return;
        }

        // Text, size and colour are always read fresh, so any field change followed by setLogo is
        // enough to update the preview.
        logBitmap = ImageUtil.drawTextToCenter(getActivity(), logoBgBitmap, edtLogoText.getText().toString(), logoTextSize, textColor);
        imgIcon.setImageBitmap(logBitmap);
    }

    /**
     * @param color  传入的颜色码,是一个字符串 “#ff0000
     * @param width  位图宽度
     * @param height 位图高度
     */
    private Bitmap createColorBitmap(String color, int width, int height) {
        // A 400x400 ARGB_8888 bitmap takes 400*400*4 = 640,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Color.parseColor throws IllegalArgumentException on a malformed string; the values
        // passed here come from the palettes or "#ffffff".
        bitmap.eraseColor(Color.parseColor(color));//填充颜色
        return bitmap;
    }

    /**
     * 根据输入状态切换确定按钮样式
     */
    private void setEnterButton() {
        // The highlighted style needs a name, a logo bitmap and a chosen app; logo text and
        // isChoose are not considered here.
        if (edtAppName.getText().toString().isEmpty() || logBitmap == null || appInfo == null) {
            btnEnter.setBackgroundResource(R.drawable.font_make_icon_enter_bg);
            btnEnter.setTextColor(0xff5A47F8);
        }else {
            btnEnter.setBackgroundResource(R.drawable.font_make_icon_enter_select_bg);
            btnEnter.setTextColor(0xff5A47F8);
        }
    }



    private void initColorAdapter(RecyclerView rvList, ColorModelInterface colorModelInterface) {
        // Nine columns for nine colours puts each palette on a single row.
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 9));
        // Each call builds its own list and adapter, so the two palettes keep separate selections.
        List<ColorModel> colorModels = new ArrayList<>();
        colorModels.add(new ColorModel("#ffffff", 0xffffffff, false));
        colorModels.add(new ColorModel("#333333", 0xff333333, false));
        colorModels.add(new ColorModel("#FAA7D6", 0xfffaa7d6, false));
        colorModels.add(new ColorModel("#19A789", 0xff19a789, false));
        colorModels.add(new ColorModel("#045DAD", 0xff045dad, false));
        colorModels.add(new ColorModel("#2CA7E6", 0xff2ca7e6, false));
        colorModels.add(new ColorModel("#F49702", 0xfff49702, false));
        colorModels.add(new ColorModel("#A1CA65", 0xffa1ca65, false));
        colorModels.add(new ColorModel("#FF0000", 0xffff0000, false));

        ColorAdapter adapter = new ColorAdapter(colorModels);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The callback runs before the selection flags change, and it updates the logo
            // immediately.
            colorModelInterface.setColorModel(colorModels.get(position));
            for (ColorModel colorModel : colorModels) {
                colorModel.setSelect(false);
            }

            colorModels.get(position).setSelect(true);
            // Picking a text colour also counts as an edit for the confirm check.
            isChoose = true;
            adapter1.notifyDataSetChanged();
        });
    }

    private void initAdapter() {
        imageIds = new ArrayList<>();

        // Loads the resources named icon_1 to icon_32 through getResource, in that order.
        for (int i = 0; i < 32; i++) {
            SelectImage selectImage = new SelectImage();
            selectImage.setSelect(false);
            selectImage.setImageId(getResource("icon_" + (i + 1)));
            imageIds.add(selectImage);
        }

        adapter = new SelectImageAdapter(imageIds, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListIcon.setLayoutManager(linearLayoutManager);
        rvListIcon.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            imageId = imageIds.get(position).getImageId();

            // The image's bitmap becomes the background directly. Because imageId is now non-zero,
            // later logo-text edits keep this image instead of rebuilding a solid colour.
            logoBgBitmap = ((BitmapDrawable) (getResources().getDrawable(imageId))).getBitmap();
            setLogo();

            for (SelectImage image : imageIds) {
                image.setSelect(false);
            }
            imageIds.get(position).setSelect(true);
            isChoose = true;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    public  int getResource(String imageName){
        Context ctx= getActivity().getBaseContext();
        // getIdentifier returns 0 when no mipmap with that name exists in the app package.
        int resId=getResources().getIdentifier(imageName, "mipmap", ctx.getPackageName());
        return resId;
    }

    private void showPermission() {
        PermissionDialog dialog = PermissionDialog.buildDialog();
        // Touching outside the dialog does not close it.
        dialog.setMargin(30)
                .setOutCancel(false)
                .show(getActivity().getSupportFragmentManager());

        dialog.setTwoBtnListener(new PermissionDialog.TwoBtnListener() {
            @Override
            public void sure() {
                // Opens this app's system settings page, then records the flag without checking
                // what the user does there.
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(localIntent);
                SPUtils.put(getActivity(), "isPermission", true);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

    }

}
