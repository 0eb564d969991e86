/*
 * Supplies prebuilt fragments to a ViewPager2 and can bind a TabLayout to it. Titles, when given,
 * are read only while tabs are being set up. The adapter must be set on the pager before
 * setupWithViewPager is called, since attaching the mediator needs a pager that already has an
 * adapter.
 */
package com.camera.three.xiangji.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.camera.three.xiangji.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

/**
 * ViewPager2 adapter that hands out fragments already built; fragmentList must not be null, since
 * getItemCount reads its size.
 */
public class FragmentAdapter2 extends FragmentStateAdapter {

    private final ArrayList<BaseFragment> fragments;
    /**
     * Stays null with the two-argument constructors, which leaves every tab without text.
     */
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragment, ArrayList<BaseFragment> fragmentList) {
        super(fragment);
        fragments = fragmentList;
    }

    public FragmentAdapter2(@NonNull FragmentActivity fragment, ArrayList<BaseFragment> fragmentList, ArrayList<String> titleList) {
        super(fragment);
        fragments = fragmentList;
        titles = titleList;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragmentList) {
        super(fragment);
        fragments = fragmentList;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragmentList, ArrayList<String> titleList) {
        super(fragment);
        fragments = fragmentList;
        titles = titleList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position maps straight to an index in the stored list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Passing true as autoRefresh lets the mediator rebuild the tabs when the adapter's data
     * changes.
     */
    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager) {
        //        tab绑定vp
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, true,
                (tab, position) -> {
                    // Missing or mismatched titles leave the tab blank instead of reading past the
                    // end of the titles list.
                    if (titles == null || titles.size() != fragments.size())
                        return;
                    tab.setText(titles.get(position));
                });
        // Attaching builds the tabs right away and keeps the tabs and pages in step from then on.
        mediator.attach();
    }

}
