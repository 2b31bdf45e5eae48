/*
 * Backs a view pager with two parallel lists, one of fragments and one of tab titles, filled in
 * pairs by addFragment. The pager reads the page count, each page and its title by the same index.
 */
package app.wallet.transactions.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fragmentManager) {
        // Behavior value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen
        // reaches the resumed state.
        super(fragmentManager, 1);
        Intrinsics.checkNotNull(fragmentManager);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Adding both entries together keeps index i of titles matched to index i of fragments, which
     * getPageTitle and getItem rely on.
     */
    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
