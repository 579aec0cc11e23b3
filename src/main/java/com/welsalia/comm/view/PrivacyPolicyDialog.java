/*
 * A consent dialog for the user agreement and privacy policy. The message text mixes plain strings
 * with two clickable spans. Each span opens WebActivity with its URL and its link text as the
 * title. Agreeing notifies the callback and closes. Disagreeing closes the dialog and finishes the
 * hosting activity. The context must be a BaseActivity for the disagree button and the links to
 * work.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.myinterface.PrivacyPolicyInterface;
import com.welsalia.comm.util.ChannelUtil;
import com.welsalia.comm.util.PackageUtils;
import com.welsalia.common.R;

/**
 * 用户信息协议,隐私协议
 */

public class PrivacyPolicyDialog extends Dialog {

    /**
     * Kept for the URL and app-name lookups, and for the BaseActivity casts made when a link or
     * the disagree button is tapped.
     */
    private Context context;

    public PrivacyPolicyDialog(Context context, final PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_layout);
        TextView tvMessage = findViewById(R.id.tv_message);
        initPrivacyTv(tvMessage);
        //提交
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyPolicyInterface.onPrivacyPolicy();
                dismiss();
            }
        });
        //取消
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast below throws ClassCastException if the dialog was built with a context
                // that is not a BaseActivity.
                dismiss();
                ((BaseActivity) context).finish();
            }
        });
    }

    private void initPrivacyTv(TextView textView) {
        // Adds 8 extra pixels between lines, with the multiplier left at 1.
        textView.setLineSpacing(8f, 1f);
        // Without LinkMovementMethod, taps on the spans appended below would not reach their
        // ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // setText resets the view, so the appends that follow build the message in reading order.
        textView.setText("您点击“同意“即表示您已阅读并同意");
        textView.append(generateSpan("《用户协议》", ChannelUtil.getUserUrl(context)));
        textView.append("以及");
        textView.append(generateSpan("《隐私政策》", ChannelUtil.getPrivacyUrl(context)));
        textView.append("\n\n我们依据最新的法律，向您说明“" + PackageUtils.getAppName(context) + "“应用更换软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款\n\n" +
                "我们承诺： \n保我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息;如果未经您的授权．我们不会使用您的个人信息用于您未授权的其他途径或目的。");
    }

    /**
     * Wraps the whole label, from index 0 to text.length(), in one clickable span. Exclusive
     * bounds keep text inserted at either edge out of the link.
     */
    private SpannableString generateSpan(String text, final String url) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The link label itself becomes the page title, so the user-agreement link opens
                // with the title 《用户协议》.
                bundle.putString("title", text);
                ((BaseActivity) context).toClass(context, WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // This is an opaque ARGB colour because the high byte is FF.
                    ds.setColor(0xFF3973FF);//设置链接的颜色
                    ds.setUnderlineText(false);//设置是否要下划线
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
