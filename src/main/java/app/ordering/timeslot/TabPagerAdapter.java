/*
 * Supplies a view pager with fragments and tab titles from two parallel lists that addFragment
 * always fills together, so index i in one matches index i in the other. The pager reads its
 * count, pages and titles straight from those lists.
 */
package app.ordering.timeslot;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public TabPagerAdapter(androidx.fragment.app.FragmentManager manager) {
        // Behavior 1 resumes only the page on screen; the pages beside it go no further than
        // started.
        super(manager, 1);
        Intrinsics.checkNotNull(manager);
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

    public final void addFragment(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment,"fragment");
        Intrinsics.checkNotNullParameter(title,"title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
