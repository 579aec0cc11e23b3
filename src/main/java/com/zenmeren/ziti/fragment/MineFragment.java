/*
 * Drives the personal settings page. It shows a version label that depends on an update check and
 * wires up rows for feedback, the privacy policy, the user agreement, copying a contact address,
 * resetting the font and checking for updates manually. The two policy rows open WebActivity with
 * a URL from ChannelUtil and a fixed title. A font reset clears the stored path and the shared
 * App.typeface, then posts a ResetFontType bus event so that other screens can react. Update
 * results arrive through callbacks, and the code moves any UI work in them onto the main thread.
 */
package com.zenmeren.ziti.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.comm.util.eventbus.EventBusUtils;
import com.zenmeren.ziti.App;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.activity.FeedBackActivity;
import com.zenmeren.ziti.dialog.ResetFontDialog;
import com.zenmeren.ziti.utils.KotlinUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MineFragment extends BaseFragment {
    private ResetFontDialog resetFontDialog;
    private TextView tvVersion;
    @Override
    protected void initView() {
        tvVersion=fvbi(R.id.tv_version);
    }

    @Override
    protected void initData() {
        // The result may arrive off the main thread, so the label is set through runOnUiThread;
        // once the page has left its activity, the result is dropped.
        KotlinUtil.INSTANCE.isNeedTipUpdate(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isShowDia) {
                Activity activity = getActivity();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(() ->{
                    // True shows a new-version notice, and false shows the fixed version string.
                    if ( isShowDia){
                        tvVersion.setText("有新版本");
                    }else{
                        tvVersion.setText("V1.0.1");
                    }
                });
                return  null;
            }
        });
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeedBackActivity.class));
            }
        });
        fvbi(R.id.ll_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The URL is chosen per channel by ChannelUtil, and the title goes along for
                // WebActivity to display.
                bundle.putString("url", ChannelUtil.getPrivacyUrl(getActivity()));
                bundle.putString("title", "隐私政策");
                toClass(getActivity(), WebActivity.class, bundle);
            }
        });

        fvbi(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ChannelUtil.getUserUrl(getActivity()));
                bundle.putString("title", "用户协议");
                toClass(getActivity(), WebActivity.class, bundle);
            }
        });
        fvbi(R.id.ll_my_constract_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This copies a fixed contact address to the clipboard and confirms it with a long
                // toast.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("support@mail.example");
                Toast.makeText(getActivity(), "邮箱已复制!", Toast.LENGTH_LONG).show();
            }
        });
        fvbi(R.id.btn_layout_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, and the field keeps the latest one so the
                // click listener below can dismiss it.
                resetFontDialog=ResetFontDialog.buildDialog();
                resetFontDialog.setMargin(35).setOutCancel(false).show(getActivity().getSupportFragmentManager());
                resetFontDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialog clicks are routed by view id. Cancel only closes the dialog, and
                        // clicks with any other id are ignored.
                        if(v.getId()==R.id.tv_btn_cancel){
                            resetFontDialog.dismiss();
                        }else if(v.getId()==R.id.tv_btn_reset){
                            // Both the stored path and the in-memory typeface are cleared before
                            // the event is sent, so receivers already see the reset state when
                            // they handle it.
                            MySharedPreferencesMgr.setString("font_path", "");
                            App.typeface = null;
                            EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.ResetFontType));
                            resetFontDialog.dismiss();
                        }

                    }
                });
            }

        });
        fvbi(R.id.layout_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs again on each tap. A pending update goes to checkAppUpdate with
                // true, and otherwise a short toast says the app is current.
                KotlinUtil.INSTANCE.isNeedTipUpdate(isShowDia -> {
                    if ( isShowDia){
                         KotlinUtil.INSTANCE.checkAppUpdate(requireActivity(),true);
                     }else{
                        // The toast is posted through runOnUiThread because the callback may not
                        // run on the main thread.
                        requireActivity().runOnUiThread(() -> ToastUtil.showShortToast(mContext,"已是最新版本"));
                    }
                    return null;
                });
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }
}
