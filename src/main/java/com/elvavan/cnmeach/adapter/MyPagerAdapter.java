/*
 * Serves a fragment list to a ViewPager through FragmentPagerAdapter: each position indexes the
 * list directly, and the count is its size.
 */
package com.elvavan.cnmeach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    List fragments;

    public MyPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        // Kept by reference, so the caller's later changes are seen here.
        this.fragments = fragments;
    }


    @Override

    public Fragment getItem(int position) {

        return (Fragment) fragments.get(position);

    }


    @Override

    public int getCount() {

        return fragments.size();

    }


}
