/*
 * Confirmation dialog for resetting the font: it wires the cancel and reset buttons to a click
 * listener and applies a font to the dialog's own view.
 */
package com.zenmeren.ziti.dialog;

import android.os.Bundle;

import com.welsalia.comm.util.TypefaceUtils;
import com.zenmeren.ziti.R;

public class ResetFontDialog extends BaseDialog {

    public static ResetFontDialog buildDialog() {
        ResetFontDialog dialog = new ResetFontDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Both buttons share the one clickListener from the base dialog, which tells them apart by
        // view id.
        holder.setOnClickListener(R.id.tv_btn_cancel, clickListener);
        holder.setOnClickListener(R.id.tv_btn_reset, clickListener);
        // The font at fontPath is applied to the views under mainView so the dialog is drawn in
        // that font.
        TypefaceUtils.replaceFont(mainView, fontPath);
    }


    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_reset_font;
    }
}
