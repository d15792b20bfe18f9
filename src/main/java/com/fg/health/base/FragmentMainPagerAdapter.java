package com.fg.health.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fg.health.drink.DrinkRemindFrag;

/**
 * 首页的页面，顺序与底部tab一致：运动、喝水、睡眠
 */
public class FragmentMainPagerAdapter extends FragmentPagerAdapter {

    public FragmentMainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The sport and sleep pages have no code in this project, so they are empty pages.
        return position == 1 ? DrinkRemindFrag.newInstance() : new Fragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
