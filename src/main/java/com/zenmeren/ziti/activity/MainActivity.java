/*
 * Builds the home screen's bottom navigation with EasyNavigationBar, one fragment per tab. The
 * remote option search_tab_show chooses between four tabs (font, create, search, mine) and three
 * tabs without search. The two setups differ only in the title, icon and fragment lists they pass.
 * Selecting the first tab posts RefreshAdapterFontType over EventBus.
 */
package com.zenmeren.ziti.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.welsalia.comm.util.eventbus.EventBusUtils;
import com.welsalia.common.util.AdOptionUtil;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.fragment.FontFragment;
import com.zenmeren.ziti.fragment.MineFragment;
import com.zenmeren.ziti.fragment.ProduceWorksFragment;
import com.zenmeren.ziti.fragment.SearchFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;

    /**
     * tabText1, normalIcon1 and selectIcon1 are parallel arrays for the three-tab layout: entry i
     * of each array, and fragment i, describe the same tab.
     */
    private final String[] tabText1 = {"字体", "创作", "我的"};

    //未选中icon
    private final int[] normalIcon1 = {R.mipmap.img_btn_1_normal, R.mipmap.img_btn_2_normal, R.mipmap.img_btn_3_normal};
    //选中时icon
    private final int[] selectIcon1 = {R.mipmap.img_btn_1_select, R.mipmap.img_btn_2_select, R.mipmap.img_btn_3_select};

    /**
     * In the four-tab layout search sits at index 2, so the mine tab moves from index 2 to index 3
     * and all four arrays must keep that order.
     */
    private final String[] tabText = {"字体", "创作", "搜索", "我的"};

    //未选中icon
    private final int[] normalIcon = {R.mipmap.img_btn_1_normal, R.mipmap.img_btn_2_normal, R.mipmap.search_normal, R.mipmap.img_btn_3_normal};
    //选中时icon
    private final int[] selectIcon = {R.mipmap.img_btn_1_select, R.mipmap.img_btn_2_select, R.mipmap.search_select, R.mipmap.img_btn_3_select};

    /**
     * Filled in setData in tab order, so it matches the title and icon arrays passed with it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setData() {
        // The option is read once, when the tabs are built; a later change does not rebuild them.
        if (AdOptionUtil.INSTANCE.adIsShow("search_tab_show")) {
            fragments.add(new FontFragment());
            fragments.add(new ProduceWorksFragment());
            fragments.add(new SearchFragment());
            fragments.add(new MineFragment());
            navigationBar.titleItems(tabText)
                    .fragmentList(fragments)
                    .fragmentManager(getSupportFragmentManager())
                    .selectIconItems(selectIcon)
                    .normalIconItems(normalIcon)
                    .canScroll(false)
                    .msgPointLeft(-10)                          //消息红点左边的 间距
                    .msgPointTop(-10)
                    .msgPointTextSize(9)                        //消息字体大小
                    .msgPointSize(18f)                          //消息红点大小
                    .setMsgPointColor(Color.parseColor("#FF8787"))                       //消息红点背景色
                    .mode(0)
                    .selectTextColor(Color.parseColor("#7CCDFD"))
                    .normalTextColor(Color.parseColor("#8A8A94"))
                    .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                        @Override
                        public boolean onTabSelectEvent(View view, int position) {
                            Log.e("TAG", "position:" + position);
                            // Index 0 is FontFragment in both layouts, so the refresh event
                            // follows the font tab whichever layout is active.
                            if (position == 0) {
                                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.RefreshAdapterFontType));
                            }
                            return false;
                        }
                        @Override
                        public boolean onTabReSelectEvent(View view, int position) {
                            return false;
                        }
                    })
                    .build();
        } else {
            fragments.add(new FontFragment());
            fragments.add(new ProduceWorksFragment());
            fragments.add(new MineFragment());

            // Same styling chain as the four-tab branch; a change to colors or message-point sizes
            // has to be made in both branches.
            navigationBar.titleItems(tabText1)
                    .fragmentList(fragments)
                    .fragmentManager(getSupportFragmentManager())
                    .selectIconItems(selectIcon1)
                    .normalIconItems(normalIcon1)
                    .canScroll(false)
                    .msgPointLeft(-10)                          //消息红点左边的 间距
                    .msgPointTop(-10)
                    .msgPointTextSize(9)                        //消息字体大小
                    .msgPointSize(18f)                          //消息红点大小
                    .setMsgPointColor(Color.parseColor("#FF8787"))                       //消息红点背景色
                    .mode(0)
                    .selectTextColor(Color.parseColor("#7CCDFD"))
                    .normalTextColor(Color.parseColor("#8A8A94"))
                    .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                        @Override
                        public boolean onTabSelectEvent(View view, int position) {
                            Log.e("TAG", "position:" + position);
                            if (position == 0) {
                                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.RefreshAdapterFontType));
                            }
                            return false;
                        }

                        @Override
                        public boolean onTabReSelectEvent(View view, int position) {
                            return false;
                        }
                    })
                    .build();
        }
    }

    @Override
    protected void setClick() {

    }
}
