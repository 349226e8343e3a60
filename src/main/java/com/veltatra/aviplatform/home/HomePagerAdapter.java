/*
 * ViewPager calls instantiateItem and destroyItem inside an update. Both add to one shared
 * transaction, which finishUpdate commits and runs at the end. The tag lets a page come back from
 * the FragmentManager rather than from the list, and primary tracks which fragment currently has
 * its menu and visibility hint on.
 */
package com.veltatra.aviplatform.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Home tabs pager over framework fragments (MainActivity passes getFragmentManager()). Each page
 * stays in the FragmentManager under its own tag and is only detached when off screen; the shown
 * page gets the user-visible hint that starts a fragment's first load.
 */
public class HomePagerAdapter extends android.support.v4.view.PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<String> titles;
    private final List<Fragment> fragments;
    private FragmentTransaction transaction;
    private Fragment primary;

    public HomePagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Example: position 2 in the container with id C is tagged home_pager:C:2. Once it has
        // been added, later calls find it by this tag and only attach it, so the list's instance
        // is added just once.
        String tag = "home_pager:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // New or reattached pages other than the current one start with the menu and hint turned
        // off.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page flips the flags, so repeated calls for the same page do nothing.
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss avoids an exception when the pager updates after the activity
            // has saved its state. The pending work then runs at once, so fragment views exist
            // before isViewFromObject compares them.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
