/*
 * Builds the main screen: a pager of fragments supplied by FragmentMainPagerAdapter, driven by a
 * tab bar whose entries pair each title from a string-array resource with a selected and an
 * unselected icon. Tab taps move the pager without animation, and page changes move the tab
 * highlight back, so the two stay in step both ways. Page changes also switch the status-bar font
 * colour. While the user has not yet agreed, an agreement dialog is shown when the screen is
 * created.
 */
package com.fg.health;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fg.health.base.BaseActivity;
import com.fg.health.base.FragmentMainPagerAdapter;
import com.fg.health.bean.TabEntity;
import com.fg.health.util.CacheManager;
import com.fg.health.widget.UserDealDialog;
import com.fg.health.widget.ViewPagerNoScroll;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private ViewPagerNoScroll mViewPage;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = null;
    /**
     * The icon arrays are parallel to mTitles and indexed by tab position; with three entries
     * each, the tab_select_main array must hold no more than three titles or the loop below runs
     * past their end.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.tab_sport_unselect, R.mipmap.tab_water_unselect,
            R.mipmap.tab_sleep_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.tab_sport_select, R.mipmap.tab_water_select,
            R.mipmap.tab_sleep_select};
    private CommonTabLayout mTabLayout;
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void finishOnCreate(Bundle savedInstanceState) {
        mViewPage = findViewById(R.id.view_pager);
        mTitles = getResources().getStringArray(R.array.tab_select_main);
        mTabLayout = findViewById(R.id.common_tab_layout);
        mAdapter = new FragmentMainPagerAdapter(getSupportFragmentManager(), this);
        mViewPage.setAdapter(mAdapter);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                mViewPage.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight matching the page whenever the pager changes pages, by
                // any means.
                mTabLayout.setCurrentTab(position);
                //运动 深色模式,喝水为白色
                if (position == 1) {
                    // Page 1 gets dark status-bar text and every other page gets light text.
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(true)
                            .init();
                } else {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(false)
                            .init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //设置默认选择
        mTabLayout.setCurrentTab(0);
        //如果没有同意过协议
        if (!CacheManager.isAlreadyAgreeDeal()) {
            // Shown without a tag, so it appears on every creation of this activity while
            // isAlreadyAgreeDeal returns false.
            UserDealDialog userDealDialog = new UserDealDialog();
            userDealDialog.show(getSupportFragmentManager(), null);
        }

    }

    @Override
    public int getContentId() {
        return R.layout.activity_main;
    }
}
