package com.welsalia.comm.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsalia.comm.AHZYApplication;

/**
 * Sets the typeface of every TextView in a view tree: the font at an assets path, or the default
 * typeface for an empty path.
 */
public class TypefaceUtils {
    public static void replaceFont(Activity activity, String path) {
        replaceFont(activity.getWindow().getDecorView(), path);
    }

    public static void replaceFont(View root, String path) {
        if (root == null) {
            return;
        }
        Typeface typeface = TextUtils.isEmpty(path) ? Typeface.DEFAULT : AHZYApplication.getTypeface(path);
        apply(root, typeface);
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
