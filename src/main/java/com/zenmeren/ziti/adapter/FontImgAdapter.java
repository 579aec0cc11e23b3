/*
 * Adapter for a font list where each row shows the font's title and a sample text drawn in that
 * font, loaded from the app's assets.
 */
package com.zenmeren.ziti.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.model.FontNameBean;

public class FontImgAdapter extends BaseQuickAdapter<FontNameBean, BaseViewHolder> {

    public FontImgAdapter() {
        // No list is passed here, so data is supplied to the adapter later through the base class.
        super(R.layout.item_font_res);
    }

    @Override
    protected void convert(BaseViewHolder helper, FontNameBean item) {
        TextView mTextFont = helper.findView(R.id.tv_font_title);
        TextView mTexShow = helper.findView(R.id.tv_font_show);
        mTextFont.setText(item.getFontTitle());
        //给一个字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item.getFontPath());
        mTexShow.setTypeface(typeface);
    }
}
