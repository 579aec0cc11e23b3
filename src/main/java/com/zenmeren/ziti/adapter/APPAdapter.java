/*
 * List adapter that binds each AppInfo to one row of item_app_layout, putting the app's icon
 * drawable into the image view and its label into the text view.
 */
package com.zenmeren.ziti.adapter;

import android.widget.ImageView;

import com.welsalia.comm.model.instructionModels.AppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenmeren.ziti.R;

import java.util.List;

public class APPAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public APPAdapter(List<AppInfo> list) {
        // The caller's list is handed to the base adapter as its data.
        super(R.layout.item_app_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The icon view id has a tv_ prefix but is still read as an ImageView.
        ImageView imageView = helper.getView(R.id.tv_app_icon);
        imageView.setImageDrawable(item.getIcon());
        helper.setText(R.id.tv_app_name, item.getLabel());
    }
}
