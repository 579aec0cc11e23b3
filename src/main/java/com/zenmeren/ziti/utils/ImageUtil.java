package com.zenmeren.ziti.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welsalia.comm.util.DisplayUtil;

public class ImageUtil {
    /**
     * A copy of the background with the text drawn in its centre, size in dp; the background is
     * left unchanged.
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(DisplayUtil.dip2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        new Canvas(result).drawText(text, (result.getWidth() - bounds.width()) / 2f - bounds.left,
                (result.getHeight() + bounds.height()) / 2f - bounds.bottom, paint);
        return result;
    }
}
