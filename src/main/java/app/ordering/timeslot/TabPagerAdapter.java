package app.ordering.timeslot;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import k.r.c.h_2;

/**
 * Backed by two parallel lists; index i in fragments and index i in titles describe the same page.
 */
public final class TabPagerAdapter extends d.m.a.q {
    public final List<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList();

    public TabPagerAdapter(d.m.a.i_2 manager) {
        super(manager, 1);
        h_2.c(manager);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment k(int position) {
        return this.fragments.get(position);
    }

    /**
     * Appends to both lists together so the fragment and its title keep the same index.
     */
    public final void addFragment(Fragment fragment, String title) {
        h_2.e(fragment,"fragment");
        h_2.e(title,"title");
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
