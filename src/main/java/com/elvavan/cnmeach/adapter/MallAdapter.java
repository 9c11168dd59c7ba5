package com.elvavan.cnmeach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Fragment pager for the mall tabs; all behaviour comes from MyPagerAdapter.
 */
public class MallAdapter extends MyPagerAdapter {

	public MallAdapter(FragmentManager fm,
					   ArrayList<Fragment> fragmentList) {
		super(fm, fragmentList);
	}

}
