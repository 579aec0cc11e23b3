/*
 * Adapter for a grid of color swatches: each ColorModel paints its color into the image view, and
 * its selected flag decides whether the surrounding card gets the highlight color.
 */
package com.zenmeren.ziti.adapter;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.model.ColorModel;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {

    public ColorAdapter(List<ColorModel> list) {
        super(R.layout.item_color_layout, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ColorModel item) {
        ImageView imageView = helper.getView(R.id.img_color);
        CardView cardView = helper.getView(R.id.ll_color_bg);
        imageView.setBackgroundColor(item.getColor());
        // Selection state is read from the model on every bind, so the caller changes isSelect and
        // refreshes the adapter to move the highlight.
        if (item.isSelect()) {
            cardView.setBackgroundColor(0xFF5765FF);
        } else {
            // Resource id 0 clears the card's background, so a recycled card that was highlighted
            // does not stay highlighted.
            cardView.setBackgroundResource(0);
        }

    }
}
