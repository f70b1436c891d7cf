/*
 * Supplies a ViewPager2 with the fragments of a list that it keeps by reference. The page count is
 * the list's size, and page n shows element n.
 */
package com.brirolio.view.devicedetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a device screen's ViewPager2, one per given fragment.
 */
public class MyFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MyFragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance rather than a new one. A position at or past the size
        // throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
