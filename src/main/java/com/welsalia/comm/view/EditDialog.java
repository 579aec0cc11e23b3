/*
 * A modal dialog that asks for one line of text, with a title and hint supplied by the caller. Its
 * cancel button reports to the callback and closes. Its confirm button passes the typed text to
 * the callback and closes, but only when the field holds at least one character.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalia.comm.myinterface.PublicEditDialogInterface;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.common.R;

/**
 * 自定义编辑弹窗
 */

public class EditDialog extends Dialog {

    public EditDialog(Context context, String title, String hint,PublicEditDialogInterface editDialogInterface) {
        super(context, R.style.mydialog);
        setContentView(com.welsalia.comm.R.layout.dialog_public_editlayout);
        TextView tvTitle=findViewById(com.welsalia.comm.R.id.tv_dialog_title);
        EditText edtContent=findViewById(com.welsalia.comm.R.id.edt_content);
        edtContent.setHint(hint);
        tvTitle.setText(title);
        findViewById(com.welsalia.comm.R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog as showing.
                editDialogInterface.cancleClick();
                dismiss();
            }
        });
        findViewById(com.welsalia.comm.R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length entry is rejected, because the text is not trimmed. An input
                // of "  " passes and is delivered as two spaces.
                if (!edtContent.getText().toString().isEmpty()){
                    editDialogInterface.enterClick(edtContent.getText().toString());
                    dismiss();
                }else {
                    // The dialog stays open so the user can keep typing.
                    ToastUtil.showShortToastCenter(context,"输入内容不能为空");
                }
            }
        });
    }
}
