/*
 * Custom title bar that inflates its own layout into itself and then applies the HeaderLayout XML
 * attributes: centre text and its colour, a left image, the bar's background, and a right image
 * and right text. Each attribute that is missing leaves the layout's own value and visibility in
 * place. Only the left image is kept as a field, because it is the one view that later gets a
 * click listener.
 */
package com.welsalia.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsalia.comm.R;

/**
 * Title bar: a left image (usually back), a centred title and an optional right image or text,
 * set from the HeaderLayout attributes.
 */
public class HeaderLayout extends LinearLayout {
    private final ImageView titleLeftView;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this LinearLayout becomes the parent of the inflated views, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_header_layout, this, true);
        titleLeftView = findViewById(R.id.titleLeftView);
        TextView titleCenterView = findViewById(R.id.titleCenterView);
        ImageView titleRightView = findViewById(R.id.titleRightView);
        TextView rightText = findViewById(R.id.header_htv_righttext);
        // aapt 1 puts attr at type 0x01, so the styleable is read from the generated R
        TypedArray a = context.obtainStyledAttributes(attrs, com.welsalia.common.R.styleable.HeaderLayout);
        // getString returns null when the attribute is missing, so the centre title then shows no
        // text.
        titleCenterView.setText(a.getString(com.welsalia.common.R.styleable.HeaderLayout_center_text));
        // The colour is set only when the attribute is present, so the fallback 0 is never applied
        // and the layout's colour stays.
        if (a.hasValue(com.welsalia.common.R.styleable.HeaderLayout_center_textcolor)) {
            titleCenterView.setTextColor(a.getColor(com.welsalia.common.R.styleable.HeaderLayout_center_textcolor, 0));
        }
        Drawable left = a.getDrawable(com.welsalia.common.R.styleable.HeaderLayout_left_image);
        if (left != null) {
            titleLeftView.setImageDrawable(left);
        }
        // head_back sets the background of the whole bar, not of one child view.
        Drawable back = a.getDrawable(com.welsalia.common.R.styleable.HeaderLayout_head_back);
        if (back != null) {
            setBackground(back);
        }
        Drawable right = a.getDrawable(com.welsalia.common.R.styleable.HeaderLayout_right_image);
        if (right != null) {
            titleRightView.setImageDrawable(right);
            // The right image becomes visible only when the attribute supplies one; otherwise it
            // keeps the visibility that the layout gives it.
            titleRightView.setVisibility(VISIBLE);
        }
        String text = a.getString(com.welsalia.common.R.styleable.HeaderLayout_right_text);
        if (text != null) {
            rightText.setText(text);
            rightText.setVisibility(VISIBLE);
        }
        // Returns the TypedArray for reuse, so it has to come after the last read.
        a.recycle();
    }

    /**
     * Replaces any earlier click listener on the left image.
     */
    public void setOnLeftImageViewClickListener(final OnLeftClickListener listener) {
        titleLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface OnLeftClickListener {
        void onClick();
    }
}
