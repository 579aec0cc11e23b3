// Stand-in for EasyNavigation's EasyNavigationBar: a fragment container above a row of tabs (icon + title).
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private final FrameLayout content;
    private final LinearLayout tabs;
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int[] selectIcons, normalIcons;
    /**
     * The msgPoint values and mode, and canScroll below, are stored but never read in this stub,
     * so badge and mode settings have no effect here, unlike the library.
     */
    private int selectColor, normalColor, msgPointLeft, msgPointTop, msgPointTextSize, msgPointColor, mode;
    private float msgPointSize;
    private boolean canScroll;
    private OnTabClickListener listener;
    private int current;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager fm) { this.fragmentManager = fm; return this; }

    public EasyNavigationBar selectIconItems(int[] icons) { this.selectIcons = icons; return this; }

    public EasyNavigationBar normalIconItems(int[] icons) { this.normalIcons = icons; return this; }

    public EasyNavigationBar canScroll(boolean canScroll) { this.canScroll = canScroll; return this; }

    public EasyNavigationBar msgPointLeft(int v) { this.msgPointLeft = v; return this; }

    public EasyNavigationBar msgPointTop(int v) { this.msgPointTop = v; return this; }

    public EasyNavigationBar msgPointTextSize(int v) { this.msgPointTextSize = v; return this; }

    public EasyNavigationBar msgPointSize(float v) { this.msgPointSize = v; return this; }

    public EasyNavigationBar setMsgPointColor(int color) { this.msgPointColor = color; return this; }

    public EasyNavigationBar mode(int mode) { this.mode = mode; return this; }

    public EasyNavigationBar selectTextColor(int color) { this.selectColor = color; return this; }

    public EasyNavigationBar normalTextColor(int color) { this.normalColor = color; return this; }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener l) { this.listener = l; return this; }

    public EasyNavigationBar build() {
        tabs.removeAllViews();
        FragmentTransaction t = fragmentManager.beginTransaction();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            tab.addView(title);
            final int p = i;
            tab.setOnClickListener(v -> onTab(v, p));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            t.add(content.getId(), fragments.get(i));
            if (i != 0) t.hide(fragments.get(i));
        }
        t.commit();
        current = 0;
        paint();
        return this;
    }

    private void onTab(View v, int p) {
        if (p == current) {
            if (listener != null) listener.onTabReSelectEvent(v, p);
            return;
        }
        if (listener != null && listener.onTabSelectEvent(v, p)) return;
        fragmentManager.beginTransaction().hide(fragments.get(current)).show(fragments.get(p)).commit();
        current = p;
        paint();
    }

    private void paint() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource((i == current ? selectIcons : normalIcons)[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == current ? selectColor : normalColor);
        }
    }
}
