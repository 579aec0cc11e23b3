/*
 * Dialog asking the user to turn on a permission, with a fixed message and two buttons.
 * convertView looks up the text and buttons, makes itself the click handler for both, and shows
 * the message with part of it colored. The caller sets a TwoBtnListener through setTwoBtnListener,
 * and onClick routes each button to sure or cancel on that listener.
 */
package com.zenmeren.ziti.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeren.ziti.R;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {
    TextView tv_dialog_content;
    Button btn_cancle, btn_enter;
    String message = "请开启'桌面快捷方式'权限\n如未开启，将无法正常使用该功能";

    /**
     * The arguments Bundle is empty, so the dialog's content comes only from the message field and
     * the layout.
     */
    public static PermissionDialog buildDialog() {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tv_dialog_content = holder.getView(R.id.tv_dialog_content);
        btn_cancle = holder.getView(R.id.btn_cancle);
        btn_enter = holder.getView(R.id.btn_enter);
        btn_cancle.setOnClickListener(this);
        btn_enter.setOnClickListener(this);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(message);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF0000"));
                ds.setUnderlineText(false);
            }
        };
        // The span covers characters 4 through 9 of the message (the end index 10 is excluded).
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the start is not styled but text added
        // at the end is.
        spannable.setSpan(span, 4, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_dialog_content.setText(spannable);
    }

    public void setTwoBtnListener(TwoBtnListener twoBtnListener) {
        this.twoBtnListener = twoBtnListener;
    }

    /**
     * If no listener has been set, a tap on either button does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancle) {
            if (twoBtnListener != null)
                this.twoBtnListener.cancel();
        } else if (id == R.id.btn_enter) {
            if (twoBtnListener != null)
                this.twoBtnListener.sure();
        }
    }

    public interface TwoBtnListener {
        void sure();

        void cancel();
    }

    TwoBtnListener twoBtnListener;

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_permission_layout;
    }
}
