/*
 * Gives subclasses a title-less DialogFragment in the R.style.Dialog theme, centred and as wide as
 * the screen minus a margin on each side. onCreateView inflates the subclass's layout, reads the
 * stored font path and then lets the subclass bind views through convertView. onStart sizes the
 * window and applies the outside-touch rule. The setters return this, so they can be chained
 * before show, which tags the fragment with the subclass's simple name.
 */
package com.zenmeren.ziti.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welsalia.comm.util.DisplayUtil;
import com.welsalia.comm.util.MySharedPreferencesMgr;
import com.zenmeren.ziti.R;

/**
 * A centred dialog whose subclass gives the layout and binds its views in convertView.
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * dp between the window and each side of the screen.
     */
    private int margin;
    /**
     * True by default, so a touch outside closes the dialog unless setOutCancel(false) is called
     * first.
     */
    private boolean outCancel = true;
    protected View mainView;
    /**
     * The stored font, read when the view is created.
     */
    protected String fontPath = "";
    protected View.OnClickListener clickListener;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(setUpLayoutId(), container, false);
        // Read before convertView so a subclass can apply the font while binding its views.
        fontPath = MySharedPreferencesMgr.getString("font_path", "");
        convertView(ViewHolder.create(mainView), this);
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            // With no dialog window there is nothing to size, so the theme's defaults stay.
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // If dip2px turns a 20 dp margin into 60 px, a 1080 px wide screen gives 1080 - 120 = 960
        // px; with the default margin of 0 the dialog fills the width.
        params.width = getResources().getDisplayMetrics().widthPixels - 2 * DisplayUtil.dip2px(requireContext(), margin);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
        return this;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
