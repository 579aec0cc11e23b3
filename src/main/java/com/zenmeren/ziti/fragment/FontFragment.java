/*
 * Builds a tabbed font browser in which each tab label in titles gets one tab and one
 * FontListFragment, paged by a ViewPager through FontPagerAdapter. initData creates the tabs and
 * pages, paints the first tab's background as selected and the rest as normal, then links the
 * TabLayout to the ViewPager. initClick's listener keeps those backgrounds in step as the
 * selection moves. initData and initClick both use the views that initView looks up. When the ad
 * option is on, an interstitial may be shown as data loads, and getPageState reports foreground or
 * background as the page resumes and pauses.
 */
package com.zenmeren.ziti.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.interstitial.InterstitialAdHelper;
import com.google.android.material.tabs.TabLayout;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.adapter.FontPagerAdapter;

import java.util.ArrayList;

public class FontFragment extends BaseFragment implements PageStateProvider {

    private FontPagerAdapter fontPagerAdapter = null;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * The array order fixes each tab's position, and that position becomes the FontListFragment
     * index that picks its category (0 to 4).
     */
    private String[] titles = new String[]{"海报", "卡通", "手写", "圆体", "宋体"};
    private TabLayout tab_layout;
    private ViewPager vp_content;
    private InterstitialAdHelper mInterstitialAdHelper;

    @Override
    protected void initView() {
        tab_layout = fvbi(R.id.tab_layout);
        vp_content = fvbi(R.id.vp_content);
    }

    @Override
    protected void initData() {
        showInterAd();
        for (int i = 0; i < titles.length; i++) {
            //循环添加tabLayout
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
            // Passing i ties page i to tab i, so the pager and the tabs share one ordering.
            FontListFragment fontListFragment = new FontListFragment(i);
            fragmentList.add(fontListFragment);
        }
        Log.e("TAG","count:"+tab_layout.getTabCount());
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            //设置每个tab的背景
            ViewGroup tabStrip = (ViewGroup) tab_layout.getChildAt(0);
            View view = tabStrip.getChildAt(i);
            // Only position 0 gets the selected background, because the first tab is the one shown
            // at start.
            if (i == 0) {
                view.setBackground(getResources().getDrawable(R.drawable.f_tab_item_select_bg));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.f_tab_item_normal_bg));
            }
            tab_layout.getTabAt(i).setTag(i);
        }
        // The adapter is built only on the first call and reused after that.
        if (fontPagerAdapter == null) {
            fontPagerAdapter = new FontPagerAdapter(getChildFragmentManager(), fragmentList);
            // setupWithViewPager below takes tab labels from the adapter's page titles, so the
            // adapter needs the same titles to keep the labels.
            fontPagerAdapter.setTitleList(titles);
            vp_content.setAdapter(fontPagerAdapter);
        }
        tab_layout.setupWithViewPager(vp_content);
    }

    @Override
    protected void initClick() {
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) tab_layout.getChildAt(0);
                View view=tabStrip.getChildAt(tab.getPosition());
                view.setBackground(getResources().getDrawable(R.drawable.f_tab_item_select_bg));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup tabStrip = (ViewGroup) tab_layout.getChildAt(0);
                View view=tabStrip.getChildAt(tab.getPosition());
                view.setBackground(getResources().getDrawable(R.drawable.f_tab_item_normal_bg));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The ad is shown only when the "home_cold_interstitial" option is enabled, and one helper is
     * created lazily and reused. The width passed is 80% of the window's decor view, so 1080 px
     * gives 1080*8/10 = 864 px.
     */
    private void showInterAd(){
        if(AdOptionUtil.INSTANCE.adIsShow("home_cold_interstitial")){
            if(mInterstitialAdHelper == null){
                mInterstitialAdHelper = new InterstitialAdHelper(requireActivity(), FontFragment.this, null);
            }
            mInterstitialAdHelper.autoShow("YOUR_PLACEMENT_ID", requireActivity().getWindow().getDecorView().getWidth()*8/10, null);
        }
    }

    /**
     * The state starts as FOREGROUND, onPause switches it to BACKGROUND, and onResume switches it
     * back, so the ad helper can read the current state.
     */
    private PageState mPageState = PageState.FOREGROUND;

    @Override
    public PageState getPageState() {
        return mPageState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_font;
    }
}
