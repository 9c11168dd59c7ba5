/*
 * Pager adapter that builds one MomentListSelectFragment per page and passes it the page index.
 * The page count is the length of the int array it is given. The values in that array are never
 * read.
 */
package com.elvavan.cnmeach.moment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elvavan.cnmeach.moment.list.MomentListSelectFragment;

public class MomentListFragmentAdapter extends FragmentStatePagerAdapter{


    private int[] titles;
    public MomentListFragmentAdapter(FragmentManager fm, int[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        return MomentListSelectFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
