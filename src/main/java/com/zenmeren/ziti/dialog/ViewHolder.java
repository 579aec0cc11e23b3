/*
 * View lookup helper for dialogs that wraps a root view and caches child views by id. After the
 * first findViewById for an id, getView returns the cached view. The setter methods all go through
 * getView.
 */
package com.zenmeren.ziti.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    /**
     * SparseArray keyed by view id, which avoids boxing the int keys.
     */
    private SparseArray<View> views;

    private View convertView;


    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }


    /**
     * 初始化
     *
     * @param itemView
     * @return
     */
    public static ViewHolder create(View itemView) {
        // The constructor is private, so instances are made only through this factory.
        return new ViewHolder(itemView);
    }


    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is used, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {

        View view = views.get(viewId);
        // A missing id yields null, and the lookup is tried again on each later call.
        if (view == null) {

            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }


    /**
     * TextView
     *
     * @param viewId
     * @param text
     */
    public void setText(int viewId, String text) {
        // An id with no matching view makes tv null here, and setText then throws.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }


    public void setOnClickListener(int viewId, View.OnClickListener onclick) {
        getView(viewId).setOnClickListener(onclick);

    }
}
