/*
 * Previews one bundled font and lets the user download it and then apply it, with an optional
 * rewarded ad before each step. The launching Intent supplies the display name and an asset path.
 * The button's own text holds the state: "下载" means not yet downloaded, and any other text means
 * apply. Each step asks AdOptionUtil whether its ad is enabled; if it is, a RewardAdHelper shows a
 * video, and the step completes only if onReward fired before the ad closed. onResume and onPause
 * keep mPageState current, and the helpers read it through getPageState.
 */
package com.zenmeren.ziti.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.comm.util.eventbus.EventBusUtils;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.zenmeren.ziti.App;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.dialog.ProgressDialog;

public class FontDetailActivity extends BaseActivity implements PageStateProvider {

    /**
     * Stays empty until setData reads the path extra; useFont saves whatever value it holds at
     * that moment.
     */
    private String fontPath = "";

    private HeaderLayout headerLayout;
    private Button btnSet;

    private TextView tvFontName;
    private TextView tvTypeFace;

    private String fontName;

    private Handler mHandler = new Handler();

    private RewardAdHelper mRewardAdHelper1;
    private RewardAdHelper mRewardAdHelper2;
    /**
     * Set only by the download ad's onReward and read when that ad closes; nothing clears it
     * afterwards.
     */
    private boolean isDownload;
    /**
     * Set by the apply ad's onReward and cleared right after useFont, so each apply through the ad
     * needs a new reward.
     */
    private boolean isWatch;

    /**
     * Starts as FOREGROUND, so a helper sees a visible page even before the first onResume.
     */
    private PageState mPageState = PageState.FOREGROUND;
    @Override
    protected void setView() {
        tvFontName = fvbi(R.id.tv_font_name);
        tvTypeFace = fvbi(R.id.tv_font_watch);
        btnSet = fvbi(R.id.btn_set);
        headerLayout = fvbi(R.id.header_font_download);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_font_detail;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        fontName = intent.getStringExtra("name");

        fontPath = intent.getStringExtra("path");

        tvFontName.setText(fontName);

        // fontPath must name a font file inside the app's assets, since createFromAsset resolves
        // it there.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);

        tvTypeFace.setTypeface(typeface);
    }

    @Override
    protected void setClick() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful download the label becomes "应用", so later taps take the apply
                // branch.
                if (btnSet.getText().equals("下载")) {
                    // The dialog is shown before the ad decision. The ad path dismisses it when
                    // the video closes, and the ad-free path dismisses it at once.
                    final ProgressDialog progressDialog = ProgressDialog.buildDialog("下载中...");
                    progressDialog.setMargin(55)
                            .setOutCancel(true)
                            .show(getSupportFragmentManager());

                    boolean isShow = AdOptionUtil.INSTANCE.adIsShow("reward_download_font");
                    if (isShow) {
                            // A new helper each tap: its listener closes this tap's progress dialog.
                            mRewardAdHelper1 = new RewardAdHelper(FontDetailActivity.this,
                                    FontDetailActivity.this::getPageState,
                                    new SimpleATRewardVideoAutoEventListener() {
                                @Override
                                public void onReward(ATAdInfo entity) {
                                    super.onReward(entity);
                                    isDownload = true;
                                }

                                @Override
                                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                    super.onRewardedVideoAdClosed(entity);
                                    // If the video closes before a reward, the button keeps "下载"
                                    // and the next tap starts the download over.
                                    if (isDownload) {
                                        btnSet.setText("应用");
                                        ToastUtil.showShortToast(FontDetailActivity.this, "下载完成");
                                    } else {
                                        ToastUtil.showShortToast(FontDetailActivity.this, "下载失败");
                                    }
                                    progressDialog.dismiss();
                                }
                            });
                            mRewardAdHelper1.autoShow("YOUR_REWARD_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                                @Override
                                public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                                    // A load failure only shows a toast here; it does not dismiss
                                    // the progress dialog.
                                    Toast.makeText(FontDetailActivity.this, "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRewardVideoAutoLoaded(String placementId) {
                                }
                            });
                    } else {
                        btnSet.setText("应用");
                        ToastUtil.showShortToast(FontDetailActivity.this, "下载完成");
                        progressDialog.dismiss();
                    }

                } else {
                    boolean isShow = AdOptionUtil.INSTANCE.adIsShow("reward_apply_font");
                    // "应用中..." is shown right away on both paths, before any ad appears.
                    ToastUtil.showShortToast(FontDetailActivity.this, "应用中...");
                    if (isShow) {
                        // Unlike the download helper, this one is created on the first apply tap
                        // and reused for every later one.
                        if (mRewardAdHelper2 == null) {
                            mRewardAdHelper2 = new RewardAdHelper(FontDetailActivity.this,
                                    FontDetailActivity.this::getPageState,
                                    new SimpleATRewardVideoAutoEventListener() {
                                @Override
                                public void onReward(ATAdInfo entity) {
                                    super.onReward(entity);
                                    isWatch = true;
                                }

                                @Override
                                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                    super.onRewardedVideoAdClosed(entity);
                                    // Closing without a reward shows "应用失败" and leaves the saved
                                    // font path unchanged.
                                    if (isWatch) {
                                        useFont();
                                        isWatch = false;
                                    } else {
                                        ToastUtil.showShortToast(FontDetailActivity.this, "应用失败");
                                    }
                                }
                            });
                        }
                            mRewardAdHelper2.autoShow("YOUR_REWARD_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                                @Override
                                public void onRewardVideoAutoLoaded(String placementId) {
                                    Toast.makeText(FontDetailActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                                    Toast.makeText(FontDetailActivity.this, "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                                }
                            });
                    } else {
                        useFont();
                    }
                }
            }
        });
    }

    /**
     * Saves the path under font_path and sets App.typeface to null, then sends SetFontType and
     * after it KeepFontType. Both events therefore go out after the new path is stored and the
     * static typeface is cleared.
     */
    protected void useFont() {
        MySharedPreferencesMgr.setString("font_path", fontPath);
        App.typeface = null;
        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.SetFontType));
        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.KeepFontType));
        ToastUtil.showShortToast(FontDetailActivity.this, "应用成功");
    }


    /**
     * Passed to each RewardAdHelper as a method reference, so the helper reads the state at the
     * time of each call rather than a snapshot.
     */
    @Override
    public PageState getPageState() {
        return mPageState;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
    }
}
