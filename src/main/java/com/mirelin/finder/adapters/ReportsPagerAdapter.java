/*
 * Serves a fixed set of fragments to a ViewPager by position, with tab titles taken from a
 * parallel names list at the same index. The constructor copies both lists, so later changes to
 * the caller's lists are not seen.
 */
package com.mirelin.finder.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ReportsPagerAdapter extends FragmentPagerAdapter {


    ArrayList<Fragment> fragments = new ArrayList<>();

    ArrayList<String> names = new ArrayList<>();

    public ReportsPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments,ArrayList<String> names) {
        super( fm );

        this.fragments = new ArrayList<>();
        this.names = new ArrayList<>();
        this.fragments.addAll( fragments );
        this.names.addAll(names );
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // names must be at least as long as fragments, or this throws IndexOutOfBoundsException.
        return names.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
