/*
 * A two-button confirmation dialog that shows a caller-supplied title and message. Either button
 * first invokes its own method on the callback (cancleClick or enterClick) and then dismisses the
 * dialog. No input is collected.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.myinterface.PublicTextDialogInterface;
import com.welsalia.common.R;

/**
 * 公用自定义文本弹窗
 */

public class PublicTextDialog extends Dialog {

    public PublicTextDialog(Context context, String title, String content, PublicTextDialogInterface textDialogInterface) {
        super(context, R.style.mydialog);
        setContentView(com.welsalia.comm.R.layout.dialog_public_text_layout);
        TextView tvTitle=findViewById(com.welsalia.comm.R.id.tv_dialog_title);
        TextView tvContent=findViewById(com.welsalia.comm.R.id.tv_dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        findViewById(com.welsalia.comm.R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener still sees the dialog as
                // showing.
                textDialogInterface.cancleClick();
                dismiss();
            }
        });
        findViewById(com.welsalia.comm.R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm has no validation, so the callback and the dismiss happen on every tap.
                textDialogInterface.enterClick();
                dismiss();
            }
        });
    }
}
