/*
 * Adapter for a row of selectable images: each SelectImage is loaded by resource id into a rounded
 * image view, and its selected flag picks the frame color behind it.
 */
package com.zenmeren.ziti.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsalia.comm.util.ImageLoaderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.model.SelectImage;

import java.util.List;

public class SelectImageAdapter extends BaseQuickAdapter<SelectImage, BaseViewHolder> {
    /**
     * The context is passed to the image loader on each bind.
     */
    private Context context;

    public SelectImageAdapter(List<SelectImage> list, Context context) {
        super(R.layout.item_select_image_layout, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectImage item) {
        ImageView sImageView = helper.getView(R.id.img_select_image);
        // The last argument, 10, is passed to the loader as the corner rounding for the image.
        ImageLoaderManager.loadRoundImage(context, item.getImageId(), sImageView, 10);
        LinearLayout linearLayout = helper.getView(R.id.ll_select_image_bg);
        // Both branches set a color, so a recycled row always gets the color that matches its own
        // item.
        if (item.isSelect()) {
            linearLayout.setBackgroundColor(0xFF5765FF);
        } else {
            linearLayout.setBackgroundColor(0xFFFFFFFF);
        }
    }
}
